/*
 * Binds blessing messages to a recycler list with two mirrored layouts per row: the "my" set when
 * the sender id equals the current user id from GlobalKt, the other set otherwise. Within the
 * chosen layout, types 1 and 2 show a gift panel with an image and an open state, and type 3 shows
 * a text block. Afterwards the shared name, avatar, time and type label views picked in the branch
 * are filled. Row clicks pass through the same FastClickBlockAspect rapid-click filter as the
 * other adapters, then reach the inherited item listener with the row position.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.BlessingMessage;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DateUtils;

import java.util.List;

public class BlessingMessageAdapter extends BaseRecyclerViewAdapter<BlessingMessage> implements View.OnClickListener {

    public BlessingMessageAdapter(Context context, List<BlessingMessage> listItems, int listItemRid) {
        super(context, listItems, listItemRid);
    }

    @Override
    protected void bindData(BaseViewHolder holder, BlessingMessage message, int position) {

        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        // These are assigned in whichever branch runs below so the common filling at the end
        // serves both layouts; tvContent stays null for any type other than 1, 2 or 3.
        TextView tvName = null;
        ImageView ivAvatar = null;
        TextView tvTime = null;
        TextView tvTypeStr = null;

        TextView tvContent = null;

        //自己
        if(message.getSendId().equals(GlobalKt.getUserId())) {

            // Both containers are toggled explicitly because a reused holder may still show the
            // opposite side's layout from an earlier message; equals needs a non-null sender id.
            holder.getView(R.id.rl_message_red_package_my).setVisibility(View.VISIBLE);
            holder.getView(R.id.rl_message_red_package).setVisibility(View.GONE);

            tvName = (TextView) holder.getView(R.id.tv_message_name_my);
            ivAvatar = (ImageView) holder.getView(R.id.iv_message_red_package_avatar_my);
            tvTime = (TextView) holder.getView(R.id.tvMessageTimeMy);
            tvTypeStr = (TextView) holder.getView(R.id.tvMessageTypeStrMy);


            RelativeLayout llMessageRedPackage = (RelativeLayout) holder.getView(R.id.ll_message_red_package_my);

            // Types 1 and 2 share the gift panel and differ only in the open-state text; for a
            // type other than 1, 2 or 3 neither panel's visibility is touched, so it stays as last
            // bound.
            if(message.getType() == 1 || message.getType() == 2) {
                llMessageRedPackage.setVisibility(View.VISIBLE);

                // INVISIBLE rather than GONE keeps the panel's space reserved while it is hidden.
                if (message.getIsOpen() != 0) {//开启红包
                    holder.getView(R.id.ll_message_red_package_view_my).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.ll_message_red_package_view_my).setVisibility(View.INVISIBLE);
                }

                holder.getView(R.id.ll_message_text_my).setVisibility(View.GONE);
                tvContent = (TextView) holder.getView(R.id.tv_message_red_package_text_my);
                ImageView ivImage = (ImageView) holder.getView(R.id.iv_message_red_package_image_my);
                TextView tvOpenState = (TextView) holder.getView(R.id.tvOpenStateMy);

                GlobalKt.showImg(message.getGiftUrl(), ivImage);

                // Type 1 shows the open-status string and type 2 shows the opened count.
                if (message.getType() == 1) {//红包
                    tvOpenState.setText(message.getIsOpenStr());
                } else {
                    tvOpenState.setText(message.getOPenCount());//已开启
                }


            } else if(message.getType() == 3) {//文字祝福
                holder.getView(R.id.ll_message_text_my).setVisibility(View.VISIBLE);
                llMessageRedPackage.setVisibility(View.GONE);

                tvContent = (TextView) holder.getView(R.id.tv_message_text_my);
            }


        } else {
            // Mirror of the branch above using the non-"my" view ids; a change to one branch needs
            // the same change in the other.
            holder.getView(R.id.rl_message_red_package).setVisibility(View.VISIBLE);
            holder.getView(R.id.rl_message_red_package_my).setVisibility(View.GONE);

            tvName = (TextView) holder.getView(R.id.tv_message_name);
            ivAvatar = (ImageView) holder.getView(R.id.iv_message_red_package_avatar);
            tvTime = (TextView) holder.getView(R.id.tvMessageTime);
            tvTypeStr = (TextView) holder.getView(R.id.tvMessageTypeStr);

            RelativeLayout llMessageRedPackage = (RelativeLayout) holder.getView(R.id.ll_message_red_package);

            if(message.getType() == 1 || message.getType() == 2) {
                llMessageRedPackage.setVisibility(View.VISIBLE);

                if (message.getIsOpen() != 0) {//开启红包
                    holder.getView(R.id.ll_message_red_package_view).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.ll_message_red_package_view).setVisibility(View.INVISIBLE);
                }

                holder.getView(R.id.ll_message_text).setVisibility(View.GONE);
                tvContent = (TextView) holder.getView(R.id.tv_message_red_package_text);
                ImageView ivImage = (ImageView) holder.getView(R.id.iv_message_red_package_image);
                TextView tvOpenState = (TextView) holder.getView(R.id.tvOpenState);

                GlobalKt.showImg(message.getGiftUrl(), ivImage);

                if (message.getType() == 1) {//红包
                    tvOpenState.setText(message.getIsOpenStr());
                } else {
                    tvOpenState.setText(message.getOPenCount());//已开启
                }


            } else if(message.getType() == 3) {//文字祝福
                holder.getView(R.id.ll_message_text).setVisibility(View.VISIBLE);
                llMessageRedPackage.setVisibility(View.GONE);

                tvContent = (TextView) holder.getView(R.id.tv_message_text);
            }


            // Only other senders' avatars get a listener that opens their user card; the own-side
            // avatar view is never given one here.
            ivAvatar.setOnClickListener(v -> {
                ActivityUtil.toUserCard(holder.getRootView().getContext(), message.getSendId(), message.getSendName());
            });
        }

        if(tvContent != null) {
            tvContent.setText(message.getContent());
        }

        // tvName, ivAvatar, tvTime and tvTypeStr are assigned in both branches, so unlike
        // tvContent they need no null check.
        tvName.setText(message.getSendName());
        GlobalKt.showImg(message.getSendAvatarUrl(), ivAvatar);
        // Converts the creation time from the full date-time pattern to month, day, hour and
        // minute, dropping the year and seconds.
        tvTime.setText(DateUtils.str2Str(message.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
        tvTypeStr.setText(message.getTypeName());

    }

    @Override
    public void onClick(View view) {
        // drop repeated clicks on the same view that come faster than the aspect's minimum delay
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        // With a minimum delay of 500 ms, a second tap on the same row 200 ms after the first is
        // dropped, while a tap on another row at that moment is dispatched and becomes the new
        // reference; this branch dispatches before recording, so an exception in the listener
        // leaves the old time in place.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            dispatchItemClick(view);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    view);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != view) {
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    view);
            dispatchItemClick(view);
        }
    }

    /**
     * Unboxes the Integer position tag from bindData; without a registered listener the click goes
     * nowhere.
     */
    private void dispatchItemClick(View view) {
        if (null != onItemClickListner) {
            onItemClickListner.onItemClickListner(view, (int)view.getTag());
        }
    }
}
