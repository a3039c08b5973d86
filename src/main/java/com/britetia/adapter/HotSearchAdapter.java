/*
 * Supplies hot-search strings to a list view. getView inflates layout_hot_item only when no view
 * is recycled and caches its title and divider views in a ViewHolder kept in the view's tag. It
 * then sets the text and the divider visibility for the position.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britetia.R;

import java.util.List;

/**
 * 热门搜索适配器
 */
public class HotSearchAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mGoodsInfos;
    private LayoutInflater mLayoutInflater;

    public HotSearchAdapter(Context context, List<String> GoodsInfos) {
        this.mContext = context;
        this.mGoodsInfos = GoodsInfos;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return mGoodsInfos != null ? mGoodsInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mGoodsInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            convertView = mLayoutInflater.inflate(R.layout.layout_hot_item,null);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.vline = convertView.findViewById(R.id.vline);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        //赋值
        viewHolder.tvTitle.setText(mGoodsInfos.get(position));
        // The divider is hidden at even positions and shown at odd ones, so position 0 hides it
        // and position 1 shows it. Both branches set visibility so a reused view never keeps the
        // previous row's state.
        if(position%2==0){
            viewHolder.vline.setVisibility(View.GONE);
        }else{
            viewHolder.vline.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public class ViewHolder{
        /** 热搜标签 */
        TextView tvTitle;
        View vline;
    }
}
