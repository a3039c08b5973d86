/*
 * Pairs a Drawable with an int color as one label style; the no-argument constructor leaves
 * drawable null and color 0, while the two-argument one sets both at once.
 */
package com.britetia.bean;

import android.graphics.drawable.Drawable;

public class LabelStylesBean {
    private int color;
    private Drawable drawable;

    public LabelStylesBean() {
    }

    public LabelStylesBean(Drawable drawable, int color) {
        this.drawable = drawable;
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
