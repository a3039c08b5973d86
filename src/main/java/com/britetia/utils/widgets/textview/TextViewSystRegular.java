/*
 * Each of the three constructors calls super and then init. init hands the context, the view and
 * TextViewUtil.SYST_REGULAR to TextViewUtil.fontStyles, so inflated and code-built instances share
 * the same face.
 */
package com.britetia.utils.widgets.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the regular face of assets/fonts/syst-regular.otf, without font padding.
 */
public class TextViewSystRegular extends TextView {

    public TextViewSystRegular(Context context) {
        super(context);
        init(context);
    }

    public TextViewSystRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextViewSystRegular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        TextViewUtil.fontStyles(context, this, TextViewUtil.SYST_REGULAR);
    }
}
