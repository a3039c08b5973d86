/*
 * Binds each CircleBean to a row showing the circle image, name, a shortened creator name, member
 * and post counts, and an optional refund view. The row root, the setting view and the tk view all
 * carry the row position as their tag and share this adapter as click handler. onClick passes the
 * clicked view and that position to the item-click listener inherited from the base adapter, so
 * the listener tells the three targets apart by the view it receives.
 */
package com.britetia.adapter.circle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.CircleBean;
import com.britetia.global.GlobalKt;

import java.util.ArrayList;
import java.util.List;

public class ManagerCircleJoinAdapter extends BaseRecyclerViewAdapter<CircleBean> implements View.OnClickListener {

    private List<CircleBean> list = new ArrayList<>();

    public ManagerCircleJoinAdapter(Context context, List<CircleBean> data, int layoutId) {
        super(context, data, layoutId);
        // Keeps the same list reference that was handed to the base adapter.
        list = data;
    }

    @Override
    protected void bindData(BaseViewHolder holder, CircleBean bean, int position) {
        holder.getRootView().setOnClickListener(this);
        // The tag is refreshed on every bind because holders are recycled, so a reused row must
        // report its current position, not an old one.
        holder.getRootView().setTag(position);
        ImageView ivCircleUrl = (ImageView) holder.getView(R.id.ivCircleUrl);
        TextView tvCircleName = (TextView) holder.getView(R.id.tvCircleName);
        TextView tvCreateName = (TextView) holder.getView(R.id.tvCreateName);
        TextView tvPeopleNum = (TextView) holder.getView(R.id.tvPeopleNum);
        TextView tvPostNum = (TextView) holder.getView(R.id.tvPostNum);
        TextView tvSetting = (TextView) holder.getView(R.id.tvSetting);
        tvSetting.setTag(position);
        tvSetting.setOnClickListener(this);
        TextView tvTk = (TextView) holder.getView(R.id.tvTk);
        tvTk.setTag(position);
        tvTk.setOnClickListener(this);
        tvCircleName.setText(bean.getOrgName());
        GlobalKt.showImg(bean.getOrgUrl(), ivCircleUrl);
        // Names over four characters keep the first four plus an ellipsis, so a six-character name
        // shows as its first four characters followed by "…".
        if (bean.getCreateName().length() > 4) {
            tvCreateName.setText(bean.getCreateName().substring(0, 4) + "…");
        } else {
            tvCreateName.setText(bean.getCreateName());
        }
        tvPeopleNum.setText("成员 " + bean.getPeopleNumber());
        tvPostNum.setText("微帖 " + bean.getPostNumber());
        // The refund view appears only when the flag is exactly 1; any other value hides it
        // without keeping its space.
        if (bean.getIsRefundDisplayed() == 1) {
            tvTk.setVisibility(View.VISIBLE);
        } else {
            tvTk.setVisibility(View.GONE);
        }
    }

    // Repeated fast clicks are filtered out by FastClickBlockAspect
    @Override
    public void onClick(View v) {
        if (this.onItemClickListner != null) {
            // The position comes from the tag written in bindData, so it matches the row's latest
            // bind.
            this.onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }
    }

}
