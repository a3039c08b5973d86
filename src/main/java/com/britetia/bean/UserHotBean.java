/*
 * Holds one calorific entry: a detail string, an integer value and a time string.
 */
package com.britetia.bean;

public class UserHotBean {
    private String calorificDetail;
    /**
     * This is a primitive int, so an unset value reads as 0 rather than null.
     */
    private int calorificValue;
    private String timeStr;

    public String getCalorificDetail() {
        return calorificDetail;
    }

    public int getCalorificValue() {
        return calorificValue;
    }

    public void setCalorificValue(int calorificValue) {
        this.calorificValue = calorificValue;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }
}
