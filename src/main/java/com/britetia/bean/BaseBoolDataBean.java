/*
 * Wraps a single boolean data value that defaults to false.
 */
package com.britetia.bean;

public class BaseBoolDataBean {
    private boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
