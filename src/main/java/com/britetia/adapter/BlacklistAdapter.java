/*
 * Feeds a ListView with blacklist entries, reusing row views through a ViewHolder stored in each
 * row's tag. Each row has a left part stretched to the parent's width and a right part sized to
 * the width passed at construction. getView reapplies these sizes, the name, time and avatar on
 * every call. It routes taps on the right part to an optional onRightItemClickListener together
 * with the row position.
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
import com.britetia.bean.BlacklistBean;
import com.britetia.global.GlobalKt;
import com.britetia.minterface.onRightItemClickListener;

import java.util.List;

public class BlacklistAdapter extends BaseAdapter {

    private List<BlacklistBean> list;
    private Context context = null;
    private onRightItemClickListener mListener = null;
    /**
     * Width in pixels given to each row's right layout, since LayoutParams sizes are in pixels.
     */
    private int mRightWidth = 0;

    public BlacklistAdapter(Context context,
                                        List<BlacklistBean> list, int rightWidth) {
        this.context = context;
        this.list = list;
        this.mRightWidth = rightWidth;
    }

    public void setOnRightItemClickListener(onRightItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        // The list is kept as passed and must not be null, or every count request fails.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes when items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Inflation and child lookups run only for a fresh row; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_friend_item,
                    null);
            viewHolder = new ViewHolder();
            viewHolder.item_left = (LinearLayout) convertView
                    .findViewById(R.id.left_listview_item_leftlayout);
            viewHolder.item_right = (LinearLayout) convertView
                    .findViewById(R.id.left_listview_item_rightlayout);
            viewHolder.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both widths are reassigned on every call, so a changed rightWidth would apply to
        // recycled rows as well as new ones.
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        viewHolder.item_left.setLayoutParams(params);
        android.widget.LinearLayout.LayoutParams params1 = new android.widget.LinearLayout.LayoutParams(
                mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        viewHolder.item_right.setLayoutParams(params1);

        viewHolder.name.setText(list.get(position).getFriendName());
        viewHolder.time.setText(list.get(position).getLastTime());
        GlobalKt.showImg(list.get(position).getFriendUrl(),viewHolder.ivAvatar);

        // The lambda is replaced on each call so a recycled row reports its current position; with
        // no listener set the tap does nothing.
        viewHolder.item_right.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRightItemClick(v, position);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    public static class ViewHolder {
        private LinearLayout item_left;
        private LinearLayout item_right;
        private ImageView ivAvatar;
        private TextView name;
        private TextView time;
    }
}
