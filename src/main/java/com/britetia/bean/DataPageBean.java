package com.britetia.bean;

public class DataPageBean {
    private boolean isNextPage;
    private String settled;

    public boolean isNextPage() {
        return isNextPage;
    }

    public void setNextPage(boolean isNextPage) {
        this.isNextPage = isNextPage;
    }

    public String getSettled() {
        return settled;
    }
}
