/*
 * Pairs a next-page flag with a settled double; bean accessors expose the flag as property
 * nextPage, not isNextPage.
 */
package com.britetia.bean;

public class DataPageBean {
    private boolean isNextPage;
    private double settled;

    public boolean isNextPage() {
        return isNextPage;
    }

    public void setNextPage(boolean isNextPage) {
        this.isNextPage = isNextPage;
    }

    public double getSettled() {
        return settled;
    }
}
