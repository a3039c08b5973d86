/*
 * Fills a ListView with friend rows, each split into a full-width left part showing avatar, name
 * and phone number and a right part whose width comes from the constructor. Views are looked up
 * once per inflated row and kept in a ViewHolder on the row's tag, so recycled rows skip the
 * lookups. Taps on the right part go to the listener set with setOnRightItemClickListener, and
 * taps on the phone number start a call to it.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.FriendBean;
import com.britetia.global.GlobalKt;
import com.britetia.minterface.onRightItemClickListener;

import java.util.List;

public class FriendAdapter extends BaseAdapter {
    private Context context;
    private List<FriendBean> list;
    /**
     * Width in pixels of the right part, applied to every row in getView.
     */
    private int mRightWidth = 0;

    public FriendAdapter(Context context, List<FriendBean> list, int rightWidth) {
        this.context = context;
        this.list = list;
        this.mRightWidth = rightWidth;

    }
    /**
     * 单击事件监听器
     */
    private onRightItemClickListener mListener = null;

    public void setOnRightItemClickListener(onRightItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_friend_item, null);
            holder = new ViewHolder();
            holder.item_left = (LinearLayout) convertView.findViewById(R.id.left_listview_item_leftlayout);
            holder.item_right = (LinearLayout) convertView.findViewById(R.id.left_listview_item_rightlayout);
            holder.ivAvatar = convertView.findViewById(R.id.iv_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Layout params are set on every call, not only on inflation, so recycled rows get the
        // same widths.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.item_left.setLayoutParams(lp1);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.item_right.setLayoutParams(lp2);
        holder.name.setText(list.get(position).getFriendName());
        // The phone number is shown in the view named time and is also the number dialed when it
        // is tapped.
        holder.time.setText(list.get(position).getFriendTel());
        GlobalKt.showImg(list.get(position).getFriendUrl(), holder.ivAvatar);
        // Listeners are replaced on each bind so a recycled row reports its current position;
        // nothing happens if no listener was set.
        holder.item_right.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRightItemClick(v, position);
            }
        });
        holder.time.setOnClickListener(v -> {
            GlobalKt.getCallPhone(context, list.get(position).getFriendTel());
        });

        return convertView;
    }

    public static class ViewHolder {
        private LinearLayout item_left;
        private LinearLayout item_right;
        private TextView name;
        private TextView time;
        private ImageView ivAvatar;
    }
}
