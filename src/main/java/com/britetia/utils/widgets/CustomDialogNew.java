package com.britetia.utils.widgets;

import android.content.Context;

/**
 * The yes/no dialog under the name its newer callers use: CustomDialog's title, message and
 * listeners, set before show().
 */
public class CustomDialogNew extends CustomDialog {

    public CustomDialogNew(Context context) {
        super(context);
    }
}
