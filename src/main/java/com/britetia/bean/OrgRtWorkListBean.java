/*
 * Holds aggregated report counts, averages and a report date, each as a String with one getter and
 * setter and no logic. Many field names match those in OrgReportRtWorkListBean and
 * OrgEpidemicListBean, but the classes share no type, so moving data between them means copying
 * field by field. Every field starts null.
 */
package com.britetia.bean;

public class OrgRtWorkListBean {

    private String reportNumber;
    private String reportDate;
    private String reportDateString;
    private String reportOrgNumber;
    /**
     * resumptionWorkNumber and rwOrgNumber are distinct fields, so setting one leaves the other
     * unchanged.
     */
    private String resumptionWorkNumber;
    private String rwOrgNumber;
    /**
     * The low and average values are text, so ordering them needs numeric parsing; String
     * comparison puts "9" after "10".
     */
    private String lowOrgComplexPower;
    private String avgOrgComplexPower;
    private String focuOrgNumber;
    /**
     * noReportNumber is stored rather than computed from peopleNumber or reportNumber, so nothing
     * here keeps those figures consistent.
     */
    private String noReportNumber;
    private String peopleNumber;
    private String normalNumber;
    private String followNumber;
    private String isolationNumber;

    public String getFollowNumber() {
        return followNumber;
    }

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
        // Setters keep the given text unchanged, null included, with no checks.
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
        // reportDateString is kept apart from reportDate and is not derived from it here.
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

    public String getResumptionWorkNumber() {
        return resumptionWorkNumber;
    }

    public void setResumptionWorkNumber(String resumptionWorkNumber) {
        this.resumptionWorkNumber = resumptionWorkNumber;
    }

    public String getRwOrgNumber() {
        return rwOrgNumber;
    }

    public void setRwOrgNumber(String rwOrgNumber) {
        this.rwOrgNumber = rwOrgNumber;
    }

    public String getLowOrgComplexPower() {
        return lowOrgComplexPower;
    }

    public void setLowOrgComplexPower(String lowOrgComplexPower) {
        this.lowOrgComplexPower = lowOrgComplexPower;
    }

    public String getAvgOrgComplexPower() {
        return avgOrgComplexPower;
    }

    public void setAvgOrgComplexPower(String avgOrgComplexPower) {
        this.avgOrgComplexPower = avgOrgComplexPower;
    }

    public String getFocuOrgNumber() {
        return focuOrgNumber;
    }

    public void setFocuOrgNumber(String focuOrgNumber) {
        this.focuOrgNumber = focuOrgNumber;
    }
}
