// Stand-in for the BlurKit library (io.alterac.blurkit), written from the app's calls: a layout laid
// over content that must not be read (frozen or removed items). It hides what is behind it with an
// almost opaque frosted veil instead of a live blur, so startBlur and pauseBlur have nothing to update.
package io.alterac.blurkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BlurLayout extends FrameLayout {
    public BlurLayout(Context context) {
        this(context, null);
    }

    public BlurLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xF2EEEEEE);
        setClickable(true);
    }

    public void startBlur() {
    }

    public void pauseBlur() {
    }
}
