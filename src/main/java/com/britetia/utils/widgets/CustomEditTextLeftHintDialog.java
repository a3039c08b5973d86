package com.britetia.utils.widgets;

import android.content.Context;

/**
 * The left-aligned text dialog with the length hint, CustomEditTextLeftHintInfoDialog, under the
 * name its callers use, with their setNoOnclickListener(text, listener) form. The close control
 * of that dialog is an icon, so the text is not shown.
 */
public class CustomEditTextLeftHintDialog extends CustomEditTextLeftHintInfoDialog {

    public CustomEditTextLeftHintDialog(Context context) {
        super(context);
    }

    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        setNoOnclickListener(onNoOnclickListener);
    }
}
