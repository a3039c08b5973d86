/*
 * Serializable, mutable record for one search result of any of the kinds listed on type, carrying
 * the union of their fields. These include shared identity and creator fields, activity fields
 * prefixed act, post and article fields, and tender fields prefixed message. Nothing in the class
 * links a field to a type value or checks that the matching group is filled, so readers must pick
 * fields by type themselves. All members are plain field accessors, and the only state beyond what
 * callers set is the "0" default on friendsPostNum.
 */
package com.britetia.bean;

import java.io.Serializable;
import java.util.List;

public class SearchColumnBean implements Serializable {

    /**
     * As an int, an unset type reads as 0, which matches none of the four listed kinds.
     */
    private int type;//圈子类型 1-圈子 2-文章 3-活动 4招标信息
    private String id;
    private String realName;//帖子，圈子 创建人
    private int memberLevel;
    /**
     * Held as a stored number supplied by callers; the bean does not compute heat from shares,
     * views or comments.
     */
    private int calorificValue;//热度值，以字段形式存
    private String avatarUrl;//头像
    private String orgName;//帖子，圈子的企业
    private String orgUrl;
    /**
     * actType, actStatus and authStatus all start their listed codes at 1, so an unset value reads
     * as 0, which none of those codes use.
     */
    private int actType;//活动类型，1-人工，2-线上，3-链接
    private String poster;
    private String topic;
    private String actStartTime;
    private String actEndTime;
    private String actAddress;
    private int actStatus;//活动状态，1-报名中，2-正在进行，3-已结束
    private String createTime;//文章，圈子，活动创建时间
    private int share;//分享数
    private int authStatus;//业主认证，1-已认证，2-待认证，3-未认证
    /**
     * actCount and memberCount are separate counters, and nothing here keeps memberCount in step
     * with the size of actMemberList.
     */
    private int actCount;//关注数
    private int memberCount;//活动总人数
    private int seeNumber;//文章总浏览量
    private int commentNum;//评论量
    private int isOrg;//是否超级号
    private String createUid;//创建人
    /**
     * Unlike actType, this activity type code is a String, so an unset value reads as null and it
     * must be compared as text, for example "1" rather than 1.
     */
    private String orgActType;//圈活动类型 1-周期性，2-时间点
    private String orgId;
    /**
     * showDate is kept apart from actStartTime and actEndTime; the bean does not build it from
     * them.
     */
    private String showDate;//暂时格式化放置（后台处理）圈活动显示时间

    /**
     * attachments and content both describe post content, but the bean stores them independently
     * and does no conversion between them.
     */
    private List<AttachmentsBean> attachments;//帖子内容
    private String content;//帖子内容（前台转化）
    private List<String> avatarUrls;//帖子头像
    /**
     * number is a plain stored total and is not derived from any of the lists in this class.
     */
    private int number;//总数量
    private String actPoster;// 活动封面
    private String createName;//活动创建者名称

    /**
     * posterUrl is a list, while poster and actPoster are single strings; each is set on its own,
     * and none is derived from another.
     */
    private List<String> posterUrl;
    /**
     * This is the only field with an initialiser, so a fresh bean reports "0" here while every
     * other String field starts as null.
     */
    private String friendsPostNum = "0";//是否是好友圈的文章 0 否 1 是
    private String createCompany;
    private String createPost;
    /**
     * createHoursBefore is kept as a ready string; no time arithmetic against createTime happens
     * in this class.
     */
    private String createHoursBefore;
    /**
     * Has the same 0/1 meaning as friendsPostNum but is held as an int, so both read as 0 on a
     * fresh bean even though one is text and the other a number.
     */
    private int friendsAttentionNum;//是否被关注 0 否 1 是
    private List<UserHeadBean> actMemberList;

    /**
     * h5URL is stored as given; no link validation or encoding happens here.
     */
    private String h5URL;//外链
    private String searchKey;//关键字
    /**
     * orgType, verified and isOrg are three separate markers stored independently, and nothing
     * here keeps them consistent; verified is a String while the other two are ints.
     */
    private int orgType;//是否企业
    private String verified;//是否认证

