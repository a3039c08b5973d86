// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh), written from the app's calls.
// A FrameLayout around the list: pulling the content down past a threshold (when it is at its top)
// calls the refresh listener, pulling it up past the threshold (when it is at its end) calls the
// load-more listener; each stays busy until the app calls finishRefresh / finishLoadmore. A layout
// with no listener for a pull lets it through to a refresh layout nested inside it, and the content
// is the child that takes room (looked for inside a nested refresh layout).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Unlike the library, this stub draws no header or footer and plays no animation. While a pull is
 * held, the content only moves by half the drag distance. It snaps straight back when the finger
 * lifts, so nothing on screen shows that a refresh or a load is running.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean overScrollBounce = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private final int touchSlop;
    private final float triggerDistance;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    @Override
    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    @Override
    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    @Override
    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    @Override
    public boolean isEnableLoadmore() {
        return enableLoadmore;
    }

    public void setEnableOverScrollBounce(boolean enable) {
        overScrollBounce = enable;
    }

    /** The content is not moved while loading, so it already shows the new rows when loading ends. */
    public void setEnableScrollContentWhenLoaded(boolean enable) {
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
        settle();
    }

    @Override
    public void finishLoadmore() {
        loading = false;
        settle();
    }

    @Override
    public void finishLoadmoreWithNoMoreData() {
        noMoreData = true;
        finishLoadmore();
    }

    @Override
    public void resetNoMoreData() {
        noMoreData = false;
    }

    @Override
    public void setLoadmoreFinished(boolean finished) {
        noMoreData = finished;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    private View content() {
        View c = getChildCount() > 0 ? getChildAt(0) : null;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getHeight() > 0) {
                c = getChildAt(i);
                break;
            }
        }
        return c instanceof SmartRefreshLayout ? ((SmartRefreshLayout) c).content() : c;
    }

    private boolean canPullDown() {
        View c = content();
        return enableRefresh && refreshListener != null && !refreshing && !loading && (c == null || !c.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View c = content();
        return enableLoadmore && loadmoreListener != null && !noMoreData && !refreshing && !loading && (c == null || !c.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp()))) {
                    dragging = true;
                }
                if (dragging && overScrollBounce && content() != null) {
                    content().setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    if (dy >= triggerDistance && canPullDown()) {
                        refreshing = true;
                        if (refreshListener != null) refreshListener.onRefresh(this);
                    } else if (dy <= -triggerDistance && canPullUp()) {
                        loading = true;
                        if (loadmoreListener != null) loadmoreListener.onLoadmore(this);
                    }
                    settle();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                settle();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void settle() {
        View c = content();
        if (c != null) c.setTranslationY(0);
    }
}
