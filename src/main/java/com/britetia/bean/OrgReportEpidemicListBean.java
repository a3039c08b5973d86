/*
 * Holds one report row as six text values, each with a getter and setter and no validation or
 * conversion.
 */
package com.britetia.bean;

public class OrgReportEpidemicListBean {
    private String orgId;
    private String orgName;
    private String orgUrl;
    /**
     * The date is kept as a String and nothing here parses it. Text order matches date order only
     * for fixed-width formats, so comparing dates needs parsing by the caller.
     */
    private String reportDate;
    private String reportName;
    private String reportTel;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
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
