/*
 * A GridView that measures itself tall enough to lay out every row instead of scrolling within a
 * limited height.
 */
package com.britetia.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExpansionGridView extends GridView {

    public ExpansionGridView(Context context) {
        super(context);
    }

    public ExpansionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpansionGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    // Measures the full height so every item is shown, e.g. inside a scrolling parent
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in 30 bits;
        // shifting MAX_VALUE right by 2 gives 536870911, the largest usable limit, and AT_MOST
        // lets the grid take the height of all rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
