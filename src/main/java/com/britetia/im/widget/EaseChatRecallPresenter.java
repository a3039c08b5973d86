/*
 * Renders a recall tip as one padded TextView showing the message's text body, centred, grey and
 * at 12sp. The row is not aligned by direction, so the tip belongs to neither side of the chat.
 */
package com.britetia.im.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

/**
 * Row that stands where a recalled message was ("message_recall"): its tip text, centred and grey.
 */
public class EaseChatRecallPresenter extends EaseChatRowPresenter {

    @Override
    public View onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        TextView row = new TextView(context);
        // 8dp in pixels through the screen density: at density 2.0 the padding is 16 px.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(Color.GRAY);
        row.setTextSize(12);
        row.setText(((EMTextMessageBody) message.getBody()).getMessage());
        return row;
    }
}
