/*
 * Arranges children left to right in a single row and pulls each visible child after the first
 * leftward by an overlap, so it sits partly over the one before. Later children draw on top
 * because ViewGroup draws in child order. onMeasure and onLayout walk the children in the same
 * order, skip GONE ones and apply the same overlap rule, so the measured width matches where
 * layout puts the last child. The generate and check overrides make every child carry
 * MarginLayoutParams, which both passes cast to.
 */
package com.britetia.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in one row, each one overlapping the one before it by the pile width
 * (a third of the child's width unless set), later children on top: a pile of avatars.
 */
public class PileView extends ViewGroup {

    /**
     * Negative values, including the starting -1, select the third-of-width fallback, and zero
     * places children edge to edge.
     */
    private int pileWidth = -1;

    public PileView(Context context) {
        super(context);
    }

    public PileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** How far each child overlaps the one before it, in px; negative means a third of its width. */
    public void setPileWidth(int pileWidth) {
        this.pileWidth = pileWidth;
        // requestLayout makes measure and layout run again, because the overlap changes both the
        // total width and the child positions.
        requestLayout();
    }

    private int overlap(View child) {
        // The overlap is taken from the child being placed, not the one before it. A 30 px child
        // placed after a 60 px one therefore overlaps by 10.
        return pileWidth >= 0 ? pileWidth : child.getMeasuredWidth() / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are measured against the parent's full spec with nothing used, so each may
            // claim the whole width; resolveSize then limits the sum.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Example with three 48 px children, no margins and an overlap of 16: 48, then +32,
            // then +32, giving 112 px before padding.
            width += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin - (first ? 0 : overlap(child));
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            first = false;
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // resolveSize keeps an EXACTLY size and caps at an AT_MOST size. Otherwise it takes the
        // computed total.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (!first) {
                // The overlap is subtracted from the previous child's right edge, after its right
                // margin, and before this child's left margin is added, mirroring the sum in
                // onMeasure.
                x -= overlap(child);
            }
            int left = x + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            // Every child is top-aligned at the top padding, so shorter children are not centred
            // vertically.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x = left + child.getMeasuredWidth() + lp.rightMargin;
            first = false;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Parses margin attributes from XML, so margins set on children count in the row width.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Params from addView calls without margins are converted, keeping width and height, and
        // existing margins are copied.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
