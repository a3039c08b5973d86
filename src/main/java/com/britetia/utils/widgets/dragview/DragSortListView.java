/*
 * Drag state lives in dragView and dragFrom. The long-click listener sets them, and they are
 * cleared when the finger lifts or the gesture is cancelled. While dragView is non-null,
 * onInterceptTouchEvent claims every event, and onTouchEvent moves the row by translationY from
 * downY instead of scrolling the list. ListView positions include headers, so the drop target is
 * clamped to data rows and the header count is removed from both ends before drop is called. A
 * cancelled gesture restores the row without calling the listener.
 */
package com.britetia.utils.widgets.dragview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * ListView whose rows can be moved: with dragging enabled, a long press picks a row up, it follows
 * the finger, and on release the DropListener hears drop(from, to) with the row's old position and
 * the position under the finger (both counted in the adapter's rows). The listener reorders the
 * data.
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener dropListener;
    private boolean dragEnabled = true;
    private View dragView;
    /**
     * Holds INVALID_POSITION while no row is held. Its value is copied to a local and reset before
     * the listener runs.
     */
    private int dragFrom = INVALID_POSITION;
    private float downY;

    public DragSortListView(Context context) {
        super(context);
        init();
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnItemLongClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // Header rows cannot be picked up, and returning false leaves the long press
            // unhandled.
            if (!dragEnabled || position < getHeaderViewsCount()) {
                return false;
            }
            dragFrom = position;
            dragView = view;
            // Translucency marks the held row, and alpha goes back to 1 on release.
            dragView.setAlpha(0.7f);
            return true;
        });
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        // While a row is held, intercepting keeps children from handling the rest of the gesture,
        // so the moves reach onTouchEvent.
        return dragView != null || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        if (dragView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Translation is relative to where the finger went down. Down at y=200 and now at
                // y=260 moves the row 60 px lower.
                dragView.setTranslationY(ev.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragView.setTranslationY(0);
                // The target is the row under the finger. When the finger is off the rows, a point
                // above the top picks the first visible row and any other point picks the last
                // visible row.
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (to == INVALID_POSITION) {
                    to = ev.getY() < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
                }
                // The target is clamped to data rows. With 1 header, 10 items and no footer,
                // getCount is 11, so to stays within 1..10, and drop receives 0..9.
                to = Math.max(getHeaderViewsCount(), Math.min(to, getCount() - getFooterViewsCount() - 1));
                int from = dragFrom;
                dragView.setAlpha(1f);
                dragView = null;
                dragFrom = INVALID_POSITION;
                // Only a real lift commits the move, so on cancel the row just snaps back.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && dropListener != null) {
                    dropListener.drop(from - getHeaderViewsCount(), to - getHeaderViewsCount());
                }
                return true;
            default:
                return true;
        }
    }
}
