/*
 * Binds CircleInviteToJoinBean rows for picking people to invite, with an avatar, real name,
 * company and a checkbox that mirrors the bean's check flag. Clicks on the row root pass the view
 * and the position stored in its tag to the inherited item-click listener. The checkbox gets no
 * listener here, so it shows the bean's flag only as of each bind.
 */
package com.britetia.adapter.circle;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.CircleInviteToJoinBean;
import com.britetia.global.GlobalKt;

import java.util.List;

//请求在圈子中可邀请加入的成员列表recyclerView  Adapter
public class ShareCircleOrgAtvAdapter extends BaseRecyclerViewAdapter<CircleInviteToJoinBean> implements View.OnClickListener {

    public ShareCircleOrgAtvAdapter(Context context, List<CircleInviteToJoinBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, CircleInviteToJoinBean bean, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        ImageView ivCircleUrl = (ImageView) holder.getView(R.id.ivCircleUrl);
        // This view uses the tvCreateName id but shows the person's real name.
        TextView tvCircleName = (TextView) holder.getView(R.id.tvCreateName);
        TextView tvUserHint = (TextView) holder.getView(R.id.tvUserHint);
        TextView tvExtra = (TextView) holder.getView(R.id.tvExtra);
        CheckBox cbSelect = (CheckBox) holder.getView(R.id.cbSelect);
        tvCircleName.setText(bean.getRealName());
        tvUserHint.setText(bean.getCompany());
        // Set from the bean on every bind so a recycled row never keeps the previous row's check
        // state.
        cbSelect.setChecked(bean.isCheck());
        GlobalKt.showImg(bean.getAvatarUrl(), ivCircleUrl);
        // Both visibilities are set on every bind so each row always shows the checkbox and hides
        // the extra text.
        cbSelect.setVisibility(View.VISIBLE);
        tvExtra.setVisibility(View.GONE);
    }

    // Repeated fast clicks are filtered out by FastClickBlockAspect
    @Override
    public void onClick(View v) {
        if (this.onItemClickListner != null) {
            // The position is read from the root's tag, refreshed in bindData.
            this.onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }
    }


}
