/*
 * Shows each comment picture in a grid cell and reports taps on it, with that picture's index, to
 * the inherited item click listener when one is set.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.britetia.R;
import com.britetia.bean.RecommendCommentPicUrlBean;
import com.britetia.global.GlobalKt;

import java.util.List;

public class RecommendCommentPictureAdapter extends BaseRecyclerViewAdapter<RecommendCommentPicUrlBean> {

    public RecommendCommentPictureAdapter(Context context, List<RecommendCommentPicUrlBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, final RecommendCommentPicUrlBean bean, final int position) {
        ImageView ivImage = holder.getView(R.id.riv_topic_img);
        GlobalKt.showImgDefault(bean.getImgUrl(), ivImage);
        ivImage.setOnClickListener(new View.OnClickListener() {
            // Rapid repeat clicks are filtered by FastClickBlockAspect.
            @Override
            public void onClick(View v) {
                // The position is the value captured at bind time, and the listener receives the
                // image view itself rather than the enclosing row.
                if (onItemClickListner !=null) onItemClickListner.onItemClickListner(ivImage, position);
            }
        });
    }
}
