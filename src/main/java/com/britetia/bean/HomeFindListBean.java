/*
 * Models one entry in a discovery feed whose shape varies: a creator, a friends group, or a
 * message with its own topic, times, images, amount and comments. Counters come as mixed kinds:
 * commentsCount, friendsAttentionNum and friendsPostNum are Strings, while messageCommentNum,
 * thumbsCount and messagePlanAmount are ints. The class mixes read-only fields, read-write pairs
 * and one write-only flag. Header images are held as a list of the nested MessageHeadImgListBean,
 * each pairing an int type with a URL.
 */
package com.britetia.bean;

import java.util.List;

public class HomeFindListBean {
    /**
     * Write-only here: setAttentionFlag exists but no getter does, so nothing in this class reads
     * it back; personalAttentionFlag is a separate field with its own getter and setter.
     */
    private int attentionFlag;
    /**
     * Only a getter exists; it returns the stored list itself, so a caller adding to it changes
     * this entry, and it is null if never filled.
     */
    private List<CommentBean> comments;
    /**
     * A String count, unlike the int messageCommentNum; a value such as "12" must be parsed before
     * any arithmetic, and null must be handled.
     */
    private String commentsCount;
    private String createTimeBefore;
    private String createTimeStr;
    private String creatorCompany;
    private String creatorId;
    private String creatorName;
    private String creatorPos;
    private String creatorUrl;
    private String friendsAttentionNum;
    private String friendsDynamicNum;
    private String friendsId;
    private String friendsMemberNum;
    private String friendsName;
    private String friendsPostNum;
    /**
     * An int, while type further down is a String, so the two kinds of type codes cannot be
     * compared directly.
     */
    private int friendsType;
    private String friendsUrl;
    private String holder;
    private String id;
    private int isThumbs;
    private String linkUrl;
    private String messageBusiness;
    private String messageBusinessTypeStr;
    private int messageCommentNum;
    private String messageCompanyName;
    private String messageContent;
    private String messageEndTimeStr;
    /**
     * Each element pairs an int type with a URL; the list has no setter here and is null unless
     * filled at creation.
     */
    private List<HomeFindListBean.MessageHeadImgListBean> messageHeadImgList;
    /**
     * Read-only int, 0 when absent; it sits apart from the list and is not derived from its size.
     */
    private int messageHeadImgStyle;
    private String messageNewsDigest;
    private int messagePlanAmount;
    private String messageSiteWork;
    private String messageStartTimeStr;
    private String messageTopic;
    private int messageType;
    private int personalAttentionFlag;
    private int personalFriendsJoinFlag;
    private String resourceId;
    private int tab;
    /**
     * No setter here; thumbsCount is a separate int and is not computed from this list, so the two
     * can disagree.
     */
    private List<String> thumbs;
    private int thumbsCount;
    private String type;
    private String verified;

    /**
     * The only way to write attentionFlag; no getter exists to read it back.
     */
    public void setAttentionFlag(int attentionFlag) {
        this.attentionFlag = attentionFlag;
    }

    public List<CommentBean> getComments() {
        return comments;
    }

    public String getCommentsCount() {
        return commentsCount;
    }

    public String getCreateTimeBefore() {
        return createTimeBefore;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getCreatorCompany() {
        return creatorCompany;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCreatorPos() {
        return creatorPos;
    }

    public String getCreatorUrl() {
        return creatorUrl;
    }

    public String getFriendsAttentionNum() {
        return friendsAttentionNum;
    }

    public void setFriendsAttentionNum(String friendsAttentionNum) {
        this.friendsAttentionNum = friendsAttentionNum;
    }

    public String getFriendsDynamicNum() {
        return friendsDynamicNum;
    }

    public String getFriendsId() {
        return friendsId;
    }

    public void setFriendsId(String friendsId) {
        this.friendsId = friendsId;
    }

    public String getFriendsMemberNum() {
        return friendsMemberNum;
    }

    public String getFriendsName() {
        return friendsName;
    }

    public String getFriendsPostNum() {
        return friendsPostNum;
    }

    public void setFriendsPostNum(String friendsPostNum) {
        this.friendsPostNum = friendsPostNum;
    }

    public int getFriendsType() {
        return friendsType;
    }

    public void setFriendsType(int friendsType) {
        this.friendsType = friendsType;
    }

    public String getFriendsUrl() {
        return friendsUrl;
    }

    public String getHolder() {
        return holder;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsThumbs() {
        return isThumbs;
    }

    /**
     * Changes isThumbs alone: thumbs and thumbsCount keep their old values, so a caller must
     * update them itself to keep the entry consistent.
     */
    public void setIsThumbs(int isThumbs) {
        this.isThumbs = isThumbs;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getMessageBusiness() {
        return messageBusiness;
    }

    public String getMessageBusinessTypeStr() {
        return messageBusinessTypeStr;
    }

    public void setMessageBusinessTypeStr(String messageBusinessTypeStr) {
        this.messageBusinessTypeStr = messageBusinessTypeStr;
    }

    public int getMessageCommentNum() {
        return messageCommentNum;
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

    public List<HomeFindListBean.MessageHeadImgListBean> getMessageHeadImgList() {
        return messageHeadImgList;
    }

    public int getMessageHeadImgStyle() {
        return messageHeadImgStyle;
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

    public int getMessageType() {
        return messageType;
    }

    public int getPersonalAttentionFlag() {
        return personalAttentionFlag;
    }

    public void setPersonalAttentionFlag(int personalAttentionFlag) {
        this.personalAttentionFlag = personalAttentionFlag;
    }

    public int getPersonalFriendsJoinFlag() {
        return personalFriendsJoinFlag;
    }

    public String getResourceId() {
        return resourceId;
    }

    public int getTab() {
        return tab;
    }

    /**
     * Returns the stored list reference, so edits made through it change this entry directly.
     */
    public List<String> getThumbs() {
        return thumbs;
    }

    public int getThumbsCount() {
        return thumbsCount;
    }

    /**
     * Sets the count directly; nothing checks it against the size of thumbs.
     */
    public void setThumbsCount(int thumbsCount) {
        this.thumbsCount = thumbsCount;
    }

    public String getType() {
        return type;
    }

    /**
     * Takes a String code, while friendsType and messageType are ints.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    /**
     * Static nested type, so instances can be created without an outer HomeFindListBean; type
     * defaults to 0 and url to null.
     */
    public static class MessageHeadImgListBean {
        private int type;
        private String url;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
