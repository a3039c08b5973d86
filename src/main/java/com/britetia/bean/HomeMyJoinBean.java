/*
 * Holds one joined organisation or activity entry with its name, image URL, id and three int
 * codes; the ints default to 0 and the Strings to null until set.
 */
package com.britetia.bean;

public class HomeMyJoinBean {
    private int actType;
    private int authStatus;
    private String id;
    private String orgName;
    private String orgUrl;
    /**
     * type, actType and authStatus are independent ints; setting one never changes the others.
     */
    private int type;

    public int getActType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
