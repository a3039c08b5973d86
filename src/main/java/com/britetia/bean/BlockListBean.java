/*
 * Plain mutable data holder for one list row: ten private fields, each with a getter that returns
 * the stored value and a setter that overwrites it, with no validation, no derived values and no
 * state shared between instances.
 */
package com.britetia.bean;

public class BlockListBean {
    /**
     * activityNumber and peopleNumber are Strings, not numbers, so any arithmetic needs the caller
     * to parse them, and Integer.parseInt throws NumberFormatException on null, empty or
     * non-numeric text.
     */
    private String activityNumber;
    /**
     * A primitive int, so an instance whose setAuthStatus was never called reports 0, and callers
     * cannot tell an unset value from an explicit 0.
     */
    private int authStatus;
    private String avatarUrl;
    private String calorificValue;
    private String id;
    private String orgName;
    private String orgUrl;
    private String peopleNumber;
    private String realName;
    private String tel;

    public String getActivityNumber() {
        return activityNumber;
    }

    public void setActivityNumber(String activityNumber) {
        this.activityNumber = activityNumber;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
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

    public String getOrgUrl() {
        return orgUrl;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }

    public String getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(String peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
