/*
 * Holds one set of report counts together with the report date, each kept as a String behind a
 * getter and setter, with no logic of its own. Counts arrive and leave as text, so any sum, such
 * as adding two counts, needs the caller to parse them first. An unset count is null.
 */
package com.britetia.bean;

public class OrgEpidemicListBean {

    private String normalNumber;
    private String peopleNumber;
    private String followNumber;
    private String isolationNumber;
    private String reportNumber;
    private String reportOrgNumber;
    private String noReportNumber;
    /**
     * reportDate and reportDateString are separate fields; setting one does not update the other,
     * so each must be set on its own.
     */
    private String reportDate;
    private String reportDateString;

    public String getFollowNumber() {
        return followNumber;
    }

    /**
     * Setters store the argument unchanged, null included.
     */
    public void setFollowNumber(String followNumber) {
        this.followNumber = followNumber;
    }

    public String getIsolationNumber() {
        return isolationNumber;
    }

    public void setIsolationNumber(String isolationNumber) {
        this.isolationNumber = isolationNumber;
    }

    public String getReportNumber() {
        return reportNumber;
    }

    public void setReportNumber(String reportNumber) {
        this.reportNumber = reportNumber;
    }

    public String getNoReportNumber() {
        return noReportNumber;
    }

    public void setNoReportNumber(String noReportNumber) {
        this.noReportNumber = noReportNumber;
    }

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public String getReportDateString() {
        return reportDateString;
    }

    public void setReportDateString(String reportDateString) {
        this.reportDateString = reportDateString;
    }

    public String getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(String peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public String getNormalNumber() {
        return normalNumber;
    }

    public void setNormalNumber(String normalNumber) {
        this.normalNumber = normalNumber;
    }

    public String getReportOrgNumber() {
        return reportOrgNumber;
    }

    public void setReportOrgNumber(String reportOrgNumber) {
        this.reportOrgNumber = reportOrgNumber;
    }
}
