/*
 * Holds one business message as plain properties: company, contact name and phone, digest, site
 * work, planned amount, business type and start and end times. Each field has a getter and setter
 * that store and return values without checks or conversion, so a fresh instance has null Strings
 * and a 0.0 amount.
 */
package com.britetia.bean;

public class BusinessBean {

    private String id;
    private String messageCompanyName;
    private String messageLinkName;
    private String messageLinkPhone;
    private String messageNewsDigest;
    private String messageSiteWork;
    /**
     * A double, so decimal amounts such as 0.1 are held as binary approximations; sums of many
     * amounts can drift in the last digits.
     */
    private double messagePlanAmount;
    private String messageBusinessTypeStr;
    /**
     * Type and both times are already text; nothing here parses them or checks that the start
     * comes before the end.
     */
    private String messageStartTimeStr;
    private String messageEndTimeStr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessageBusinessTypeStr() {
        return messageBusinessTypeStr;
    }

    public String getMessageCompanyName() {
        return messageCompanyName;
    }

    public void setMessageCompanyName(String messageCompanyName) {
        this.messageCompanyName = messageCompanyName;
    }

    public void setMessageBusinessTypeStr(String messageBusinessTypeStr) {
        this.messageBusinessTypeStr = messageBusinessTypeStr;
    }

    public String getMessageNewsDigest() {
        return messageNewsDigest;
    }

    public void setMessageNewsDigest(String messageNewsDigest) {
        this.messageNewsDigest = messageNewsDigest;
    }

    public String getMessageLinkName() {
        return messageLinkName;
    }

    public void setMessageLinkName(String messageLinkName) {
        this.messageLinkName = messageLinkName;
    }

    public String getMessageLinkPhone() {
        return messageLinkPhone;
    }

    public void setMessageLinkPhone(String messageLinkPhone) {
        this.messageLinkPhone = messageLinkPhone;
    }

    public String getMessageSiteWork() {
        return messageSiteWork;
    }

    public void setMessageSiteWork(String messageSiteWork) {
        this.messageSiteWork = messageSiteWork;
    }

    /**
     * Returns 0.0 when never set, which can't be told apart from a real zero amount.
     */
    public double getMessagePlanAmount() {
        return messagePlanAmount;
    }

    public void setMessagePlanAmount(double messagePlanAmount) {
        this.messagePlanAmount = messagePlanAmount;
    }

    public String getMessageStartTimeStr() {
        return messageStartTimeStr;
    }

    public void setMessageStartTimeStr(String messageStartTimeStr) {
        this.messageStartTimeStr = messageStartTimeStr;
    }

    public String getMessageEndTimeStr() {
        return messageEndTimeStr;
    }

    public void setMessageEndTimeStr(String messageEndTimeStr) {
        this.messageEndTimeStr = messageEndTimeStr;
    }
}
