/*
 * Holds report figures for one organisation: several counts and averages kept as Strings, an int
 * complexPower, two int indicators, and the organisation's id, name and image text. Each field has
 * a plain getter and setter, and nothing here computes or cross-checks values; for example,
 * rwNumber is never derived from other counts. Callers must parse the String figures before
 * arithmetic. The int fields read 0 when unset, rather than null.
 */
package com.britetia.bean;

public class OrgReportRtWorkListBean {

    private String reportNumber;
    private String reportDate;
    private String reportDateString;
    private String reportOrgNumber;
    private String rwOrgNumber;
    /**
     * The average is text while complexPower below is an int, so comparing the two means parsing
     * this value first; Double.parseDouble("72.5") gives 72.5.
     */
    private String avgOrgComplexPower;
    private String focuOrgNumber;
    private String lowOrgComplexPower;
    /**
     * orgId, orgUrl and orgName are independent; none is looked up from another here.
     */
    private String orgId;
    private String orgUrl;
    private String orgName;
    /**
     * An int, so an unset value reads as 0 and cannot be told apart from a real zero.
     */
    private int complexPower;
    /**
     * Stored as an int rather than a boolean; this class defines no meaning for its values, so
     * callers compare against their own constants.
     */
    private int isLowerOrg;
    private String followNumber;
    private String normalNumber;
    private String rwNumber;
    /**
     * Same int-as-indicator form as isLowerOrg, defaulting to 0.
     */
    private int isParentOrgRw;
    private String noReportNumber;

    public String getReportNumber() {
        return reportNumber;
    }

    /**
     * Setters accept any text, null included, and keep it as given.
     */
    public void setReportNumber(String reportNumber) {
        this.reportNumber = reportNumber;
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

    public String getReportOrgNumber() {
        return reportOrgNumber;
    }

    public void setReportOrgNumber(String reportOrgNumber) {
        this.reportOrgNumber = reportOrgNumber;
    }

    public String getRwOrgNumber() {
        return rwOrgNumber;
    }

    public void setRwOrgNumber(String rwOrgNumber) {
        this.rwOrgNumber = rwOrgNumber;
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

    public String getLowOrgComplexPower() {
        return lowOrgComplexPower;
    }

    public void setLowOrgComplexPower(String lowOrgComplexPower) {
        this.lowOrgComplexPower = lowOrgComplexPower;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getComplexPower() {
        return complexPower;
    }

    public void setComplexPower(int complexPower) {
        this.complexPower = complexPower;
    }

    public int getIsLowerOrg() {
        return isLowerOrg;
    }

    public void setIsLowerOrg(int isLowerOrg) {
        this.isLowerOrg = isLowerOrg;
    }

    public String getFollowNumber() {
        return followNumber;
    }

    public void setFollowNumber(String followNumber) {
        this.followNumber = followNumber;
    }

    public String getNormalNumber() {
        return normalNumber;
    }

    public void setNormalNumber(String normalNumber) {
        this.normalNumber = normalNumber;
    }

    public String getRwNumber() {
        return rwNumber;
    }

    public void setRwNumber(String rwNumber) {
        this.rwNumber = rwNumber;
    }

    public int getIsParentOrgRw() {
        return isParentOrgRw;
    }

    public void setIsParentOrgRw(int isParentOrgRw) {
        this.isParentOrgRw = isParentOrgRw;
    }

    public String getNoReportNumber() {
        return noReportNumber;
    }

    public void setNoReportNumber(String noReportNumber) {
        this.noReportNumber = noReportNumber;
    }
}
