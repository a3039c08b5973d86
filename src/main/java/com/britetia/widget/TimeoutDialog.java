/*
 * Builds its whole view in code: a centered message above two full-width colored buttons in one
 * vertical column. A click on the first button goes to onRecollect, and a click on the second goes
 * to onReturn, of whatever listener setDialogListener last stored. With no listener stored, clicks
 * do nothing. Neither button dismisses the dialog, so closing it is left to the listener or the
 * caller.
 */
package com.britetia.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Told to the user when the face check timed out: collect again, or go back.
 */
public class TimeoutDialog extends Dialog {

    public interface OnTimeoutDialogClickListener {
        void onRecollect();

        void onReturn();
    }

    /**
     * This field is read at click time, not in onCreate, so a listener set after show() still gets
     * the clicks.
     */
    private OnTimeoutDialogClickListener mListener;

    public TimeoutDialog(Context context) {
        super(context);
    }

    public void setDialogListener(OnTimeoutDialogClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is 16 dp in pixels, truncated: density 2.625 gives 42.0, so 42 px.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        TextView message = new TextView(getContext());
        message.setText("人脸采集超时");
        message.setTextColor(Color.BLACK);
        message.setTextSize(17);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, 0, 0, pad);
        root.addView(message);

        // It is added after the message, so it sits directly below it.
        root.addView(button("重新采集", Color.parseColor("#3385FF"), () -> {
            if (mListener != null) {
                mListener.onRecollect();
            }
        }));
        root.addView(button("返回", Color.parseColor("#9E9E9E"), () -> {
            if (mListener != null) {
                mListener.onReturn();
            }
        }));
        setContentView(root);
    }

    private TextView button(String text, int color, Runnable action) {
        // This is 10 dp in pixels, used both as inner padding and as the top margin; at density
        // 2.625, 26.25 truncates to 26.
        int pad = (int) (10 * getContext().getResources().getDisplayMetrics().density);
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(color);
        button.setGravity(Gravity.CENTER);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(v -> action.run());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = pad;
        button.setLayoutParams(params);
        return button;
    }
}
