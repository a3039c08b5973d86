/*
 * Holds one item made of organisation details, author details, text, image links, int flags, an
 * image list and a comment list. Every accessor only reads or assigns its field, and nothing is
 * checked or derived. The class implements neither Serializable nor Parcelable, so it cannot be
 * passed whole through Java serialization or a Parcel as it stands.
 */
package com.britetia.bean;

import java.util.List;

public class MemberHomeBean {
    private String id;
    private String orgId;
    private String orgName;
    private String orgUrl;
    private String showDate;
    private String createName;
    private String avatarUrl;
    private String imageUrl;
    private String newsDigest;
    private String content;
    private String userName;
    /**
     * commentsNumber is a String, while commentNum further down is an int. They are stored
     * separately, and no code here keeps the two equal.
     */
    private String commentsNumber;
    /**
     * These five flags are ints that read 0 when never set. Any int is accepted, and the class
     * gives no meaning to particular values.
     */
    private int isAdmin;
    private int isOrg;
    private int isSee;
    private int isOnlyOrg;
    private int orgSearch;
    private String orgMessageType;
    private String createUid;
    private String location;
    /**
     * Both list fields start as null. Their getters return the very list held, so a caller that
     * changes the returned list changes this object too.
     */
    private List<ImgCollection> imgs;
    private List<CommentBean> commentDto;
    /**
     * commentNum defaults to 0 and is never recomputed from the size of commentDto.
     */
    private int commentNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getNewsDigest() {
        return newsDigest;
    }

    public void setNewsDigest(String newsDigest) {
        this.newsDigest = newsDigest;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCommentsNumber() {
        return commentsNumber;
    }

    public void setCommentsNumber(String commentsNumber) {
        this.commentsNumber = commentsNumber;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public int getIsOrg() {
        return isOrg;
    }

    public void setIsOrg(int isOrg) {
        this.isOrg = isOrg;
    }

    public int getIsSee() {
        return isSee;
    }

    public void setIsSee(int isSee) {
        this.isSee = isSee;
    }

    public int getIsOnlyOrg() {
        return isOnlyOrg;
    }

    public void setIsOnlyOrg(int isOnlyOrg) {
        this.isOnlyOrg = isOnlyOrg;
    }

    public int getOrgSearch() {
        return orgSearch;
    }

    public void setOrgSearch(int orgSearch) {
        this.orgSearch = orgSearch;
    }

    public String getOrgMessageType() {
        return orgMessageType;
    }

    public void setOrgMessageType(String orgMessageType) {
        this.orgMessageType = orgMessageType;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public List<ImgCollection> getImgs() {
        return imgs;
    }

    /**
     * The caller's list is kept by reference, so clearing or editing it later changes what getImgs
     * returns.
     */
    public void setImgs(List<ImgCollection> imgs) {
        this.imgs = imgs;
    }

    public List<CommentBean> getCommentDto() {
        return commentDto;
    }

    /**
     * Like setImgs, this keeps the given list by reference, and null is accepted.
     */
    public void setCommentDto(List<CommentBean> commentDto) {
        this.commentDto = commentDto;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

}
