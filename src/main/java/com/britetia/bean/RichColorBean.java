/*
 * Holds one int colour value, 0 until set; nothing checks its range.
 */
package com.britetia.bean;

public class RichColorBean {
    private int color;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
