// Stand-in for EaseChatRowPresenter of the EaseUI chat kit: makes the row view of one message in
// the message list. This plain row shows the message's content as text, sent ones on
// the right; subclasses draw their own.
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;

public class EaseChatRowPresenter {

    public View onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        TextView row = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(message.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START);
        row.setText(String.valueOf(message.getBody()));
        return row;
    }
}
