package com.britetia.bean;

public class BaseBoolDataBean {
    private boolean isData;

    public boolean isData() {
        return isData;
    }

    public void setData(boolean isData) {
        this.isData = isData;
    }
}
