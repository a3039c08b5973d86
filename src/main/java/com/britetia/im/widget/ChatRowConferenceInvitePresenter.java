/*
 * Renders a conference-invitation message as one padded TextView: a fixed label, then the message
 * text. The row aligns to the end for messages this user sent and to the start for received ones.
 * The cast assumes the message has a text body.
 */
package com.britetia.im.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

/**
 * Row of an invitation to a conference call ("conferenceId"): marked as such, then its text.
 */
public class ChatRowConferenceInvitePresenter extends EaseChatRowPresenter {

    @Override
    public View onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        TextView row = new TextView(context);
        // 8dp in pixels through the screen density: at density 3.0 the padding is 24 px.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setText("[会议邀请] " + ((EMTextMessageBody) message.getBody()).getMessage());
        row.setGravity(message.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START);
        return row;
    }
}
