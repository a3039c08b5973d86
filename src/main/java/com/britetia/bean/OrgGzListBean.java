/*
 * Carries one organisation row as plain fields that are read and written one at a time, and no
 * logic ties any two of them together.
 */
package com.britetia.bean;

public class OrgGzListBean {
    /**
     * This field has a getter but no setter, so an instance built here keeps it null. It is text,
     * not a number, so counting or sorting by it needs parsing first.
     */
    private String attentionCount;
    private int authStatus;
    /**
     * The value is text here, while OrgHotBean keeps a field of the same name as an int.
     */
    private String calorificValue;
    private String id;
    private String orgName;
    private String orgType;
    private String orgUrl;

    public String getAttentionCount() {
        return attentionCount;
    }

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }
}
