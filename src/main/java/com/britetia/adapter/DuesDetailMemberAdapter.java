/*
 * Lists the members tied to a fee, each with a name and an avatar image, and optionally the
 * member's amount. The type passed at construction decides whether amounts appear, and bindData
 * sets the amount view's visibility on every bind. Row taps pass through the shared onClick to the
 * base adapter's item click listener, with the position taken from the view tag.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.DuesDetailMemberBean;
import com.britetia.global.GlobalKt;

import java.util.List;

/**
 * 费用详情，成员列表adapter
 */
public class DuesDetailMemberAdapter extends BaseRecyclerViewAdapter<DuesDetailMemberBean> implements View.OnClickListener {

    /**
     * Fixed for the adapter's lifetime; any value other than 1 hides the amount on every row.
     */
    private int type;//为1时显示金额

    public DuesDetailMemberAdapter(Context context, List<DuesDetailMemberBean> data, int itemViewResource, int type) {
        super(context, data, itemViewResource);
        this.type = type;
    }

    @Override
    protected void bindData(BaseViewHolder holder, DuesDetailMemberBean item, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        ImageView cpPhoto = (ImageView) holder.getView(R.id.cpPhoto);
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        tvName.setText(item.getRealName());
        GlobalKt.showImg(item.getAvatarUrl(), cpPhoto);

        TextView tvAmount = (TextView) holder.getView(R.id.tvAmount);
        if (type == 1) {
            tvAmount.setVisibility(View.VISIBLE);
            // Appends the yuan unit after the amount, so an amount of 50 reads "50 元".
            tvAmount.setText(String.format("%s 元", item.getAmount() + ""));
        } else
            tvAmount.setVisibility(View.GONE);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 实现点击方法
    ///////////////////////////////////////////////////////////////////////////
    // 快速重复点击由 FastClickBlockAspect 织入拦截
    @Override
    public void onClick(View v) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }
    }

}