    /**
     * The message fields carry tender details; the start time, end time and business type are held
     * as strings, so no date or code conversion happens here.
     */
    private String messageLinkName;
    private String messageLinkPhone;
    private String messageSiteWork;
    /**
     * As a double, an unset amount reads as 0.0 and cannot be told apart from an explicit zero.
     */
    private double messagePlanAmount;
    private String messageStartTimeStr;
    private String messageEndTimeStr;
    private String messageCompanyName;
    private String messageBusinessTypeStr;
    private String messageNewsDigest;//	招投标摘要

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getMessageNewsDigest() {
        return messageNewsDigest;
    }

    public void setMessageNewsDigest(String messageNewsDigest) {
        this.messageNewsDigest = messageNewsDigest;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public int getOrgType() {
        return orgType;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public String getH5URL() {
        return h5URL;
    }

    public void setH5URL(String h5URL) {
        this.h5URL = h5URL;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }

    public int getCalorificValue() {
        return calorificValue;
    }

    public void setCalorificValue(int calorificValue) {
        this.calorificValue = calorificValue;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getActType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getActStartTime() {
        return actStartTime;
    }

    public void setActStartTime(String actStartTime) {
        this.actStartTime = actStartTime;
    }

    public String getActEndTime() {
        return actEndTime;
    }

    public void setActEndTime(String actEndTime) {
        this.actEndTime = actEndTime;
    }

    public String getActAddress() {
        return actAddress;
    }

    public void setActAddress(String actAddress) {
        this.actAddress = actAddress;
    }

    public int getActStatus() {
        return actStatus;
    }

    public void setActStatus(int actStatus) {
        this.actStatus = actStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public String getOrgUrl() {
        return orgUrl;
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

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public int getActCount() {
        return actCount;
    }

    public void setActCount(int actCount) {
        this.actCount = actCount;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getSeeNumber() {
        return seeNumber;
    }

    public void setSeeNumber(int seeNumber) {
        this.seeNumber = seeNumber;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getIsOrg() {
        return isOrg;
    }

    public void setIsOrg(int isOrg) {
        this.isOrg = isOrg;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getOrgActType() {
        return orgActType;
    }

    public void setOrgActType(String orgActType) {
        this.orgActType = orgActType;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public List<AttachmentsBean> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentsBean> attachments) {
        this.attachments = attachments;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getAvatarUrls() {
        return avatarUrls;
    }

    public void setAvatarUrls(List<String> avatarUrls) {
        this.avatarUrls = avatarUrls;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getActPoster() {
        return actPoster;
    }

    public void setActPoster(String actPoster) {
        this.actPoster = actPoster;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public List<String> getPosterUrl() {
        return posterUrl;
    }

    /**
     * Stores the caller's list, not a copy. The same holds for the other list setters, so edits to
     * a passed list show through the getters.
     */
    public void setPosterUrl(List<String> posterUrl) {
        this.posterUrl = posterUrl;
    }

    /**
     * Returns "0" until setFriendsPostNum is called, and null if it is later set to null.
     */
    public String getFriendsPostNum() {
        return friendsPostNum;
    }

    public void setFriendsPostNum(String friendsPostNum) {
        this.friendsPostNum = friendsPostNum;
    }

    public String getCreateCompany() {
        return createCompany;
    }

    public void setCreateCompany(String createCompany) {
        this.createCompany = createCompany;
    }

    public String getCreatePost() {
        return createPost;
    }

    public void setCreatePost(String createPost) {
        this.createPost = createPost;
    }

    public String getCreateHoursBefore() {
        return createHoursBefore;
    }

    public void setCreateHoursBefore(String createHoursBefore) {
        this.createHoursBefore = createHoursBefore;
    }

    public int getFriendsAttentionNum() {
        return friendsAttentionNum;
    }

    public void setFriendsAttentionNum(int friendsAttentionNum) {
        this.friendsAttentionNum = friendsAttentionNum;
    }

    public List<UserHeadBean> getActMemberList() {
        return actMemberList;
    }

    public void setActMemberList(List<UserHeadBean> actMemberList) {
        this.actMemberList = actMemberList;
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
     * Returns the primitive amount directly, so callers never receive null for it.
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

    public String getMessageCompanyName() {
        return messageCompanyName;
    }

    public void setMessageCompanyName(String messageCompanyName) {
        this.messageCompanyName = messageCompanyName;
    }

    public String getMessageBusinessTypeStr() {
        return messageBusinessTypeStr;
    }

    public void setMessageBusinessTypeStr(String messageBusinessTypeStr) {
        this.messageBusinessTypeStr = messageBusinessTypeStr;
    }
}
