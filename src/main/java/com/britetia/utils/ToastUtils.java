/*
 * Shows a modal dialog with the given title and message and one confirm button, which only
 * dismisses it; nothing is reported back to the caller.
 */
package com.britetia.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A notice that stays until it is confirmed.
 */
public class ToastUtils {

    public static void showDiaLog(Context context, String message, String title) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
