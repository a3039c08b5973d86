/*
 * Holds a single URL string, null until setUrl is called.
 */
package com.britetia.bean;

public class SelectPicBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
