/*
 * Applies TextViewUtil.fontStyles to itself once at the end of every constructor, so fields
 * inflated from XML and fields built in code get the same styling. Unlike the TextView variants,
 * it passes only the view, with no context or face constant.
 */
package com.britetia.utils.widgets.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText in the app's shared regular face (syst-regular), without font padding.
 */
public class EditTextSystRegular extends EditText {

    public EditTextSystRegular(Context context) {
        super(context);
        init();
    }

    public EditTextSystRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextSystRegular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        TextViewUtil.fontStyles(this);
    }
}
