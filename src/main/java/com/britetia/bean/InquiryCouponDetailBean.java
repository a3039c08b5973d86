/*
 * Holds the details of an inquiry: the organisation and creator shown with it, an end time, a
 * title, opening and closing texts, a reply flag and a list of subjects. Several of these fields
 * have getters only.
 */
package com.britetia.bean;

import java.util.List;

public class InquiryCouponDetailBean {
    private String avatarUrl;
    private String createUid;
    private String endTime;
    /**
     * endWords, isReply, questionTitle, subjects and welcomeWords have no setters, so they keep
     * null or 0 unless filled at creation.
     */
    private String endWords;
    private String id;
    /**
     * An int flag defaulting to 0 when absent.
     */
    private int isReply;
    private String orgName;
    private String orgUrl;
    private String questionTitle;
    private String realName;
    private List<SubjectsBean> subjects;
    private String welcomeWords;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndWords() {
        return endWords;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsReply() {
        return isReply;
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

    public String getQuestionTitle() {
        return questionTitle;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * Returns the stored list itself, or null; changes made through it alter this bean.
     */
    public List<SubjectsBean> getSubjects() {
        return subjects;
    }

    public String getWelcomeWords() {
        return welcomeWords;
    }
}
