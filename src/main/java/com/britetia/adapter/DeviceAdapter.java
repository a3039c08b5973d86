/*
 * Binds device entries into list rows that show each device name. Row taps go to the item click
 * listener held by the base adapter. bindData stores the row position as the root view's tag, and
 * onClick reads it back, so the callback receives the tapped row's position.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.DeviceBean;

import java.util.List;

public class DeviceAdapter extends BaseRecyclerViewAdapter<DeviceBean> implements View.OnClickListener {

    public DeviceAdapter(Context context, List<DeviceBean> data, int itemViewResource) {
        super(context, data, itemViewResource);
    }

    @Override
    protected void bindData(BaseViewHolder holder, DeviceBean item, int position) {
        holder.getRootView().setOnClickListener(this);
        // Rewritten on every bind, so a recycled row reports its current position rather than the
        // one it was first bound to.
        holder.getRootView().setTag(position);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_out = (TextView) holder.getView(R.id.tv_out);
        tv_title.setText(item.getDeviceName());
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
