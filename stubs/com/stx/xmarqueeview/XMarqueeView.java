// Stand-in for the XMarqueeView library (com.stx.xmarqueeview): the view that an XMarqueeViewAdapter
// fills; a ViewFlipper that turns from one row to the next.
package com.stx.xmarqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class XMarqueeView extends ViewFlipper {
    public XMarqueeView(Context context) {
        this(context, null);
    }

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
