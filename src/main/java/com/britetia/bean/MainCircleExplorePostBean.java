/*
 * Carries one post in an explore feed together with its author, its organization's name, url and
 * counts, its comments and its images. Most fields have getter and setter pairs; commentDtoList,
 * commentsNum, createUhead, createUname and postNum have getters only, so they keep their defaults
 * (null or 0) unless written straight into the fields. Every getter hands back the stored
 * reference, so a list returned here is the same object the bean holds and changes to it show up
 * in the bean.
 */
package com.britetia.bean;

import java.util.List;

public class MainCircleExplorePostBean {
    /**
     * Comment entries as CommentBean objects; commentsNum is stored separately and is not derived
     * from this list's size, so the two can differ.
     */
    private List<CommentBean> commentDtoList;
    private int commentsNum;
    private String companyName;
    private String content;
    private String createTime;
    private String createUhead;
    private String createUid;
    private String createUname;
    /**
     * goodFlag is an int flag beside goodNum; setGoodFlag does not touch goodNum, so a caller that
     * changes one must update the other itself.
     */
    private int goodFlag;
    private int goodNum;
    private String imageUrl;
    /**
     * Member avatar list kept apart from memberNum; neither setter updates the other, so the list
     * size and the count can disagree.
     */
    private List<String> memberHeadImgs;
    private int memberNum;
    private String msgId;
    private String orgId;
    private String orgName;
    private String orgUrl;
    /**
     * Image entries of type ImgCollection, kept separate from the single imageUrl string.
     */
    private List<ImgCollection> postImgDtoList;
    private int postNum;

    public List<CommentBean> getCommentDtoList() {
        return commentDtoList;
    }

    public int getCommentsNum() {
        return commentsNum;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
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

    public String getCreateUhead() {
        return createUhead;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getCreateUname() {
        return createUname;
    }

    public int getGoodFlag() {
        return goodFlag;
    }

    public void setGoodFlag(int goodFlag) {
        this.goodFlag = goodFlag;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<String> getMemberHeadImgs() {
        return memberHeadImgs;
    }

    public void setMemberHeadImgs(List<String> memberHeadImgs) {
        this.memberHeadImgs = memberHeadImgs;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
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

    public List<ImgCollection> getPostImgDtoList() {
        return postImgDtoList;
    }

    public void setPostImgDtoList(List<ImgCollection> postImgDtoList) {
        this.postImgDtoList = postImgDtoList;
    }

    public int getPostNum() {
        return postNum;
    }
}
