package com.britetia.bean;

import android.graphics.Rect;

public class MyThumbViewInfo {
    private Rect bounds;
    private String url;

    public MyThumbViewInfo() {
    }

    public MyThumbViewInfo(String url) {
        this.url = url;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
