/*
 * Renders a call record as one padded TextView: the call kind, then the message's text body. The
 * row aligns to the end for calls this user made and to the start for received ones.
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
 * Row of a voice or video call record ("is_voice_call" / "is_video_call"): the call's kind, then
 * the record's text.
 */
public class EaseChatVoiceCallPresenter extends EaseChatRowPresenter {

    @Override
    public View onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        TextView row = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        // Only a true "is_video_call" gives the video label. A false or missing flag gives the
        // voice label, so a message flagged only "is_voice_call" shows as voice.
        String kind = message.getBooleanAttribute("is_video_call", false) ? "[视频通话] " : "[语音通话] ";
        row.setText(kind + ((EMTextMessageBody) message.getBody()).getMessage());
        row.setGravity(message.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START);
        return row;
    }
}
