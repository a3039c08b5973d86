/*
 * Binds a collected activity into the multi-item list: getItemLayoutId names the row layout, and
 * onBindViewHolder copies the model's topic, date, address, organizer and status into it. Optional
 * parts are shown or hidden on every bind, so a recycled row never keeps another item's state.
 * These parts are the member count, avatar stack, organization name, status label and verification
 * badge.
 */
package com.britetia.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.freelib.multiitem.adapter.holder.BaseViewHolderManager;
import com.britetia.R;
import com.britetia.bean.CollectsActivityBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.PileAvertView;
import com.britetia.utils.widgets.dragview.TagsLayout;

import java.util.ArrayList;
import java.util.List;

public class CollectsActivityManager<T extends CollectsActivityBean> extends BaseViewHolderManager<T> {

    @Override
    protected int getItemLayoutId() {
        // The layout must contain every id that onBindViewHolder looks up through getView.
        return R.layout.layout_new_atv_item;
    }

    @Override
    public void onBindViewHolder(@NonNull com.freelib.multiitem.adapter.holder.BaseViewHolder holder, @NonNull T model) {
        ImageView mAuthImg = getView(holder, R.id.ivCcAuth);
        ImageView mPosterImg = getView(holder, R.id.ivArvFm);
        TextView mTitleTxt = getView(holder, R.id.tvAtvName);
        TextView mContentTxt = getView(holder, R.id.tvAtvInfo);
        TextView mStatusTxt = getView(holder, R.id.tvStatusText);
        TagsLayout mTags = getView(holder, R.id.tagAtv);
        ImageView mDelImg = getView(holder, R.id.ivDel);
        TextView mTimeTxt = getView(holder, R.id.tvAtvTime);
        TextView mAdsTxt = getView(holder, R.id.tvAtvArs);
        ImageView mPhoneImg = getView(holder, R.id.ivUserUrl);
        TextView mUsernameTxt = getView(holder, R.id.tvUserName);
        TextView mOrgNameTxt = getView(holder, R.id.tvUserInfo);
        PileAvertView mAvertImg = getView(holder, R.id.pvUserlist);
        TextView mPeopleNumberTxt = getView(holder, R.id.tvUserNum);

        mTitleTxt.setText(model.getTopic() + "");
        mTimeTxt.setText(model.getShowDate());
        // A count of zero or less hides the member label instead of showing a zero.
        if (model.getActPartNumber() > 0) {
            mPeopleNumberTxt.setVisibility(View.VISIBLE);
            mPeopleNumberTxt.setText("成员" + model.getActPartNumber());
        } else {
            mPeopleNumberTxt.setVisibility(View.GONE);
        }
        GlobalKt.showImg(model.getAvatarUrl(), mPhoneImg);
        mUsernameTxt.setText(model.getUserName());
        mAdsTxt.setText(model.getActAddress());

        List<String> avatarList = new ArrayList<>();
        // A null or empty avatar list hides the stack; otherwise at most the first three URLs are
        // copied into a fresh list, so five avatars yield the first three.
        if (model.getAvatarUrls() != null && model.getAvatarUrls().size() > 0) {
            mAvertImg.setVisibility(View.VISIBLE);
            if (model.getAvatarUrls().size() > 3) {
                avatarList.addAll(model.getAvatarUrls().subList(0, 3));
            } else {
                avatarList.addAll(model.getAvatarUrls());
            }
            mAvertImg.setAvertImages(avatarList);
        } else {
            mAvertImg.setVisibility(View.GONE);
        }
        mOrgNameTxt.setText(model.getOrgName());
        if (StringUtil.isEmpty(model.getOrgName())) {
            mOrgNameTxt.setVisibility(View.GONE);
        } else {
            mOrgNameTxt.setVisibility(View.VISIBLE);
        }
        GlobalKt.showImg(model.getActPoster(), mPosterImg);
        // Visibility is reset here because the final else hides the label for any status outside 0
        // to 4.
        mStatusTxt.setVisibility(View.VISIBLE);
        // Status codes 0 to 4 each pick a label and a background; 0 and 4 share one background, as
        // do 2 and 3.
        if (model.getActStatus() == 0) {
            mStatusTxt.setText("报名中");
            // Drawables are resolved through the model's own context, so the bean must carry a
            // non-null context before binding.
            mStatusTxt.setBackground(model.getContext().getResources().getDrawable(R.drawable.bg_activity_left_25cc9d));
        } else if (model.getActStatus() == 1) {
            mStatusTxt.setText("已开始");
            mStatusTxt.setBackground(model.getContext().getResources().getDrawable(R.drawable.bg_activity_left_blue));
        } else if (model.getActStatus() == 2) {
            mStatusTxt.setText("已结束");
            mStatusTxt.setBackground(model.getContext().getResources().getDrawable(R.drawable.bg_activity_left_999999));
        } else if (model.getActStatus() == 3) {
            mStatusTxt.setText("已取消");
            mStatusTxt.setBackground(model.getContext().getResources().getDrawable(R.drawable.bg_activity_left_999999));
        } else if (model.getActStatus() == 4) {
            mStatusTxt.setText("报名已截止");
            mStatusTxt.setBackground(model.getContext().getResources().getDrawable(R.drawable.bg_activity_left_25cc9d));
        } else {
            mStatusTxt.setVisibility(View.GONE);
        }
        // Any non-empty verified string shows the badge; its content is not inspected.
        if (StringUtil.isEmpty(model.getVerified())) {
            mAuthImg.setVisibility(View.GONE);
        } else {
            mAuthImg.setVisibility(View.VISIBLE);
        }
    }
}
