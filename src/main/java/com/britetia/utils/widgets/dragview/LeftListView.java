package com.britetia.utils.widgets.dragview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView whose rows slide left to show an action area on their right. Each row is a horizontal
 * layout: the content at full width, then the action area getRightViewWidth() wide, just off the
 * right edge. Swiping a row left by more than half that width opens it; a smaller swipe, a swipe
 * back, or touching another row closes it. hiddenRight closes the open row.
 */
public class LeftListView extends ListView {

    private static final int RIGHT_VIEW_WIDTH_DP = 80;

    private final int rightViewWidth;
    private final int touchSlop;
    private View openRow;
    private View touchRow;
    private float downX;
    private float downY;
    private boolean swiping;

    public LeftListView(Context context) {
        this(context, null);
    }

    public LeftListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightViewWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RIGHT_VIEW_WIDTH_DP,
                getResources().getDisplayMetrics());
        touchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Width in px of each row's action area. */
    public int getRightViewWidth() {
        return rightViewWidth;
    }

    /** Closes the open row, and the row that holds view (an action area or a row). */
    public void hiddenRight(View view) {
        if (openRow != null) {
            openRow.scrollTo(0, 0);
            openRow = null;
        }
        if (view != null) {
            View row = view.getParent() instanceof View && view.getParent() != this ? (View) view.getParent() : view;
            row.scrollTo(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                int position = pointToPosition((int) downX, (int) downY);
                touchRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                if (openRow != null && openRow != touchRow) {
                    hiddenRight(null);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startsSwipe(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** A move mostly sideways and past the touch slop starts a swipe of the touched row. */
    private boolean startsSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (!swiping && touchRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
            swiping = true;
        }
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startsSwipe(ev);
        }
        if (!swiping || touchRow == null) {
            return super.onTouchEvent(ev);
        }
        int start = touchRow == openRow ? rightViewWidth : 0;
        int scroll = (int) Math.max(0, Math.min(rightViewWidth, start - (ev.getX() - downX)));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                touchRow.scrollTo(scroll, 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scroll > rightViewWidth / 2) {
                    touchRow.scrollTo(rightViewWidth, 0);
                    openRow = touchRow;
                } else {
                    touchRow.scrollTo(0, 0);
                    if (openRow == touchRow) {
                        openRow = null;
                    }
                }
                swiping = false;
                return true;
            default:
                return true;
        }
    }
}
