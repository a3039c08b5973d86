/*
 * A custom view that draws the 27 index letters in equal horizontal bands and turns a touch height
 * into one of those letters. While a finger is down it darkens its background, highlights the
 * touched letter and calls the listener each time the finger enters a different band. When the
 * finger is lifted or the touch is cancelled, the highlight and background are cleared. Drawing
 * and touch handling share the choose index and the same band size, so a highlighted letter is
 * always the one the touch landed on.
 */
package com.britetia.utils.contactsListview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside a contact list: A to Z and #, top to bottom. Touching or sliding over a
 * letter reports it, so the list can jump to that letter's section.
 */
public class SideBar extends View {

    /**
     * The drawing and touch code both divide the height by this length, so a given index refers to
     * the same band in each.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private static final int TEXT_COLOR = Color.rgb(0x66, 0x66, 0x66);
    private static final int CHOSEN_COLOR = Color.rgb(0x21, 0x68, 0xEB);
    /**
     * Semi-transparent black, shown while a finger is on the bar.
     */
    private static final int PRESSED_BACKGROUND = 0x22000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted letter, or -1 when none is touched.
     */
    private int choose = -1;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                context.getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float singleHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? CHOSEN_COLOR : TEXT_COLOR);
            paint.setFakeBoldText(i == choose);
            // Ascent is negative, so subtracting half of descent plus ascent lowers the baseline
            // until the glyph's middle sits at the band's centre. Example: a height of 540 gives
            // 20 px bands, and C (i=2) is centred at y=50.
            float y = singleHeight * i + singleHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], width / 2f, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Example: with a height of 540, a touch at y=130 gives 130/540*27 = 6.5, so index 6,
        // which is G. A touch past the bottom gives 27 or more and is ignored below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Lifting or cancelling clears the highlight and the background; the letter reported last
        // stays in effect.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setBackgroundColor(Color.TRANSPARENT);
            choose = -1;
            invalidate();
            return true;
        }
        setBackgroundColor(PRESSED_BACKGROUND);
        // The listener runs only when the finger enters a different band, so sliding within one
        // letter does not repeat the callback.
        if (index != choose && index >= 0 && index < LETTERS.length) {
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
            }
            choose = index;
            invalidate();
        }
        // Consuming every event keeps the following move and up events coming to this view.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
