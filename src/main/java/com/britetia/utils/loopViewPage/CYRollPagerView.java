/*
 * Wraps a ViewPager, adds an optional indicator over its bottom edge, and turns pages on a timer
 * posted to a main-thread Handler. setAdapter wires a CYLoopPagerAdapter and registers an
 * observer, so any data change runs refresh. refresh rebuilds the indicator, jumps to the
 * adapter's start position and reschedules the timer. playNext is the only task ever posted, and
 * schedule removes it before posting it again, so at most one page turn is pending. A touch down,
 * a detach from the window or a failed check in schedule stops the cycle.
 */
package com.britetia.utils.loopViewPage;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A looping, optionally auto-playing pager with a point indicator at its bottom centre.
 */
public class CYRollPagerView<T> extends RelativeLayout {

    private final ViewPager viewPager;
    private CYLoopPagerAdapter<T> adapter;
    private CYColorPointHintView hintView;
    private DataSetObserver observer;
    private long delay;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Moves one page forward with animation; because the adapter repeats the list, going past the
     * last item shows the first one again. It re-arms itself through schedule, which checks the
     * conditions again, so playback stops once the view is detached or the list drops to one item.
     */
    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getRealCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            schedule();
        }
    };

    public CYRollPagerView(Context context) {
        this(context, null);
    }

    public CYRollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CYRollPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        // The inner pager gets a generated id, so it has an id when the view hierarchy saves and
        // restores its state.
        viewPager.setId(generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Maps the looped position back to a list index for the indicator: with 3 items the start
        // position is 1500, so 1500 marks point 0 and 1502 marks point 2.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null && adapter != null) {
                    hintView.setCurrent(adapter.getRealPosition(position));
                }
            }
        });
    }

    public void setAdapter(CYLoopPagerAdapter<T> adapter, CYColorPointHintView hintView) {
        setAdapter(adapter, 0, hintView);
    }

    /**
     * Shows the adapter's pages. delay (ms) above 0 turns the pages on by themselves at that
     * interval; a null hintView shows no indicator.
     */
    public void setAdapter(CYLoopPagerAdapter<T> adapter, long delay, CYColorPointHintView hintView) {
        // The old adapter's observer is removed first, so that adapter's later changes no longer
        // call refresh on this view.
        if (this.adapter != null && observer != null) {
            this.adapter.unregisterDataSetObserver(observer);
            observer = null;
        }
        this.adapter = adapter;
        this.delay = delay;
        // The previous indicator is removed, so calling setAdapter again replaces it instead of
        // stacking a second one.
        if (this.hintView != null) {
            removeView(this.hintView);
        }
        this.hintView = hintView;
        if (hintView != null) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            // Puts the indicator 8 dp above the bottom, converted to pixels with the screen
            // density.
            params.bottomMargin = Math.round(8 * getResources().getDisplayMetrics().density);
            addView(hintView, params);
        }
        observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                refresh();
            }
        };
        adapter.registerDataSetObserver(observer);
        // refresh comes after viewPager.setAdapter, because setCurrentItem in refresh needs the
        // adapter already in place.
        viewPager.setAdapter(adapter);
        refresh();
    }

    /**
     * Runs on every setAdapter and every notifyDataSetChanged, so each data change sends the pager
     * back to the first item instead of keeping the current page. setCurrent(0) matches
     * getStartPosition, which lands on the first item in the middle of the loop.
     */
    private void refresh() {
        if (adapter == null) return;
        if (hintView != null) {
            hintView.initView(adapter.getRealCount());
        }
        viewPager.setCurrentItem(adapter.getStartPosition(), false);
        if (hintView != null) {
            hintView.setCurrent(0);
        }
        schedule();
    }

    /**
     * Posts the next page turn only when the delay is positive, the list has more than one item
     * and the view is attached.
     */
    private void schedule() {
        handler.removeCallbacks(playNext);
        if (delay > 0 && adapter != null && adapter.getRealCount() > 1 && isAttachedToWindow()) {
            handler.postDelayed(playNext, delay);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Pauses autoplay while a finger is down, and restarts the full delay on release or cancel.
     * Watching at dispatch means touches that child views consume still count.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(playNext);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Restarts autoplay when the view is attached again, since schedule refused to post while it
     * was detached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    /**
     * Removes the pending page turn, so the Handler stops running playNext once the view has left
     * the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(playNext);
        super.onDetachedFromWindow();
    }
}
