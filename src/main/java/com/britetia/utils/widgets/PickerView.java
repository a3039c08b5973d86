/*
 * Keeps an index and a pixel offset. Touch moves add to offset, moveBy turns whole rows of it into
 * index changes, and onDraw places rows around the centre from both. On release the offset is
 * rounded to a row, and settle animates the remainder to zero and reports the item. With scroll
 * loop on, indices wrap by modulo; otherwise they clamp at the list ends.
 */
package com.britetia.utils.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of text items: the selected item is drawn large in the middle, its neighbours smaller and
 * fainter above and below. Dragging moves the wheel; on release it settles on the nearest item and
 * reports it to the OnSelectListener. With scroll loop on, the ends join.
 */
public class PickerView extends View {

    public interface OnSelectListener {
        void onSelect(View view, String selected);
    }

    private static final int SHOWN_ROWS = 5;

    private final List<String> dataList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectListener onSelectListener;
    /**
     * Index of the row drawn at the centre when offset is 0.
     */
    private int selected;
    /**
     * Pixels the wheel is shifted downward from rest. moveBy keeps it under one row, and settle
     * brings it back to 0.
     */
    private float offset;
    private float lastY;
    private boolean canScroll = true;
    private boolean canScrollLoop = true;
    private boolean canShowAnim = true;
    private ValueAnimator animator;

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    /** Shows list and selects its first item. */
    public void setDataList(List<String> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        selected = 0;
        offset = 0;
        invalidate();
    }

    public void setSelected(int index) {
        if (index >= 0 && index < dataList.size()) {
            selected = index;
            offset = 0;
            invalidate();
        }
    }

    public void setSelected(String item) {
        // indexOf gives -1 for an absent item, which the range check ignores.
        setSelected(dataList.indexOf(item));
    }

    public String getSelectedItem() {
        return dataList.isEmpty() ? null : dataList.get(selected);
    }

    public int getSelectedIndex() {
        return selected;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setCanScrollLoop(boolean canScrollLoop) {
        this.canScrollLoop = canScrollLoop;
    }

    public void setCanShowAnim(boolean canShowAnim) {
        this.canShowAnim = canShowAnim;
    }

    public void onDestroy() {
        onSelectListener = null;
        if (animator != null) {
            animator.cancel();
        }
    }

    private float rowHeight() {
        // Height is 0 before layout, so the 36sp row that onMeasure asks for is used then.
        return getHeight() > 0 ? getHeight() / (float) SHOWN_ROWS : sp(36);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five 36sp rows; resolveSize keeps an exact parent size and caps this by an
        // at-most one.
        int height = (int) (sp(36) * SHOWN_ROWS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dataList.isEmpty()) {
            return;
        }
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        // half is 3, so seven rows are drawn: the five visible ones and one beyond each edge,
        // which slides into view as offset shifts.
        int half = SHOWN_ROWS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selected + i;
            if (canScrollLoop) {
                // Wraps negatives too: with 5 items, index -2 gives ((-2 % 5) + 5) % 5 = 3.
                index = ((index % dataList.size()) + dataList.size()) % dataList.size();
            } else if (index < 0 || index >= dataList.size()) {
                continue;
            }
            float y = centerY + i * row + offset;
            // 0 at the centre, 1 at the edge or beyond. With height 500, a row 100 px from centre
            // has distance 0.4, so text 18sp - 1.6sp and alpha (int)(255 * 0.72) = 183.
            float distance = Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f));
            paint.setTextSize(sp(18) - sp(4) * distance);
            paint.setColor(distance < 0.1f ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            paint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting the middle of ascent and descent centres the glyphs on y instead of
            // putting the baseline there.
            canvas.drawText(dataList.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll || dataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running settle so its updates don't overwrite offset during the new
                // drag.
                if (animator != null) {
                    animator.cancel();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // With row 100 and offset 130, one whole row is taken: selected drops by 1 and
                // offset becomes 30.
                moveBy(0);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rounds to the nearest row: offset 60 of 100 moves one row, while offset 40 moves
                // none and settle animates 40 back to 0.
                moveBy(Math.round(offset / rowHeight()));
                settle();
                return true;
            default:
                return true;
        }
    }

    /** Turns whole rows of offset (plus extra rows) into a change of the selected item. */
    private void moveBy(int extraRows) {
        float row = rowHeight();
        int rows = (int) (offset / row);
        if (extraRows != 0) {
            rows = extraRows;
        }
        if (rows == 0) {
            return;
        }
        int target = selected - rows;
        if (canScrollLoop) {
            target = ((target % dataList.size()) + dataList.size()) % dataList.size();
        } else if (target < 0 || target >= dataList.size()) {
            // Without looping, the wheel stops at an end: selected 1 and rows 3 give target -2,
            // clamped to 0, so rows becomes 1 and only one row is taken from offset.
            int clamped = Math.max(0, Math.min(dataList.size() - 1, target));
            rows = selected - clamped;
            target = clamped;
        }
        selected = target;
        offset -= rows * row;
    }

    private void settle() {
        if (canShowAnim && offset != 0) {
            animator = ValueAnimator.ofFloat(offset, 0);
            animator.setDuration(150);
            animator.addUpdateListener(a -> {
                offset = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            offset = 0;
            invalidate();
        }
        // The listener hears the new item at once, before any settle animation ends.
        if (onSelectListener != null) {
            onSelectListener.onSelect(this, dataList.get(selected));
        }
    }
}
