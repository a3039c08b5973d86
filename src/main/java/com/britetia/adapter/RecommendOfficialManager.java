/*
 * Binds one organization post in the home feed to its list row, showing the avatar, name,
 * certification mark, reformatted time, digest, content, optional image and see, comment and share
 * counts. The multi-item adapter library inflates the row from getItemLayoutId and calls
 * onBindViewHolder for each bean. Views are looked up through getView on every bind.
 */
package com.britetia.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.freelib.multiitem.adapter.holder.BaseViewHolder;
import com.freelib.multiitem.adapter.holder.BaseViewHolderManager;
import com.britetia.R;
import com.britetia.bean.HomeRecommendOfficialBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DateUtils;

public class RecommendOfficialManager<T extends HomeRecommendOfficialBean> extends BaseViewHolderManager<T> {

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder vh, @NonNull T bean) {
        ImageView ivOrg = (ImageView) getView(vh, R.id.ivOrg);
        ImageView ivContent = (ImageView) getView(vh, R.id.ivContent);
        TextView tvOrgName = (TextView) getView(vh, R.id.tvOrgName);
        View vCertification = getView(vh, R.id.vCertification);
        TextView tvTime = (TextView) getView(vh, R.id.tvTime);
        TextView tvDes = (TextView) getView(vh, R.id.tvDes);
        TextView tvDigest = (TextView) getView(vh, R.id.tvDigest);
        TextView tvContent = (TextView) getView(vh, R.id.tvContent);
        TextView tvSee = (TextView) getView(vh, R.id.tvSee);
        TextView tvComments = (TextView) getView(vh, R.id.tvComments);
        TextView tvShared = (TextView) getView(vh, R.id.tvShared);

        GlobalKt.showImg(bean.getOrgUrl(), ivOrg);
        ImageView ivAddUser = (ImageView) getView(vh, R.id.ivAddUser);
        // The listener is replaced on every bind, so a recycled row always opens the organization
        // of the bean it currently shows.
        ivOrg.setOnClickListener(v -> {
            ActivityUtil.toOrgDetail(bean.getContext(), bean.getOrgId(), bean.getOrgType(), bean.getH5URL());
        });
        // Any URL shorter than 10 characters counts as no image. Visibility is set in both
        // branches because a recycled row would otherwise keep the previous item's image state.
        if(bean.getImageUrl() != null && bean.getImageUrl().length() >= 10) {
            ivContent.setVisibility(View.VISIBLE);
            GlobalKt.showImgDefault(bean.getImageUrl(), ivContent);
        } else {
            ivContent.setVisibility(View.GONE);
        }
        tvOrgName.setText(bean.getOrgName());
        tvDigest.setText(bean.getNewsDigest());
        // Reformats the server timestamp from the full pattern to month, day, hour and minute
        // only.
        tvTime.setText(DateUtils.str2Str(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
        // String.valueOf matters here, since setText with a bare int would be read as a string
        // resource id.
        tvSee.setText(String.valueOf(bean.getSeeNumber()));
        tvComments.setText(String.valueOf(bean.getCommentsNumber()));
        tvShared.setText(String.valueOf(bean.getSharesNumber()));
        tvContent.setText(bean.getContent());
        // The description line is hidden for every item in this row type.
        tvDes.setVisibility(View.GONE);
        // auth status 2: organization is certified
        if (bean.getAuthStatus() == 2) {
            vCertification.setVisibility(View.VISIBLE);
        } else {
            vCertification.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_home_notice_item;
    }
}
