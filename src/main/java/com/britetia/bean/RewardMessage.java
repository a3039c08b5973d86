/*
 * Mutable holder for one message: sender avatar, company and user name, content, id, show date,
 * org id, name and URL, and an int messageType. Values are stored and returned as given, with no
 * checks.
 */
package com.britetia.bean;

public class RewardMessage {
    private String avatarUrl;
    private String company;
    private String content;
    private String id;
    /**
     * Read-only here: there is no setter, so code using this class's setters cannot change it from
     * its default of 0.
     */
    private int messageType;
    private String orgId;
    private String orgName;
    private String orgUrl;
    /**
     * Stored as text exactly as given; this class does no date parsing or formatting.
     */
    private String showDate;
    private String userName;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMessageType() {
        return messageType;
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

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
