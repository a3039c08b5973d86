/*
 * Holds one opportunity entry as plain fields with accessors and no logic. Every field except
 * thumbs has a setter, and thumbs can only be read through this class. Start and end times are
 * preformatted Strings that the class neither parses nor compares. The planned amount, by
 * contrast, is an int.
 */
package com.britetia.bean;

import java.util.List;

public class OrgChanceListBean {
    private String id;
    /**
     * Int flag with default 0; setIsThumbs takes any int and does not update thumbsCount or
     * thumbs.
     */
    private int isThumbs;
    private String messageBusinessTypeStr;
    private String messageCompanyName;
    private String messageContent;
    /**
     * Text only; nothing checks that it falls after messageStartTimeStr.
     */
    private String messageEndTimeStr;
    private String messageNewsDigest;
    /**
     * An int, so it defaults to 0 and has no upper or lower bound check.
     */
    private int messagePlanAmount;
    private String messageSiteWork;
    private String messageStartTimeStr;
    private String messageTopic;
    /**
     * Read-only list handed back by reference; null unless filled from outside the accessors.
     */
    private List<String> thumbs;
    /**
     * Stored apart from thumbs, so it can differ from that list's size.
     */
    private int thumbsCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsThumbs() {
        return isThumbs;
    }

    public void setIsThumbs(int isThumbs) {
        this.isThumbs = isThumbs;
    }

    public String getMessageBusinessTypeStr() {
        return messageBusinessTypeStr;
    }

    public void setMessageBusinessTypeStr(String messageBusinessTypeStr) {
        this.messageBusinessTypeStr = messageBusinessTypeStr;
    }

    public String getMessageCompanyName() {
        return messageCompanyName;
    }

    public void setMessageCompanyName(String messageCompanyName) {
        this.messageCompanyName = messageCompanyName;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getMessageEndTimeStr() {
        return messageEndTimeStr;
    }

    public void setMessageEndTimeStr(String messageEndTimeStr) {
        this.messageEndTimeStr = messageEndTimeStr;
    }

    public String getMessageNewsDigest() {
        return messageNewsDigest;
    }

    public void setMessageNewsDigest(String messageNewsDigest) {
        this.messageNewsDigest = messageNewsDigest;
    }

    public int getMessagePlanAmount() {
        return messagePlanAmount;
    }

    public void setMessagePlanAmount(int messagePlanAmount) {
        this.messagePlanAmount = messagePlanAmount;
    }

    public String getMessageSiteWork() {
        return messageSiteWork;
    }

    public void setMessageSiteWork(String messageSiteWork) {
        this.messageSiteWork = messageSiteWork;
    }

    public String getMessageStartTimeStr() {
        return messageStartTimeStr;
    }

    public void setMessageStartTimeStr(String messageStartTimeStr) {
        this.messageStartTimeStr = messageStartTimeStr;
    }

    public String getMessageTopic() {
        return messageTopic;
    }

    public void setMessageTopic(String messageTopic) {
        this.messageTopic = messageTopic;
    }

    public List<String> getThumbs() {
        return thumbs;
    }

    public int getThumbsCount() {
        return thumbsCount;
    }

    public void setThumbsCount(int thumbsCount) {
        this.thumbsCount = thumbsCount;
    }
}
