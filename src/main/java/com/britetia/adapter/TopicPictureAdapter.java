package com.britetia.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.britetia.R;
import com.britetia.global.GlobalKt;

import java.util.List;

public class TopicPictureAdapter extends BaseRecyclerViewAdapter<String> {

    public TopicPictureAdapter(Context context, List<String> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, String str, int position) {
        ImageView imageView = holder.getView(R.id.riv_topic_img);
        GlobalKt.showImgDefault(str, imageView);
        // A new listener is set on every bind. It holds this image view and the position it was
        // bound at.
        imageView.setOnClickListener(new TopicPictureAdapter$1(this, imageView, position));
    }
}
