/*
 * Holds the details of one bill record as plain fields with accessors and no logic. Nine fields
 * have only a getter: account, applyExplain, applyId, applyTime, checkId, checkName, checkUrl,
 * payType and relationType. Those can't be changed through this class and keep their defaults
 * unless filled from outside the accessors. Every time value, such as applyTime, checkTime,
 * createTime and actStartTime, is kept as a String that nothing here parses or orders.
 */
package com.britetia.bean;

public class OrgBillDetailsBean {
    /**
     * No setter; reads null unless filled from outside the accessors.
     */
    private String account;
    private String actAddress;
    private String actStartTime;
    private String applyExplain;
    private String applyId;
    private String applyName;
    /**
     * Preformatted time text with no setter, unlike checkTime and createTime, which can be set.
     */
    private String applyTime;
    private String avatarUrl;
    private String checkId;
    private String checkName;
    private String checkTime;
    private String checkUrl;
    private String createName;
    private String createTime;
    private String createUid;
    private String createUrl;
    private String orgId;
    private String orgName;
    private String orgUrl;
    /**
     * Int code with no setter, defaulting to 0; the class attaches no meaning to its values.
     */
    private int payType;
    /**
     * Another read-only int code that defaults to 0; nothing here checks its range.
     */
    private int relationType;
    private String topic;

    public String getAccount() {
        return account;
    }

    public String getActAddress() {
        return actAddress;
    }

    public void setActAddress(String actAddress) {
        this.actAddress = actAddress;
    }

    public String getActStartTime() {
        return actStartTime;
    }

    public void setActStartTime(String actStartTime) {
        this.actStartTime = actStartTime;
    }

    public String getApplyExplain() {
        return applyExplain;
    }

    public String getApplyId() {
        return applyId;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCheckId() {
        return checkId;
    }

    public String getCheckName() {
        return checkName;
    }

    public String getCheckTime() {
        return checkTime;
    }

    /**
     * Stores the given text as is; no format or ordering check is made against applyTime.
     */
    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getCheckUrl() {
        return checkUrl;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getCreateUrl() {
        return createUrl;
    }

    public void setCreateUrl(String createUrl) {
        this.createUrl = createUrl;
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

    public int getPayType() {
        return payType;
    }

    public int getRelationType() {
        return relationType;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
