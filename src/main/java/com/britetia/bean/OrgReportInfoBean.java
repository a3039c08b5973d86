/*
 * Holds two name/phone pairs as text. Of the four fields, createTel alone has no setter, so it
 * stays null unless written outside these methods.
 */
package com.britetia.bean;

public class OrgReportInfoBean {
    private String createName;
    private String createTel;
    private String reportName;
    private String reportTel;

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getCreateTel() {
        return createTel;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getReportTel() {
        return reportTel;
    }

    public void setReportTel(String reportTel) {
        this.reportTel = reportTel;
    }
}
