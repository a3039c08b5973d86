/*
 * Holds one collected item as a wide set of fields covering people, organisations, posts and
 * activities, with getters and a handful of setters and no logic. Only nine fields have setters:
 * orgId, orgType, realName, recommendStatus, type, topic, content, newsDigest and context. Every
 * other field can only be read through this class, so it keeps its Java default (null, 0) unless
 * filled by means other than these methods. The two lists are stored and returned as the same
 * objects, never copied.
 */
package com.britetia.bean;

import android.content.Context;

import java.util.List;

public class NewAllCollectsBean {
    /**
     * Read-only here; there is no setter, so it stays null unless filled from outside the
     * accessors.
     */
    private String collectionId;
    private String orgId;
    private int orgType;
    private String realName;
    /**
     * Kept as a String, unlike authStatus and actStatus which are int, so it must be compared as
     * text.
     */
    private String recommendStatus;
    private int type;
    private String createUid;
    private String orgActType;
    private String h5URL;
    private String orgName;
    private String orgUrl;
    private int authStatus;
    /**
     * A String flag that sits beside the int authStatus; the class keeps the two apart and never
     * derives one from the other.
     */
    private String verified;
    private String avatarUrl;
    private String userName;
    private String topic;
    private String content;
    private String newsDigest;
    private String title;
    private String imageUrl;
    private String showDate;
    private String createdDateStr;
    /**
     * Counters are plain ints with no setters; an item that never had them filled reads 0, not
     * null.
     */
    private int messageSeeNumber;
    private int messageCommentsNumber;
    private int sharesNumber;
    private String actPoster;
    private String actAddress;
    private int actStatus;
    private int actPartNumber;
    /**
     * The getter hands back this very list, so a caller that edits it also edits the bean.
     */
    private List<String> avatarUrls;
    /**
     * Returned by reference like avatarUrls; null when no list was filled in.
     */
    private List<AttachmentsBean> attachments;
    /**
     * These six int counters are read-only here and default to 0.
     */
    private int memberLevel;
    private int userCalorificValue;
    private int userOrgNum;
    private int orgActCount;
    private int orgCalorificValue;
    private int orgUserCount;
    /** The screen that built this row; the row managers open pages and read resources from it. */
    private transient Context context;

    public String getCollectionId() {
        return collectionId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public int getOrgType() {
        return orgType;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRecommendStatus() {
        return recommendStatus;
    }

    public void setRecommendStatus(String recommendStatus) {
        this.recommendStatus = recommendStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreateUid() {
        return createUid;
    }

    public String getOrgActType() {
        return orgActType;
    }

    public String getH5URL() {
        return h5URL;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public String getVerified() {
        return verified;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNewsDigest() {
        return newsDigest;
    }

    public void setNewsDigest(String newsDigest) {
        this.newsDigest = newsDigest;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShowDate() {
        return showDate;
    }

    public String getCreatedDateStr() {
        return createdDateStr;
    }

    public int getMessageSeeNumber() {
        return messageSeeNumber;
    }

    public int getMessageCommentsNumber() {
        return messageCommentsNumber;
    }

    public int getSharesNumber() {
        return sharesNumber;
    }

    public String getActPoster() {
        return actPoster;
    }

    public String getActAddress() {
        return actAddress;
    }

    public int getActStatus() {
        return actStatus;
    }

    public int getActPartNumber() {
        return actPartNumber;
    }

    public List<String> getAvatarUrls() {
        return avatarUrls;
    }

    public List<AttachmentsBean> getAttachments() {
        return attachments;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public int getUserCalorificValue() {
        return userCalorificValue;
    }

    public int getUserOrgNum() {
        return userOrgNum;
    }

    public int getOrgActCount() {
        return orgActCount;
    }

    public int getOrgCalorificValue() {
        return orgCalorificValue;
    }

    public int getOrgUserCount() {
        return orgUserCount;
    }

    /**
     * Returns null until setContext has been called, because no constructor assigns it.
     */
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
