package com.britetia.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps an amount field to a number with at most decimalLength digits after the point (and no
 * second point, and no leading point).
 */
public class MoneyInputFilter implements InputFilter {

    private int decimalLength = 2;

    public int getDecimalLength() {
        return decimalLength;
    }

    public void setDecimalLength(int decimalLength) {
        this.decimalLength = decimalLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) return null;
        if (result.startsWith(".")) return dest.subSequence(dstart, dend);
        int point = result.indexOf('.');
        if (point >= 0) {
            if (result.indexOf('.', point + 1) >= 0) return "";
            if (result.length() - point - 1 > decimalLength) return "";
        }
        return null;
    }
}
