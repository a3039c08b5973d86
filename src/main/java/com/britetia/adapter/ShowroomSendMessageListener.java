/*
 * Handles a showroom row's message button. It refuses to open a chat on the current user's own
 * post; otherwise it starts ChatActivity for the post creator and passes an IMMessageExt that
 * describes both receiver and sender.
 */
package com.britetia.adapter;

import android.content.Intent;
import android.view.View;

import com.hyphenate.easeui.domain.IMMessageExt;
import com.britetia.bean.ChanceCollectsBean;
import com.britetia.bean.UserInfoBean;
import com.britetia.global.GlobalKt;
import com.britetia.im.ui.ChatActivity;
import com.britetia.utils.StringUtil;

class ShowroomSendMessageListener implements View.OnClickListener {
    final ShowroomListAdapter adapter;
    final ChanceCollectsBean bean;

    ShowroomSendMessageListener(ShowroomListAdapter adapter, ChanceCollectsBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    // Rapid repeated clicks are filtered by FastClickBlockAspect, woven in at build time.
    @Override
    public void onClick(View v) {
        // Compares the creator with the logged-in user id; on a match it only shows a toast and
        // starts no activity.
        if (StringUtil.equals(bean.getCreator(), GlobalKt.getUserId())) {
            GlobalKt.showToast("不能和自己聊天");
        } else {
            Intent intent = new Intent(adapter.mCxt, ChatActivity.class);
            intent.putExtra("userId", bean.getCreator());
            IMMessageExt messageExt = new IMMessageExt();
            messageExt.setReceiveUserHeader(bean.getAvatarUrl());
            messageExt.setReceiveUserId(bean.getCreator());
            messageExt.setReceiveUserName(bean.getCreatorName());
            messageExt.setSendUserId(GlobalKt.getUserId());
            // Sender name and avatar are set only when local user info exists; otherwise only the
            // sender id is filled in.
            UserInfoBean userBean = GlobalKt.getUserInfoBean();
            if (userBean != null) {
                messageExt.setSendUserName(userBean.getRealName());
                messageExt.setSendUserHeader(userBean.getAvatarUrl());
            }
            intent.putExtra("messageExt", messageExt);
            adapter.mCxt.startActivity(intent);
        }
    }
}
