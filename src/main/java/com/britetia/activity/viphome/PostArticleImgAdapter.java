/*
 * Shows one tile per entry of the shared list, loading each entry's fileUrl with Glide into the
 * tile's image view. The item layout is the default one or one passed in, and it must contain
 * R.id.sdv.
 */
package com.britetia.activity.viphome;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.britetia.R;
import com.britetia.bean.ImgCollection;

import java.util.List;

/**
 * The image grid of the post screens: one tile per picked image, the add button last. It shares
 * the screen's list and takes no copy, so MyCallBack's moves and removals show at once.
 */
public class PostArticleImgAdapter extends RecyclerView.Adapter<PostArticleImgAdapter.MyViewHolder> {

    private final List<ImgCollection> mDatas;
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    /**
     * The three-argument constructor replaces this default layout after the other constructor has
     * set the list and context.
     */
    private int layout = R.layout.item_post_activity;

    public PostArticleImgAdapter(Context context, List<ImgCollection> datas) {
        mDatas = datas;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public PostArticleImgAdapter(Context context, List<ImgCollection> datas, int layout) {
        this(context, datas);
        this.layout = layout;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mLayoutInflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // This also runs for the add-button entry, which is loaded by its own fileUrl like any
        // image.
        Glide.with(mContext).load(mDatas.get(position).getFileUrl()).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid instead of throwing.
        return mDatas == null ? 0 : mDatas.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The image view is looked up once per holder and reused on every bind.
            imageView = itemView.findViewById(R.id.sdv);
        }
    }
}
