/*
 * Lists file names for a detail screen, one text line per item, and reports taps by position:
 * bindData stores the row position as the root view's tag and onClick casts it back to int for the
 * listener.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.FileComBean;

import java.util.List;

public class BusinessDetailFileListAdapter extends BaseRecyclerViewAdapter<FileComBean> implements View.OnClickListener {

    public BusinessDetailFileListAdapter(Context context, List<FileComBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, FileComBean itemData, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        tv_content.setText(itemData.getFileName());
    }

    // Fast repeated clicks are filtered by FastClickBlockAspect
    @Override
    public void onClick(View v) {
        // When no listener is registered, taps do nothing.
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }
    }
}
