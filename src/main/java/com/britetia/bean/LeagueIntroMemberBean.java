/*
 * Describes one organization entry with an id, name, image url, auth status and two further
 * strings, plus a mutable check flag. Only president and unionMember lack setters, so they read
 * null unless written straight into the fields.
 */
package com.britetia.bean;

public class LeagueIntroMemberBean {
    private int authStatus;
    private String id;
    /**
     * Exposed as the bean property check through isCheck() and setCheck(); a new instance starts
     * false.
     */
    private boolean isCheck;
    private String orgName;
    private String orgUrl;
    private String president;
    private String unionMember;

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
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

    public String getPresident() {
        return president;
    }

    public String getUnionMember() {
        return unionMember;
    }
}
