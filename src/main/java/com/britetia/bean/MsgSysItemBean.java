/*
 * Holds one system message item with the same sender, organization, topic and status fields as
 * MsgItemBean, plus a receiveId, an organization url, a sender url, a second type code messageType
 * and a noAuditsNumber count. messageType, msgType, noAuditsNumber, sendType, sendUrl, senderId,
 * senderName and showTime have getters only, so they stay 0 or null unless written straight into
 * the fields, while the others have setter pairs.
 */
package com.britetia.bean;

public class MsgSysItemBean {
    private String activityId;
    private String avatarUrl;
    /**
     * checkStatus defaults to 0, and setCheckStatus stores any int with no range check.
     */
    private int checkStatus;
    private String content;
    private String id;
    /**
     * isRead is an int, so a new instance reads 0 and any int can be stored.
     */
    private int isRead;
    /**
     * messageType and msgType are two separate int fields with no link between them; reading one
     * tells nothing about the other.
     */
    private int messageType;
    private int msgType;
    /**
     * noAuditsNumber is an int count defaulting to 0; no setter exists, so no method in this class
     * changes it.
     */
    private int noAuditsNumber;
    private String orgId;
    private String orgName;
    private int orgType;
    private String orgUrl;
    private String receiveId;
    private int sendType;
    private String sendUrl;
    private String senderId;
    private String senderName;
    private String showTime;
    private String topic;
    private String verified;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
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

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getNoAuditsNumber() {
        return noAuditsNumber;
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

    public int getOrgType() {
        return orgType;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public int getSendType() {
        return sendType;
    }

    public String getSendUrl() {
        return sendUrl;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }
}
