// Stand-in for the MyRatingBar library (com.xl.ratingbar), written from the app's calls: a row of
// stars, the first ones filled up to the rating; a tap or drag sets the rating to the star under
// the finger and tells the OnRatingChangeListener.
package com.xl.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyRatingBar extends View {
    public interface OnRatingChangeListener {
        void onRatingChange(MyRatingBar ratingBar, float RatingCount);
    }

    private final Paint filled = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int starCount = 5;
    private float rating;
    private OnRatingChangeListener listener;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        filled.setColor(0xFFFFB300);
        empty.setColor(0xFFDDDDDD);
    }

    public void setStarCount(int starCount) {
        this.starCount = Math.max(0, starCount);
        requestLayout();
        invalidate();
    }

    public void setStar(float rating) {
        this.rating = Math.max(0, Math.min(rating, starCount));
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private float starSize() {
        // Stars have a fixed size of 24 dp, and no layout attribute changes it.
        return 24 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float size = starSize();
        setMeasuredDimension(resolveSize((int) (size * starCount), widthMeasureSpec), resolveSize((int) size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        for (int i = 0; i < starCount; i++) {
            star.reset();
            float cx = size * i + size / 2, cy = size / 2, outer = size * 0.45f, inner = outer * 0.4f;
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float r = p % 2 == 0 ? outer : inner;
                float x = cx + (float) (r * Math.cos(angle)), y = cy + (float) (r * Math.sin(angle));
                if (p == 0) star.moveTo(x, y);
                else star.lineTo(x, y);
            }
            star.close();
            // Only whole stars are drawn, so a rating of 2.5 rounds to 3 filled stars.
            canvas.drawPath(star, i < Math.round(rating) ? filled : empty);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // A touch always picks a whole star of at least 1: at density 1, an x of 30 px over 24
            // px stars gives (int) 1.25 + 1 = 2.
            float chosen = Math.max(1, Math.min(starCount, (int) (event.getX() / starSize()) + 1));
            if (chosen != rating) {
                rating = chosen;
                invalidate();
                if (listener != null) listener.onRatingChange(this, rating);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
