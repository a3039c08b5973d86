/*
 * Mutable record for one listed item, combining creator and organization details, message fields
 * such as start and end time text, company name and planned amount, image dimensions and two
 * nested lists. Every field is private and exposed through a getter, and most also have a setter;
 * banner, createdDateStr, creator, creatorName and extraProperties can only be read. No method
 * computes or validates anything: each setter overwrites its field, and each getter hands back the
 * stored value or reference.
 */
package com.britetia.bean;

import java.util.List;

public class ChanceCollectsBean {
    /**
     * The list is stored and returned by reference with no copy, so adding to or clearing the list
     * a caller got from getAttachments changes this bean too; it is null until set.
     */
    private List<AttachmentsBean> attachments;
    private int authStatus;
    private String avatarUrl;
    private String banner;
    private String content;
    private String createdDateStr;
    private String creator;
    private String creatorName;
    /**
     * No setter or constructor assigns extraProperties, so methods here only read it, and it stays
     * null unless filled from outside them; callers need a null check before iterating.
     */
    private List<extraPropertiesBean> extraProperties;
    private String id;
    /**
     * imgH and imgw hold the image size as ints and default to 0; any code that divides one by the
     * other, for example to get an aspect ratio, must guard against 0, because int division by 0
     * throws ArithmeticException.
     */
    private int imgH;
    private int imgw;
    /**
     * isCollection is a String, not a boolean, so checks must compare text and handle null; the
     * class does not restrict which values it may hold.
     */
    private String isCollection;
    private String messageBusinessTypeStr;
    private String messageCompanyName;
    private String messageEndTimeStr;
    private String messageNewsDigest;
    /**
     * Stored as a double, so decimal amounts are held approximately: 0.1 + 0.2 gives
     * 0.30000000000000004, and exact equality tests or repeated sums can drift.
     */
    private double messagePlanAmount;
    private String messageSiteWork;
    private String messageStartTimeStr;
    private String orgId;
    private String orgName;
    private String orgUrl;
    private String showDate;
    private String startTime;
    private String title;
    /**
     * type defaults to 0 when never set, and nothing here limits its range.
     */
    private int type;

    public List<AttachmentsBean> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentsBean> attachments) {
        this.attachments = attachments;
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

    public String getBanner() {
        return banner;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedDateStr() {
        return createdDateStr;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public List<extraPropertiesBean> getExtraProperties() {
        return extraProperties;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getImgH() {
        return imgH;
    }

    public void setImgH(int imgH) {
        this.imgH = imgH;
    }

    public int getImgw() {
        return imgw;
    }

    public void setImgw(int imgw) {
        this.imgw = imgw;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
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

    public double getMessagePlanAmount() {
        return messagePlanAmount;
    }

    public void setMessagePlanAmount(double messagePlanAmount) {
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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
