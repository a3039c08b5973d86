/*
 * Shows a list of MyServiceListBean items as images loaded with Glide, inflating either a default
 * row layout or one given to the constructor. Items at position 9 and beyond have their image
 * hidden, so only the first nine images are visible.
 */
package com.britetia.adapter.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.britetia.R;
import com.britetia.bean.MyServiceListBean;

import java.util.List;

public class DragServiceAdapter extends RecyclerView.Adapter<DragServiceAdapter.MyViewHolder> {

    private List<MyServiceListBean> mDatas;
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private int layout = R.layout.item_post_activity;

    public DragServiceAdapter(Context context, List<MyServiceListBean> datas) {
        mDatas = datas;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public DragServiceAdapter(Context context, List<MyServiceListBean> datas, int layout) {
        mDatas = datas;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.layout = layout;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(layout, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Both branches set visibility because holders are recycled; without the else, a holder
        // last used at position 10 would stay hidden when rebound to position 2.
        if (position >= 9) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
        }
        // The load runs even for hidden images, and DiskCacheStrategy.ALL keeps both the source
        // and the transformed copies on disk.
        Glide.with(mContext).load(mDatas.get(position).getServiceUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.sdv);
        }
    }
}
