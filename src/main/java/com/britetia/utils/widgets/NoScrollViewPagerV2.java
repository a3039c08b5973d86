/*
 * Gates both touch paths of the pager on one flag. While it is false, the pager neither takes
 * gestures from its pages nor handles touches of its own, so touches go to the page content.
 */
package com.britetia.utils.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off with setScrollble(false); pages then change only
 * through setCurrentItem.
 */
public class NoScrollViewPagerV2 extends ViewPager {

    private boolean scrollble = true;

    public NoScrollViewPagerV2(Context context) {
        super(context);
    }

    public NoScrollViewPagerV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }

    public boolean isScrollble() {
        return scrollble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag false, super is never called, so no drag starts and false is returned.
        return scrollble && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollble && super.onTouchEvent(ev);
    }
}
