/*
 * Binds ImgCollection items to a draggable grid of picture cells, loading each picture through
 * showImgReduce. Taps on the picture and its close icon are registered as child clicks, which the
 * library passes to the host's item-child click callback.
 */
package com.britetia.adapter.news;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetia.R;
import com.britetia.bean.ImgCollection;
import com.britetia.global.GlobalKt;

import java.util.List;

public class ImagePostAdapter extends BaseItemDraggableAdapter<ImgCollection, BaseViewHolder> {

    public ImagePostAdapter(List<ImgCollection> list) {
        super(R.layout.item_post_pic_activity,list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ImgCollection item) {
        ImageView ivPic = holder.getView(R.id.ivPic);
        ImageView ivPicClose = holder.getView(R.id.ivPicClose);

        // Both ids must be registered here, or the host gets no callback for them.
        holder.addOnClickListener(R.id.ivPic);
        holder.addOnClickListener(R.id.ivPicClose);

        GlobalKt.showImgReduce(item.getFileUrl(), ivPic);
    }
}
