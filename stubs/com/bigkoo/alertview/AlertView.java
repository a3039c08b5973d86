// Stand-in for the AlertView library (com.bigkoo.alertview), written from the app's calls: a dialog
// with an optional title and message, then one button per destructive and other entry (numbered
// from 0 in that order) and a cancel button (-1); a tap closes it and tells the listener.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertView {
    public enum Style {
        ActionSheet, Alert
    }

    private final Dialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        if (title != null) column.addView(row(context, title, Color.BLACK, null, 0));
        if (msg != null) column.addView(row(context, msg, Color.DKGRAY, null, 0));
        int position = 0;
        if (destructive != null) {
            for (String text : destructive) column.addView(row(context, text, Color.RED, onItemClickListener, position++));
        }
        if (others != null) {
            for (String text : others) column.addView(row(context, text, 0xFF057DFF, onItemClickListener, position++));
        }
        if (cancel != null) column.addView(row(context, cancel, Color.GRAY, onItemClickListener, -1));
        dialog.setContentView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (style != Style.Alert && dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    private TextView row(Context context, String text, int color, final OnItemClickListener listener, final int position) {
        TextView view = new TextView(context);
        int pad = Math.round(14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setTextColor(color);
        view.setText(text);
        if (listener != null) {
            view.setOnClickListener(v -> {
                dialog.dismiss();
                listener.onItemClick(AlertView.this, position);
            });
        }
        return view;
    }

    public void show() {
        dialog.show();
    }
}
