/*
 * Wraps a single string data value, null until set.
 */
package com.britetia.bean;

public class BaseDataBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
