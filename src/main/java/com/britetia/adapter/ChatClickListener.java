/*
 * Handles a tap on a business item's chat control. If the item's creator is the current user it
 * only shows a toast. Otherwise it builds an IMMessageExt with the creator as receiver and the
 * current user as sender, and starts ChatActivity with that object and the creator id as extras.
 * The owning adapter is used only for its context.
 */
package com.britetia.adapter;

import android.content.Intent;
import android.view.View;

import com.hyphenate.easeui.domain.IMMessageExt;
import com.britetia.bean.OrgBusinessBean;
import com.britetia.bean.UserInfoBean;
import com.britetia.global.GlobalKt;
import com.britetia.im.ui.ChatActivity;
import com.britetia.utils.StringUtil;

class ChatClickListener implements View.OnClickListener {

    final OrgBusinessBean data;
    final OrgOpportunityRecyclerAdapter adapter;

    ChatClickListener(OrgOpportunityRecyclerAdapter adapter, OrgBusinessBean data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // The creator id is compared with the logged-in user's id, so a user can never open a chat
        // with their own post.
        if (StringUtil.equals(data.getCreator(), GlobalKt.getUserId())) {
            GlobalKt.showToast("不能和自己聊天");
        } else {
            Intent intent = new Intent(adapter.context, ChatActivity.class);
            intent.putExtra("userId", data.getCreator());
            IMMessageExt IMMessageExt = new IMMessageExt();
            IMMessageExt.setReceiveUserHeader(data.getAvatarUrl());
            IMMessageExt.setReceiveUserId(data.getCreator());
            IMMessageExt.setReceiveUserName(data.getCreatorName());

            // The sender id is always set, but the sender name and avatar are filled only when
            // user info is loaded; otherwise they stay unset on the extension sent to
            // ChatActivity.
            IMMessageExt.setSendUserId(GlobalKt.getUserId());
            UserInfoBean userInfoBean = GlobalKt.getUserInfoBean();
            if (userInfoBean != null) {
                IMMessageExt.setSendUserName(userInfoBean.getRealName());
                IMMessageExt.setSendUserHeader(userInfoBean.getAvatarUrl());
            }
            intent.putExtra("messageExt", IMMessageExt);
            adapter.context.startActivity(intent);
        }
    }
}
