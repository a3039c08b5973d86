/*
 * Lists business-verification files by name. Tapping the row or its status icon sends the row
 * position to the inherited item listener, which must use the view it is given to tell the two
 * taps apart.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.FileComBean;

import java.util.List;

/**
 * Description: 创建 工商认证 资料文件
 */
public class CreateBusinessFileListAdapter extends BaseRecyclerViewAdapter<FileComBean> implements View.OnClickListener {

    public CreateBusinessFileListAdapter(Context mContext, List<FileComBean> mData, int layoutId) {
        super(mContext, mData, layoutId);
    }

    /**
     * Both registered views carry an Integer position tag, which is what makes the cast here work.
     */
    @Override
    public void onClick(View v) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    @Override
    protected void bindData(BaseViewHolder holder, FileComBean item, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        TextView fileStateName = (TextView) holder.getView(R.id.fileStateName);
        ImageView imgStatus = (ImageView) holder.getView(R.id.imgStatus);

        //文件显示
        fileStateName.setText(item.getFileName());
        // The status icon gets its own listener and tag, so it reports its own view rather than
        // the row, with the same position.
        imgStatus.setOnClickListener(this);
        imgStatus.setTag(position);
    }

}
