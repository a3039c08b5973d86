/*
 * Shows a read-only list of attached files by name. Row taps are forwarded to the base adapter's
 * item click listener along with the row position, which is stored in the root view's tag and read
 * back in onClick.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.FileComBean;

import java.util.List;

public class DuesFileAdapter extends BaseRecyclerViewAdapter<FileComBean> implements View.OnClickListener {

    public DuesFileAdapter(Context context, List<FileComBean> data, int itemViewResource) {
        super(context, data, itemViewResource);
    }

    @Override
    protected void bindData(BaseViewHolder holder, FileComBean item, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        TextView tv_file_name = (TextView) holder.getView(R.id.tv_file_name);
        ImageView iv_del_file = (ImageView) holder.getView(R.id.iv_del_file);
        // Hidden on every bind, so the layout's delete control never shows in this list and only
        // the root row receives a click listener.
        iv_del_file.setVisibility(View.GONE);
        tv_file_name.setText(item.getFileName());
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
