/*
 * Binds message items to recycled row views and passes taps and long presses on a row to the item
 * click listeners. bindData fills in the sender name, content, time and avatar, and toggles the
 * unread badge and the verified icon. It then branches on the adapter-wide type: type 2 shows a
 * tag icon chosen by the item's message type, and any other type shows the item's topic line. The
 * row position is stored in the root view's tag so that the click handlers can report it.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.britetia.R;
import com.britetia.bean.MsgItemBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.BradgeView;

import java.util.List;

public class MsgItemAdapter extends BaseRecyclerViewAdapter<MsgItemBean> implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Fixed for the life of the adapter, so every row takes the same branch in bindData; views
     * that belong only to the other branch are never touched.
     */
    private int type;

    public MsgItemAdapter(Context context, List<MsgItemBean> list,
                          int layoutId, int type) {
        super(context, list, layoutId);
        this.type = type;
    }

    @Override
    protected void bindData(BaseViewHolder holder, MsgItemBean item, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setOnLongClickListener(this);
        // Rows are recycled, so the tag is rewritten on every bind; the click handlers read it
        // back as the position of the item now shown.
        holder.getRootView().setTag(position);
        ImageView ivVerified = holder.getView(R.id.iv_verified);
        TextView tvTitle = holder.getView(R.id.tv_audit_msg_title);
        TextView tvTime = holder.getView(R.id.tv_audit_msg_time);
        BradgeView mBradge = holder.getView(R.id.bradge);
        TextView tvContent = holder.getView(R.id.tv_audit_msg_content);
        RoundedImageView ivPhoto = holder.getView(R.id.iv_audit_msg_photo);
        TextView tv_msg_desc = holder.getView(R.id.tv_tv_audit_msg_desc);
        ImageView ivCheckTag = holder.getView(R.id.ivCheckTag);
        // The badge shows for any isRead value other than 1.
        if (item.getIsRead() == 1) {
            mBradge.setVisibility(View.GONE);
        } else {
            mBradge.setVisibility(View.VISIBLE);
        }
        tvContent.setText(item.getContent());
        tvTitle.setText(item.getSenderName());
        tvTime.setText(item.getShowTime());
        GlobalKt.showImg(item.getAvatarUrl(), ivPhoto);
        if (type == 2) {
            // Each branch sets visibility both ways, so a recycled row does not keep the tag icon
            // of the item it showed last. For message type 2, the icon appears only when sendType
            // is -1.
            if (item.getMsgType() == 2) {
                if (item.getSendType() == -1) {
                    ivCheckTag.setImageResource(R.drawable.icon_tag_hy);
                    ivCheckTag.setVisibility(View.VISIBLE);
                } else {
                    ivCheckTag.setVisibility(View.GONE);
                }
            } else if (item.getMsgType() == 35 || item.getMsgType() == 85) {
                ivCheckTag.setImageResource(R.drawable.icon_tag_zz);
                ivCheckTag.setVisibility(View.VISIBLE);
            } else if (item.getMsgType() == 7 || item.getMsgType() == 77 || item.getMsgType() == 78 || item.getMsgType() == 38) {
                ivCheckTag.setImageResource(R.drawable.icon_tag_hd);
                ivCheckTag.setVisibility(View.VISIBLE);
            } else {
                ivCheckTag.setVisibility(View.GONE);
            }
        } else {
            if (StringUtil.isEmpty(item.getTopic())) {
                tv_msg_desc.setVisibility(View.GONE);
            } else {
                tv_msg_desc.setVisibility(View.VISIBLE);
                tv_msg_desc.setText(item.getTopic());
            }
        }
        if (StringUtil.isEmpty(item.getVerified())) {
            ivVerified.setVisibility(View.GONE);
        } else {
            ivVerified.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (onItemLongClickListner != null) {
            onItemLongClickListner.onItemLongClickListner(v, (Integer) v.getTag());
        }
        // Returning true consumes the long press even when no listener is set, so the row's click
        // handler does not also fire.
        return true;
    }

}
