/*
 * Holds one entry of a home list as plain fields with accessors and no logic. Seven fields have
 * only a getter: createTimeStr, desc, govImgUrl, orgAttentionCount, orgMessageCount, position and
 * webNewType. None of them is ever assigned here, so each keeps its default unless filled from
 * outside the accessors. Counts such as orgAttentionCount, orgMessageCount, replyNum and userNum
 * are Strings, while flags such as isOrgAttention and joinFlag are ints. The class never converts
 * between the two kinds.
 */
package com.britetia.bean;

import java.util.List;

public class OldHomeFindListBean {
    private String companyName;
    private String createImg;
    private String createName;
    /**
     * A preformatted time string; nothing here parses or formats it.
     */
    private String createTimeStr;
    private String createUid;
    private String desc;
    private String govImgUrl;
    private String id;
    private String imageUrl;
    /**
     * An int flag that defaults to 0 when never set; the class gives no meaning to its values.
     */
    private int isOrgAttention;
    /**
     * Same as isOrgAttention: a plain int with default 0 and no range check.
     */
    private int joinFlag;
    /**
     * A count kept as text with no setter; callers must parse it before using it as a number.
     */
    private String orgAttentionCount;
    private String orgId;
    private String orgMessageCount;
    private String orgName;
    private String orgUrl;
    private String position;
    /**
     * The list of ImgCollection items is held by reference; both its getter and setter pass the
     * same object through.
     */
    private List<ImgCollection> postImgDtoList;
    private String replyNum;
    private String topicName;
    private int type;
    private String userNum;
    /**
     * Read-only here, so it stays 0 unless filled from outside the accessors.
     */
    private int webNewType;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCreateImg() {
        return createImg;
    }

    public void setCreateImg(String createImg) {
        this.createImg = createImg;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getDesc() {
        return desc;
    }

    public String getGovImgUrl() {
        return govImgUrl;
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

    public int getIsOrgAttention() {
        return isOrgAttention;
    }

    public void setIsOrgAttention(int isOrgAttention) {
        this.isOrgAttention = isOrgAttention;
    }

    public int getJoinFlag() {
        return joinFlag;
    }

    public void setJoinFlag(int joinFlag) {
        this.joinFlag = joinFlag;
    }

    public String getOrgAttentionCount() {
        return orgAttentionCount;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgMessageCount() {
        return orgMessageCount;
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

    public String getPosition() {
        return position;
    }

    public List<ImgCollection> getPostImgDtoList() {
        return postImgDtoList;
    }

    /**
     * Stores the given list itself, not a copy, so later changes by the caller show up in the
     * bean; null is accepted.
     */
    public void setPostImgDtoList(List<ImgCollection> postImgDtoList) {
        this.postImgDtoList = postImgDtoList;
    }

    public String getReplyNum() {
        return replyNum;
    }

    /**
     * Takes the reply count as a String, so no numeric check happens on the way in.
     */
    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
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

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public int getWebNewType() {
        return webNewType;
    }
}
