/*
 * Each of the three constructors calls super and then init. init hands the context, the view and
 * TextViewUtil.SYST_BOLD to TextViewUtil.fontStyles, so inflated and code-built instances get the
 * same face.
 */
package com.britetia.utils.widgets.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the bold face of assets/fonts/syst-bold.otf, without font padding.
 */
public class TextViewSystBold extends TextView {

    public TextViewSystBold(Context context) {
        super(context);
        init(context);
    }

    public TextViewSystBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextViewSystBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        TextViewUtil.fontStyles(context, this, TextViewUtil.SYST_BOLD);
    }
}
