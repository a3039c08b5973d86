/*
 * Fills one row per organization search result with its name, activity count, calorific value,
 * member count and logo, plus a certification badge chosen from the auth status string. bindData
 * makes this adapter the row's click listener and stores the row position as the row's tag.
 * onClick reads that tag back and passes the view and position to onItemClickListner from the base
 * adapter, but only when a listener is set. A tap therefore reports the position the row had when
 * it was last bound.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlock;
import com.britetia.R;
import com.britetia.bean.OrgListBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;

import java.util.List;

/**
 * org list search
 */
public class SearchOrgAdapter extends BaseRecyclerViewAdapter<OrgListBean> implements View.OnClickListener {


    public SearchOrgAdapter(Context context, List<OrgListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, OrgListBean orgListBean, int position) {
        // The listener and tag are set again on every bind because row views are reused, and the
        // tag must match the item the row now shows.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        TextView tvOrgName = (TextView) holder.getView(R.id.tvOrgName);
        View vCertification = (View) holder.getView(R.id.vCertification);
        TextView tvActivity = (TextView) holder.getView(R.id.tvActivity);
        TextView tvCalorific = (TextView) holder.getView(R.id.tvCalorific);
        TextView tvMember = (TextView) holder.getView(R.id.tvMember);
        ImageView ivOrgLogo = (ImageView) holder.getView(R.id.ivOrgLogo);
        tvOrgName.setText(orgListBean.getOrgName());
        tvActivity.setText(String.valueOf(orgListBean.getActCount()));
        tvCalorific.setText(orgListBean.getCalorificValue());
        tvMember.setText(String.valueOf(orgListBean.getMemberCount()));
        // only auth status "2" shows the certification badge
        if (StringUtil.equals(orgListBean.getAuthStatus(), "0")) {
            // INVISIBLE keeps the badge's space in the layout, so rows line up whether or not it
            // shows. Statuses "0" and "1" and any unmatched value all end up hidden.
            vCertification.setVisibility(View.INVISIBLE);
        } else if (StringUtil.equals(orgListBean.getAuthStatus(), "1")) {
            vCertification.setVisibility(View.INVISIBLE);
        } else if (StringUtil.equals(orgListBean.getAuthStatus(), "2")) {
            vCertification.setVisibility(View.VISIBLE);
        } else {
            vCertification.setVisibility(View.INVISIBLE);
        }
        // The logo URL and the target view go to GlobalKt.showImg, so how the image is loaded is
        // decided there.
        GlobalKt.showImg(orgListBean.getOrgUrl(), ivOrgLogo);
    }

    @Override
    @FastClickBlock
    public void onClick(View v) {
        if (onItemClickListner != null){
            // The tag is unboxed back to an int; it was stored in bindData, so a row that was
            // never bound would have no tag to read here.
            onItemClickListner.onItemClickListner(v, (int)(v.getTag()));
        }
    }
}
