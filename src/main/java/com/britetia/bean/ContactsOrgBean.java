/*
 * Holds one contact-list entry for a circle, with its ids, name, member count, image url and a
 * letter used for sorting, all set and read through plain accessors. Unlike the other beans here
 * it does not implement Serializable.
 */
package com.britetia.bean;

/**
 * 通讯录-商会、圈子
 */

public class ContactsOrgBean {
    //群id
    private String id;
    //圈子名称
    private String orgName;
    //排序用的字母
    private String sortLetters;
    //商会id
    private String orgId;
    /**
     * An int count that reads 0 until setPeopleNumber is called.
     */
    private int peopleNumber;
    /**
     * A separate field from type; the setters never copy one into the other.
     */
    private String groupName;
    //接口返回的分组名
    private String type;
    private String orgUrl;

    public void setId(String id) {
        this.id = id;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public String getId() {
        return id;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    /**
     * Declared after its accessors, which Java allows; it starts null like the other strings.
     */
    private String imGroupId;//群id

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getPeopleNumber() {
        return peopleNumber;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setPeopleNumber(int peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Defaults to 0, so an entry whose status is never set reads as not certified under the codes
     * in this comment.
     */
    private int authStatus; //是否认证（1是0否）

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }
}
