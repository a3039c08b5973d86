/*
 * Binds a collected news item whose header shows either an organization or a user, decided by
 * getOrgActType equal to "1". The model supplies its own context, which every ActivityUtil
 * navigation call from the click handlers uses. Counts, poster and type label are filled first.
 * The final branch then overwrites the header image and name and chooses which certification view
 * and secondary row appear, so the order of these steps decides what the user sees.
 */
package com.britetia.adapter;

import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freelib.multiitem.adapter.holder.BaseViewHolderManager;
import com.britetia.R;
import com.britetia.bean.CollectsNewsBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.StringUtil;

public class CollectsNewsManager<T extends CollectsNewsBean> extends BaseViewHolderManager<T> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_notice_item;
    }

    @Override
    public void onBindViewHolder(@NonNull com.freelib.multiitem.adapter.holder.BaseViewHolder holder, @NonNull T model) {
        ImageView mCoverImageView = getView(holder, R.id.cpLogo);
        ImageView mPosterImageView = getView(holder, R.id.ivContent);
        TextView mTvName = getView(holder, R.id.tvName);
        View mVCertificationView = getView(holder, R.id.vCertification);
        TextView mTvTime = getView(holder, R.id.tvTime);
        TextView mTvWz = getView(holder, R.id.tvDes);
        TextView mTvText = getView(holder, R.id.tvContent);
        TextView mTvSectionText = getView(holder, R.id.tvSection);
        TextView mTvEn = getView(holder, R.id.tvEn);
        TextView mTvWxReception = getView(holder, R.id.tvWxReception);
        TextView mTvShared = getView(holder, R.id.tvShared);
        RelativeLayout mOrgInfoView = getView(holder, R.id.rlOrg);
        LinearLayout mLlCommentNum = getView(holder, R.id.llCommentNum);

        mOrgInfoView.setVisibility(View.VISIBLE);
        ImageView mAuthImg = getView(holder, R.id.ivCcAuth);
        LinearLayout mLlMsgType = getView(holder, R.id.llMsgType);
        ImageView mImgHead = getView(holder, R.id.ivComePhoto);
        TextView mTvCommentName = getView(holder, R.id.tvComeName);
        View mVCommentCertification = getView(holder, R.id.vComeCertification);

        GlobalKt.showImg(model.getOrgUrl(), mCoverImageView);
        mCoverImageView.setOnClickListener(view -> ActivityUtil.toOrgDetail(model.getContext(),
                model.getOrgId(), model.getOrgType(), model.getH5URL()));
        // An empty image URL hides the poster; otherwise it loads through showImgDefault rather
        // than showImg.
        if (StringUtil.isEmpty(model.getImageUrl())) {
            mPosterImageView.setVisibility(View.GONE);
        } else {
            mPosterImageView.setVisibility(View.VISIBLE);
            GlobalKt.showImgDefault(model.getImageUrl(), mPosterImageView);
        }
        mTvName.setText(model.getOrgName());
        mTvTime.setText(model.getShowDate());
        // Zero counts show an empty label instead of 0.
        mTvEn.setText(model.getMessageSeeNumber() > 0 ? model.getMessageSeeNumber() + "" : "");
        mTvWxReception.setText(model.getMessageCommentsNumber() > 0 ? model.getMessageCommentsNumber() + "" : "");
        mTvShared.setText(model.getSharesNumber() > 0 ? model.getSharesNumber() + "" : "");
        mTvSectionText.setText(model.getNewsDigest());
        // tvDes stays hidden; its text is only used below as the coloured prefix of the combined
        // content line.
        mTvWz.setVisibility(View.GONE);
        // Types 1, 2 and 4 show the comment count and type 3 hides it, each setting its own prefix
        // label.
        if (model.getType() == 1) {
            mLlCommentNum.setVisibility(View.VISIBLE);
            mTvWz.setText("文章•");
        } else if (model.getType() == 3) {
            mLlCommentNum.setVisibility(View.GONE);
            mTvWz.setText("通知•");
        } else if (model.getType() == 2) {
            mLlCommentNum.setVisibility(View.VISIBLE);
            mTvWz.setText("资源•");
        } else if (model.getType() == 4) {
            mLlCommentNum.setVisibility(View.VISIBLE);
            mTvWz.setText("党建•");
        }
        // The prefix and digest are wrapped in markup by the two StringUtil helpers and parsed by
        // Html.fromHtml, so the digest is treated as HTML.
        mTvText.setText(Html.fromHtml(StringUtil.get2168EBText(mTvWz.getText().toString()) + StringUtil.getBlack333Text(model.getNewsDigest())));

        // This listener replaces the one set right after loading the logo, so the cover opens the
        // user card when getOrgActType is "1" and the organization detail otherwise.
        mCoverImageView.setOnClickListener(view -> {
            if (StringUtil.equals(model.getOrgActType(), "1")) {
                ActivityUtil.toUserCard(model.getContext(), model.getCreateUid(), model.getUserName());
            } else {
                ActivityUtil.toOrgDetail(model.getContext(), model.getOrgId(), model.getOrgType(), model.getH5URL());
            }
        });
        mLlMsgType.setOnClickListener(view -> ActivityUtil.toOrgDetail(model.getContext(),
                model.getOrgId(), model.getOrgType(), model.getH5URL()));

        // In the user case the main header shows the user's avatar and name, while the smaller row
        // shows the organization; authStatus 2 marks certification on that row.
        if (StringUtil.equals(model.getOrgActType(), "1")) {
            mLlMsgType.setVisibility(View.VISIBLE);
            mVCertificationView.setVisibility(View.GONE);
            if(model.getAuthStatus()==2){
                mVCommentCertification.setVisibility(View.VISIBLE);
            }else{
                mVCommentCertification.setVisibility(View.GONE);
            }
            GlobalKt.showImg(model.getAvatarUrl(), mCoverImageView);
            mTvName.setText(model.getUserName());
            GlobalKt.showImg(model.getOrgUrl(), mImgHead);
            mTvCommentName.setText(model.getOrgName());

            if (StringUtil.isEmpty(model.getVerified())) {
                mAuthImg.setVisibility(View.GONE);
            } else {
                mAuthImg.setVisibility(View.VISIBLE);
            }
        } else {
            // In the organization case the secondary row is hidden, and authStatus 2 shows the
            // certification next to the organization name.
            mLlMsgType.setVisibility(View.GONE);
            if(model.getAuthStatus()==2){
                mVCertificationView.setVisibility(View.VISIBLE);
            }else{
                mVCertificationView.setVisibility(View.GONE);
            }
            GlobalKt.showImg(model.getOrgUrl(), mCoverImageView);
            mTvName.setText(model.getOrgName());
        }
    }
}
