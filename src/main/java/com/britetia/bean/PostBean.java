/*
 * Holds one post: author and organisation details, text and media, counts, int flags and nested
 * lists of comments, images, files and member avatars, plus an optional activity and goods record.
 * Data enters either through the 26-argument constructor, which fills a subset of fields, or
 * through per-field setters, and nothing here computes one field from another. Thirteen fields
 * have getters only and no constructor slot, so they stay null or 0 unless filled outside these
 * methods. Because the class is Serializable, every non-null object it references must also be
 * serializable when it is written.
 */
package com.britetia.bean;

import java.io.Serializable;
import java.util.List;

public class PostBean implements Serializable {
    /**
     * Typed as PostAtvListBean, which is Serializable. It has a getter only and no constructor
     * slot, so it is null for instances built here.
     */
    private PostAtvListBean act;
    private String area;
    private String avatarUrl;
    private String businessIndustry;
    /**
     * An int code paired with businessTypeStr. setBusinessType does not touch the string, so the
     * two can disagree after a set.
     */
    private int businessType;
    private String businessTypeStr;
    /**
     * Set only through the constructor, because there is no setter. The getter returns the same
     * list reference, so callers that edit the result edit this bean.
     */
    private List<CommentBean> comments;
    /**
     * An int count kept beside the text commentsCountStr. commentsCount has no setter and neither
     * field updates the other, so the string stays null after either constructor.
     */
    private int commentsCount;
    private String commentsCountStr;
    private String company;
    private String content;
    private String createTime;
    private String createUid;
    private String demand;
    /**
     * This field and goodsInfo have setters but no constructor slot, so both are null until
     * setFileCollection or setGoodsInfo is called.
     */
    private List<FileComBean> fileCollection;
    private String friendsTopic;
    private GoodsInfoBean goodsInfo;
    private String id;
    private String imageUrl;
    private List<ImgCollection> imgCollection;
    /**
     * The is-prefixed flags here are ints, not booleans, so tests compare numbers. Which numbers
     * mean what is not defined in this class.
     */
    private int isAdmin;
    private int isBlock;
    private int isEssences;
    private int isEstoppel;
    private int isJoin;
    private int isOrgPrivate;
    private int isReward;
    /**
     * Unlike the other is-prefixed flags, this one is a String, so tests must compare text with
     * equals and allow for null rather than use numeric checks.
     */
    private String isShield;
    private int isThumbs;
    private int isTop;
    /**
     * List fields are stored and returned by reference, never copied. A list passed to the
     * constructor or a setter therefore stays shared with its caller.
     */
    private List<String> memberHeadImgs;
    private String orgId;
    private String orgName;
    private String orgUrl;
    private String post;
    private int postCount;
    private int rewardCount;
    private String showDate;
    private String specialty;
    private String telphone;
    /**
     * An int count paired with thumbsCountStr. setThumbsCount updates only the int: after
     * setThumbsCount(5), the string keeps whatever it held, which is null for a freshly built
     * bean.
     */
    private int thumbsCount;
    private String thumbsCountStr;
    private List<String> thumbsList;
    private String topicName;
    /**
     * An int with no constructor slot, so a bean made with either constructor reports 0 until
     * setType runs.
     */
    private int type;
    private int userCount;
    private String userName;
    private String verified;

    public PostBean() {
    }

    /**
     * Fills 26 of the 48 fields, in an order that mixes strings, ints and lists. Many neighbouring
     * parameters share a type, so a swapped pair such as userCount and postCount compiles without
     * complaint. Fields left out, such as type, post, telphone, verified and goodsInfo, need their
     * setters, and thirteen others have no setter at all.
     */
    public PostBean(String id, String orgId, String imageUrl, String content, String orgName, String orgUrl, String avatarUrl, String userName, String createUid, String company, String topicName, int isTop, int isJoin, int isAdmin, String showDate, int userCount, int postCount, int isThumbs, int thumbsCount, List<String> memberHeadImgs, List<ImgCollection> imgCollection, List<CommentBean> comments, int commentsCount, int isBlock, String isShield, String createTime) {
        this.id = id;
        this.orgId = orgId;
        this.imageUrl = imageUrl;
        this.content = content;
        this.orgName = orgName;
        this.orgUrl = orgUrl;
        this.avatarUrl = avatarUrl;
        this.userName = userName;
        this.createUid = createUid;
        this.company = company;
        this.topicName = topicName;
        this.isTop = isTop;
        this.isJoin = isJoin;
        this.isAdmin = isAdmin;
        this.showDate = showDate;
        this.userCount = userCount;
        this.postCount = postCount;
        this.isThumbs = isThumbs;
        this.thumbsCount = thumbsCount;
        this.memberHeadImgs = memberHeadImgs;
        this.imgCollection = imgCollection;
        this.comments = comments;
        this.commentsCount = commentsCount;
        this.isBlock = isBlock;
        this.isShield = isShield;
        this.createTime = createTime;
    }

    public PostAtvListBean getAct() {
        return act;
    }

    public String getArea() {
        return area;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getBusinessIndustry() {
        return businessIndustry;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getBusinessTypeStr() {
        return businessTypeStr;
    }

    public List<CommentBean> getComments() {
        return comments;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public String getCommentsCountStr() {
        return commentsCountStr;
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

    public String getDemand() {
        return demand;
    }

    public List<FileComBean> getFileCollection() {
        return fileCollection;
    }

    public void setFileCollection(List<FileComBean> fileCollection) {
        this.fileCollection = fileCollection;
    }

    public String getFriendsTopic() {
        return friendsTopic;
    }

    public GoodsInfoBean getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(GoodsInfoBean goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<ImgCollection> getImgCollection() {
        return imgCollection;
    }

    public void setImgCollection(List<ImgCollection> imgCollection) {
        this.imgCollection = imgCollection;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public int getIsBlock() {
        return isBlock;
    }

    public void setIsBlock(int isBlock) {
        this.isBlock = isBlock;
    }

    public int getIsEssences() {
        return isEssences;
    }

    public void setIsEssences(int isEssences) {
        this.isEssences = isEssences;
    }

    public int getIsEstoppel() {
        return isEstoppel;
    }

    public void setIsEstoppel(int isEstoppel) {
        this.isEstoppel = isEstoppel;
    }

    /**
     * The isJoin, userCount, comments and commentsCount fields have no setters, so only the filled
     * constructor assigns them, and the no-argument form leaves them 0 or null.
     */
    public int getIsJoin() {
        return isJoin;
    }

    public int getIsOrgPrivate() {
        return isOrgPrivate;
    }

    public int getIsReward() {
        return isReward;
    }

    public String getIsShield() {
        return isShield;
    }

    public void setIsShield(String isShield) {
        this.isShield = isShield;
    }

    public int getIsThumbs() {
        return isThumbs;
    }

    public void setIsThumbs(int isThumbs) {
        this.isThumbs = isThumbs;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public List<String> getMemberHeadImgs() {
        return memberHeadImgs;
    }

    public void setMemberHeadImgs(List<String> memberHeadImgs) {
        this.memberHeadImgs = memberHeadImgs;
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

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getSpecialty() {
        return specialty;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public int getThumbsCount() {
        return thumbsCount;
    }

    public void setThumbsCount(int thumbsCount) {
        this.thumbsCount = thumbsCount;
    }

    public String getThumbsCountStr() {
        return thumbsCountStr;
    }

    /**
     * Returns null for beans built here, because thumbsList has neither a setter nor a constructor
     * slot.
     */
    public List<String> getThumbsList() {
        return thumbsList;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserCount() {
        return userCount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }
}
