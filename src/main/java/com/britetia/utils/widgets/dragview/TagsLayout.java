/*
 * Measures and lays out children in wrapped rows using two passes that must agree. onMeasure
 * counts rows and sums the heights of the rows that will be shown. onLayout places children using
 * the same wrap test on the laid-out width. Only onMeasure writes the lines field, so getLines is
 * current after a measure pass. Rows past maxLine are still measured and counted, but layout gives
 * their children zero-size bounds, so they take no space. A child as wide as the whole width still
 * starts its own row.
 */
package com.britetia.utils.widgets.dragview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right in rows, starting a new row when the next child does not
 * fit (child margins count). With setMaxLine(n), n > 0, only the first n rows are shown; getLines()
 * still reports how many rows all children need.
 */
public class TagsLayout extends ViewGroup {

    /**
     * Zero or negative means no limit, which is why both passes test maxLine <= 0 or maxLine > 0.
     */
    private int maxLine;
    /**
     * Counts all rows, including those hidden by maxLine.
     */
    private int lines;

    public TagsLayout(Context context) {
        super(context);
    }

    public TagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 0 shows every row. */
    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        requestLayout();
    }

    public int getMaxLine() {
        return maxLine;
    }

    /** Rows that all children need, as found by the last measure. */
    public int getLines() {
        return lines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // This is the room for children inside the padding. In UNSPECIFIED mode widthSize may be
        // 0, so wrapping is turned off below instead of putting every child on its own row.
        int available = widthSize - getPaddingLeft() - getPaddingRight();
        boolean unbounded = widthMode == MeasureSpec.UNSPECIFIED;

        int lineWidth = 0;
        int lineHeight = 0;
        int maxWidth = 0;
        int shownHeight = 0;
        int row = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child's width is limited to the layout's inner width minus the child's own
            // margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The first visible child always opens row 1. A later child wraps when adding it would
            // pass the available width and the row already holds something, e.g. with 300
            // available, a row at 250 and a next child 80 wide, 330 > 300 starts a new row.
            if (row == 0 || (!unbounded && lineWidth + w > available && lineWidth > 0)) {
                // When a row is left, its height is added only if that row is within the limit.
                // With maxLine 2, rows 1 and 2 add height, and row 3 and later do not.
                if (row > 0 && (maxLine <= 0 || row <= maxLine)) {
                    shownHeight += lineHeight;
                }
                row++;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
            // maxWidth tracks the widest row, and hidden rows count too.
            maxWidth = Math.max(maxWidth, lineWidth);
        }
        // The last row is closed here, because the loop only adds a row's height when the next row
        // starts.
        if (row > 0 && (maxLine <= 0 || row <= maxLine)) {
            shownHeight += lineHeight;
        }
        // Stays zero when no child is visible.
        lines = row;

        // An exact spec wins. Otherwise the width is the widest row plus padding, capped at the
        // offered size unless the spec is unbounded.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(maxWidth + getPaddingLeft() + getPaddingRight(), unbounded ? Integer.MAX_VALUE : widthSize);
        int height = shownHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Here available is the right content edge measured from the layout's left side, because x
        // starts at the left padding. The test x + w > available then equals onMeasure's lineWidth
        // + w > inner width.
        int available = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int row = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x > getPaddingLeft() plays the role of lineWidth > 0, so a child never wraps away
            // from an empty row.
            if (x + w > available && x > getPaddingLeft()) {
                row++;
                x = getPaddingLeft();
                // The next row starts below the tallest child, margins included, of the row just
                // finished.
                y += lineHeight;
                lineHeight = 0;
            }
            // Rows only increase, so once row passes maxLine every remaining child falls in a
            // hidden row.
            if (maxLine > 0 && row > maxLine) {
                // Rows past the limit are not shown.
                child.layout(0, 0, 0, 0);
                continue;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Parses margin attributes from XML, so child margins count in the row breaks.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Params without margins are converted, keeping width and height, and existing margins are
        // copied.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
