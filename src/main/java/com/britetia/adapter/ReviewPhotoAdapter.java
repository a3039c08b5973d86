/*
 * Binds each review to a photo cell that shows the commenter's avatar. Taps on the cell are
 * reported through an optional OnPhotoItemClick callback.
 */
package com.britetia.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.britetia.R;
import com.britetia.bean.ReviewsBean;
import com.britetia.global.GlobalKt;

import java.util.List;

public class ReviewPhotoAdapter extends BaseRecyclerViewAdapter<ReviewsBean> {

    OnPhotoItemClick mListener;

    public ReviewPhotoAdapter(Context context, List<ReviewsBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, ReviewsBean bean, int i) {
        ImageView iv_photo_pic = holder.getView(R.id.iv_photo_pic);

        // A fresh listener on each bind replaces the one a recycled view held, so a tap always
        // reports the review now shown.
        iv_photo_pic.setOnClickListener(new PhotoClickListener(this, bean));

        GlobalKt.showImg(bean.getCommentAvatar(), iv_photo_pic);
    }

    public void setOnPhotoItemClick(OnPhotoItemClick listener) {
        mListener = listener;
    }

    public interface OnPhotoItemClick {
        void itemClick(ReviewsBean entity);
    }


}
