/*
 * Mutable holder for one organisation's id, name, URL, calorific-value string and int auth status,
 * with a getter and setter for each field and no other logic.
 */
package com.britetia.bean;

public class ReportOrgBean {
    /**
     * Stays 0 until setAuthStatus is called, since int fields default to zero; any int is
     * accepted.
     */
    private int authStatus;
    private String calorificValue;
    private String orgId;
    private String orgName;
    private String orgUrl;

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getCalorificValue() {
        return calorificValue;
    }

    public void setCalorificValue(String calorificValue) {
        this.calorificValue = calorificValue;
    }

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
}
