// Stand-in for the barrage library (com.orient.tea.barragephoto), written from the app's calls: items
// from its adapter fly from the right edge to the left one after another (one every interval, at a
// speed of speed plus or minus the spread given, in pixels a second), each on a row picked at random
// over the view's height; with repeat -1 an item that has flown goes back in the queue.
package com.orient.tea.barragephoto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.orient.tea.barragephoto.adapter.BarrageAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class BarrageView extends FrameLayout {
    private static final long FRAME_MS = 16;
    private final Random random = new Random();
    private final Map<View, Object[]> flying = new HashMap<>();
    private Options options = new Options();
    private BarrageAdapter<Object> adapter;
    private boolean running;
    private final Runnable launch = new Runnable() {
        @Override
        public void run() {
            running = false;
            if (adapter == null) return;
            if (getWidth() == 0) {
                // Not laid out yet (or hidden): wait, so that no item flies across no width.
                running = true;
                postDelayed(this, options.interval);
                return;
            }
            Object data = adapter.next();
            if (data == null) return;
            fly(data);
            running = true;
            postDelayed(this, options.interval);
        }
    };

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(true);
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(BarrageAdapter<?> adapter) {
        this.adapter = (BarrageAdapter<Object>) adapter;
        adapter.setBarrageView(this);
        start();
    }

    /** Starts launching the waiting items, unless it already is. */
    public void start() {
        if (running) return;
        running = true;
        post(launch);
    }

    public void destroy() {
        removeCallbacks(launch);
        removeCallbacks(tick);
        running = false;
        adapter = null;
        removeAllViews();
        flying.clear();
    }

    private void fly(final Object data) {
        View item = adapter.createHolder(this, data).itemView;
        item.setClickable(options.click);
        item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        addView(item, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        item.setTranslationY(random.nextInt(Math.max(1, getHeight() - item.getMeasuredHeight())));
        item.setTranslationX(getWidth());
        int speed = options.speed + (options.speedSpread > 0 ? random.nextInt(2 * options.speedSpread + 1) - options.speedSpread : 0);
        flying.put(item, new Object[]{data, Math.max(1, speed)});
        if (getChildCount() == 1) postDelayed(tick, FRAME_MS);
    }

    /** Moves every flying item left by its speed; an item past the left edge is removed (and queued again when repeating). */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View item = getChildAt(i);
                Object[] tag = flying.get(item);
                item.setTranslationX(item.getTranslationX() - (Integer) tag[1] * FRAME_MS / 1000f);
                if (item.getTranslationX() <= -item.getMeasuredWidth()) {
                    removeViewAt(i);
                    flying.remove(item);
                    if (adapter != null && options.repeat == -1) {
                        adapter.requeue(tag[0]);
                        start();
                    }
                }
            }
            if (getChildCount() > 0) postDelayed(this, FRAME_MS);
        }
    };

    public static class Options {
        long interval = 500;
        int speed = 200;
        int speedSpread;
        int repeat = 1;
        boolean click = true;

        /** The view places its rows itself; the gravity is kept for the layout's own use. */
        public Options setGravity(int gravity) {
            return this;
        }

        public Options setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        public Options setSpeed(int speed, int spread) {
            this.speed = speed;
            this.speedSpread = spread;
            return this;
        }

        /** Only the model where rows are picked at random is offered. */
        public Options setModel(int model) {
            return this;
        }

        public Options setRepeat(int repeat) {
            this.repeat = repeat;
            return this;
        }

        public Options setClick(boolean click) {
            this.click = click;
            return this;
        }
    }
}
