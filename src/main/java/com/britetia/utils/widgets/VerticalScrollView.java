/*
 * A ScrollView that refuses to intercept a gesture once its movement since touch-down is more
 * horizontal than vertical. Horizontally scrolling children therefore keep the events, while
 * vertical drags still scroll this view.
 */
package com.britetia.utils.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 纵向滚动且不响应横向滑动的ScrollView
 */
public class VerticalScrollView extends ScrollView {
    /**
     * Where the current gesture started; each move event is measured from this point.
     */
    private float mDownPosX = 0;
    private float mDownPosY = 0;

    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownPosX = x;
                mDownPosY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                final float dx = x - mDownPosX;
                final float dy = y - mDownPosY;
                // For example, a touch-down at (100,100) followed by a move to (130,110) gives dx
                // 30 and dy 10, so the child keeps the gesture. Equal distances fall through to
                // ScrollView's default handling.
                if (Math.abs(dx) > Math.abs(dy)) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
