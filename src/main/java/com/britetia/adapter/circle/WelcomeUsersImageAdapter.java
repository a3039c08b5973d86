/*
 * Binds each welcomer's avatar into a grid cell and reports a tap on a cell as that cell's
 * position to the inherited item-click listener.
 */
package com.britetia.adapter.circle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.ThumbsBean;
import com.britetia.global.GlobalKt;

import java.util.List;

public class WelcomeUsersImageAdapter extends BaseRecyclerViewAdapter<ThumbsBean> implements View.OnClickListener {


    public WelcomeUsersImageAdapter(Context context, List<ThumbsBean> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, ThumbsBean data, int position) {
        // The tag is set again on every bind so that recycled cells report their current position,
        // and onClick casts it back to Integer.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        ImageView ivImage = (ImageView) holder.getView(R.id.iv);
        GlobalKt.showImg(data.getAvatarUrl(), ivImage);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, the tap does nothing.
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(view, (Integer) view.getTag());
        }
    }
}
