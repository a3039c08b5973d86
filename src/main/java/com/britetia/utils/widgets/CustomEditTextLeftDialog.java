package com.britetia.utils.widgets;

import android.content.Context;
import android.view.Gravity;

/**
 * CustomEditTextDialog with the text aligned left, for names and other free text; the second
 * constructor limits its length.
 */
public class CustomEditTextLeftDialog extends CustomEditTextDialog {

    public CustomEditTextLeftDialog(Context context) {
        super(context);
    }

    public CustomEditTextLeftDialog(Context context, int maxLength) {
        super(context, maxLength);
    }

    @Override
    protected int textGravity() {
        return Gravity.START | Gravity.CENTER_VERTICAL;
    }
}
