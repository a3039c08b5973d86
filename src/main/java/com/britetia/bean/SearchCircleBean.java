/*
 * Flat mutable record for one circle search hit, holding an identity, organisation display fields,
 * two counters and two int flags, each with a plain getter and setter and no checks.
 */
package com.britetia.bean;

public class SearchCircleBean {

    private String id;
    private String orgUrl;
    private String orgName;
    private String applyName;
    private int postNumber;
    private int peopleNumber;
    /**
     * isOrg and isDefaultFriends are ints rather than booleans, so an unset flag reads as 0, and
     * the meaning of other values is left to callers.
     */
    private int isOrg;
    private int isDefaultFriends;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    /**
     * Sits among the orgUrl accessors but reads and writes only isDefaultFriends.
     */
    public int getIsDefaultFriends() {
        return isDefaultFriends;
    }

    public void setIsDefaultFriends(int isDefaultFriends) {
        this.isDefaultFriends = isDefaultFriends;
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

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public int getPostNumber() {
        return postNumber;
    }

    public void setPostNumber(int postNumber) {
        this.postNumber = postNumber;
    }

    public int getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(int peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public int getIsOrg() {
        return isOrg;
    }

    public void setIsOrg(int isOrg) {
        this.isOrg = isOrg;
    }
}
