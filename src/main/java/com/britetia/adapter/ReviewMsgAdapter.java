/*
 * Supplies a BaseAdapter of FriendReviewBean items. Each row has a full-width left part with
 * avatar, name, time, content and an unread badge, and a right part of fixed width mRightWidth.
 * getView inflates a row once and caches its views in a ViewHolder stored as the row's tag. On
 * every call it then resets both parts' layout params, refills the content, and attaches a new
 * right-part click listener that reports the row position to the listener set through
 * setOnRightItemClickListener.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.FriendReviewBean;
import com.britetia.global.GlobalKt;
import com.britetia.minterface.onRightItemClickListener;
import com.britetia.utils.widgets.BradgeView;

import java.util.List;

public class ReviewMsgAdapter extends BaseAdapter {
    /**
     * Held by reference; getCount and getView read it directly, so changes to the caller's list
     * show up once the adapter is told to refresh.
     */
    private List<FriendReviewBean> list;
    private LayoutInflater mInflater;// 视图容器
    private onRightItemClickListener mListener = null;// 单击事件监听器
    private int mRightWidth = 0;// 右边区域宽度

    /**
     * 一个viewHolder
     */
    static class ViewHolder {
        ImageView ivPhoto;
        TextView tvName;
        TextView tvContent;
        TextView tvTime;
        BradgeView bradge;
        private LinearLayout item_left;
        private LinearLayout item_right;
    }

    /**
     * rightWidth is applied as the pixel width of the right part on every row.
     */
    public ReviewMsgAdapter(Context context, List<FriendReviewBean> list, int rightWidth) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.mRightWidth = rightWidth;
    }

    public void setOnRightItemClickListener(onRightItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflates only when there is no view to reuse; a reused row already carries its
        // ViewHolder in its tag.
        if (convertView == null) {
            // 给holder对象添加相应的数据
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.layout_review_msg_item, null);
            holder.item_left = (LinearLayout) convertView.findViewById(R.id.left_listview_item_leftlayout);
            holder.item_right = (LinearLayout) convertView.findViewById(R.id.left_listview_item_rightlayout);
            holder.ivPhoto = (ImageView) convertView.findViewById(R.id.riv_friend_review_photo);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_friend_review_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_friend_review_time);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_friend_review_content);
            holder.bradge = (BradgeView) convertView.findViewById(R.id.bradge);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 左边布局占满，右边布局宽度为mRightWidth
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        holder.item_left.setLayoutParams(params1);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        holder.item_right.setLayoutParams(params2);

        // 将内容填充到各个控件中去
        FriendReviewBean bean = list.get(position);
        String reviewContent = bean.getComment();
        String headUrl = bean.getCommentAvatar();
        String reviewTime = bean.getCommentDate();
        String name = bean.getCommentRealName();

        GlobalKt.showImg(headUrl, holder.ivPhoto);
        holder.tvName.setText(name);
        holder.tvContent.setText(reviewContent);
        holder.tvTime.setText(reviewTime);

        // Only isRead 1 hides the badge, and 0 or any other value shows it. Both branches set
        // visibility, so a reused row's earlier state is always overwritten.
        if (bean.getIsRead() == 1) {
            holder.bradge.setVisibility(View.GONE);
        } else {
            holder.bradge.setVisibility(View.VISIBLE);
        }

        // 为右边布局添加事件
        holder.item_right.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRightItemClick(v, position);
            }
        });
        return convertView;
    }

}
