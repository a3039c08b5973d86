/*
 * Feeds a ListView of visitors, with each row showing an avatar, a name and a visit date. Each row
 * has a left part that fills the row and a right part whose width is given at construction. Taps
 * on the right part are reported with the row position to the listener set through
 * setOnRightItemClickListener; if no listener is set, the tap does nothing.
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
import com.britetia.bean.VisitorBean;
import com.britetia.global.GlobalKt;
import com.britetia.minterface.onRightItemClickListener;

import java.util.List;

public class VisitantAdapter extends BaseAdapter {

    private Context context;
    private List<VisitorBean> list;
    private onRightItemClickListener mListener = null;
    /**
     * Width in pixels that getView gives to the right part of each row.
     */
    private int mRightWidth = 0;

    public VisitantAdapter(Context context, List<VisitorBean> list, int rightWidth){
        this.context = context;
        this.list = list ;
        mRightWidth = rightWidth;
    }

    public void setOnRightItemClickListener(onRightItemClickListener listener){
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
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no row can be reused, so one is inflated and its views are
        // looked up once and kept in a ViewHolder on the tag. Later calls reuse that holder
        // instead of calling findViewById again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_friend_item, null);
            viewHolder = new ViewHolder();
            viewHolder.item_left = (LinearLayout) convertView.findViewById(R.id.left_listview_item_leftlayout);
            viewHolder.item_right = (LinearLayout) convertView.findViewById(R.id.left_listview_item_rightlayout);
            viewHolder.ivAvatar = convertView.findViewById(R.id.iv_avatar);
            viewHolder.name = convertView.findViewById(R.id.tv_name);
            viewHolder.time = convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Layout parameters are set on every call, not only on inflation, so recycled rows also
        // get the current right width.
        LinearLayout.LayoutParams LayoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        viewHolder.item_left.setLayoutParams(LayoutParams1);
        LinearLayout.LayoutParams LayoutParams2 = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.FILL_PARENT);
        viewHolder.item_right.setLayoutParams(LayoutParams2);

        viewHolder.name.setText(list.get(position).getVisitorName());
        viewHolder.time.setText(list.get(position).getVisitorDate());
        viewHolder.time.setTextColor(context.getResources().getColor(R.color.black_333));
        // 用户图片
        GlobalKt.showImg(list.get(position).getVisitorUrl(), viewHolder.ivAvatar);

        // A new listener is set on each bind so that it captures this call's position; a recycled
        // row would otherwise report the row it showed before.
        viewHolder.item_right.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRightItemClick(v, position);
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        private LinearLayout item_right;
        private LinearLayout item_left;
        private TextView time;
        private TextView name;
        private ImageView ivAvatar;

    }
}
