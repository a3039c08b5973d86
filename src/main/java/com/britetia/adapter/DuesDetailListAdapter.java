/*
 * Fills fee list rows with each fee's description and amount, and forwards taps to the base
 * adapter's item click listener. The whole row and the tvPay view both carry the row position as a
 * tag and share one onClick. The listener therefore gets the tapped view itself and can tell a pay
 * tap from a row tap.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.DuesBean;

import java.util.List;

/**
 *
 * 描述：缴费列表适配器
 */
public class DuesDetailListAdapter extends BaseRecyclerViewAdapter<DuesBean> implements View.OnClickListener {

    public DuesDetailListAdapter(Context context, List<DuesBean> data, int itemViewResource) {
        super(context, data, itemViewResource);
    }

    @Override
    protected void bindData(BaseViewHolder holder, DuesBean item, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        TextView tvPay = (TextView) holder.getView(R.id.tvPay);
        TextView tvDescription = (TextView) holder.getView(R.id.tvDescription);
        TextView tvAddress = (TextView) holder.getView(R.id.tvAddress);
        tvDescription.setText(item.getFeeDiscription());
        // The amount is shown in tvAddress as its plain string form, with no unit added.
        tvAddress.setText(String.format("%s", item.getFeeAmount() + ""));

        // Tagged separately from the root view, because onClick reads the position from whichever
        // view was clicked.
        tvPay.setTag(position);
        tvPay.setOnClickListener(this);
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
