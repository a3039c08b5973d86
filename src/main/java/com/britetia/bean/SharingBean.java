/*
 * Plain data holder for one sharing entry, combining its id, name, type, URL and phone with group
 * ids, an auth status, three counters, organization fields, a sort letter and a checked flag. It
 * has no logic: each field is set and read only through its own accessor, and nothing links one
 * field to another.
 */
package com.britetia.bean;

public class SharingBean {
    /**
     * sharingId : ad75fe989f301fc4d2e4d79a4705d349
     * sharingName : 卡密系统测试
     * sharingType : 1
     * sharingUrl : null
     */

    private String sharingId;
    private String sharingName;
    private int sharingType;
    /**
     * sharingUrl may be null, as the sample above shows, so readers must handle a missing value.
     */
    private String sharingUrl;
    /**
     * imGroupId and groupId are two separate strings; no code here keeps them in step.
     */
    private String imGroupId;
    private int authStatus;
    private int calorificValue;    //活跃度(热度值)
    private int activityNumber;    //活动数量
    private int peopleNumber;    //参与人数
    /**
     * checked is the only boolean here; the explicit false matches Java's default, so a new
     * instance always starts unchecked.
     */
    private boolean checked = false;
    private String groupId;

    private String sharingTel; //电话号码

    private int orgType; //组织类型
    /**
     * sortLetters is never derived from sharingName or orgName in this class; anything that groups
     * or orders entries by letter has to set it first.
     */
    private String sortLetters; // 所属字母
    private String orgName;
    /**
     * orgNo is an int while the other ids are strings, and it reads 0 until set.
     */
    private int orgNo;

    public String getSharingName() {
        return sharingName;
    }

    public void setSharingName(String sharingName) {
        this.sharingName = sharingName;
    }

    public String getSharingId() {
        return sharingId;
    }

    public void setSharingId(String sharingId) {
        this.sharingId = sharingId;
    }

    public int getSharingType() {
        return sharingType;
    }

    public void setSharingType(int sharingType) {
        this.sharingType = sharingType;
    }

    public String getSharingUrl() {
        return sharingUrl;
    }

    public void setSharingUrl(String sharingUrl) {
        this.sharingUrl = sharingUrl;
    }

    public String getSharingTel() {
        return sharingTel;
    }

    public void setSharingTel(String sharingTel) {
        this.sharingTel = sharingTel;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public int getCalorificValue() {
        return calorificValue;
    }

    public void setCalorificValue(int calorificValue) {
        this.calorificValue = calorificValue;
    }

    public int getActivityNumber() {
        return activityNumber;
    }

    public void setActivityNumber(int activityNumber) {
        this.activityNumber = activityNumber;
    }

    public int getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(int peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getOrgType() {
        return orgType;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getOrgNo() {
        return orgNo;
    }

    public void setOrgNo(int orgNo) {
        this.orgNo = orgNo;
    }
}
