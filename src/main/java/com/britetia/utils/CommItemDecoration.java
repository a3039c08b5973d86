/*
 * getItemOffsets reserves the divider's height below each row that isLast rejects, and onDraw
 * paints a rectangle of that height into the reserved gap, spanning the list's width inside its
 * left and right padding. Both use the same isLast check, so a band is painted only where space
 * was reserved.
 */
package com.britetia.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider between the rows of a vertical list: a band of the given colour and height (px) under
 * every row but the last.
 */
public class CommItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dividerHeight;

    private CommItemDecoration(int color, int dividerHeight) {
        this.paint.setColor(color);
        this.paint.setStyle(Paint.Style.FILL);
        this.dividerHeight = dividerHeight;
    }

    public static CommItemDecoration createVertical(Context context, int color, int dividerHeight) {
        return new CommItemDecoration(color, dividerHeight);
    }

    /**
     * A row with no adapter position, such as one being removed, counts as last when there is no
     * adapter too, so it gets no divider.
     */
    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        return adapter == null || position == RecyclerView.NO_POSITION || position == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Margin and translation are added so the band follows the row's bottom edge, also
            // while the row animates.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
