/*
 * Holds one post for a home feed: author details, text, images, counts for likes, replies and
 * users, flags, spending figures, and the organization the post depends on. The getters and
 * setters store and return every value as given, with no validation or defaulting, and they make
 * no copies of the lists. The class is Serializable with no serialVersionUID, so the derived id
 * shifts whenever the fields change.
 */
package com.britetia.bean;

import java.io.Serializable;
import java.util.List;

public class HomePostListBean implements Serializable {
    // 日报id
    private String id;
    /**
     * type is an int code with no constants defined here, and it reads 0 when unset.
     */
    private int type;
    // 依赖id
    private String dependencyId;
    private String createUid;
    // 用户名称
    private String createName;
    // 头像
    private String createImg;
    // 公司
    private String companyName;
    // 日报更新时间
    private String createTime;
    // 日报内容
    private String description;
    private String topicName;
    private String orgUrl;
    // 日报图片
    private List<ImgCollection> postImgDtoList;
    /**
     * userNum and dynamicNum are plain ints, and nothing here keeps them in step with the lists or
     * with the other counts.
     */
    private int userNum;
    private int dynamicNum;
    // 加入标志
    private int joinFlag;
    // 依赖的组织机构id
    private String orgId;
    // 点赞数
    private int goodNum;
    // 是否点赞
    private int goodFlag;
    // 评论数
    private int replyNum;
    // 总消费
    private int chooseConsume;
    // 人均
    private int perCapita;
    /**
     * createFlag and orgActType are int codes with no defined constants; like the flag fields
     * above, 0 is both the default and a possible real value.
     */
    private int createFlag;
    private int orgActType;
    /**
     * descImg and postImgDtoList are two separate image lists, so setting one leaves the other
     * untouched, and nothing keeps goodNum equal to the size of goodHeadImgs or replyNum equal to
     * the size of commentTopDtoList.
     */
    private List<String> descImg;

    public int getCreateFlag() {
        return createFlag;
    }

    public void setCreateFlag(int createFlag) {
        this.createFlag = createFlag;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * The field is declared below the accessors that use it, which Java allows because field order
     * inside a class does not affect access, and default serialization includes it like any other
     * non-transient field.
     */
    private String orgName; //依赖 组织机构名称

    // 评论内容
    private List<CommentBean> commentTopDtoList;
    // 点赞图片列表
    private List<String> goodHeadImgs;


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

    public String getDependencyId() {
        return dependencyId;
    }

    public void setDependencyId(String dependencyId) {
        this.dependencyId = dependencyId;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getCreateImg() {
        return createImg;
    }

    public void setCreateImg(String createImg) {
        this.createImg = createImg;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public int getDynamicNum() {
        return dynamicNum;
    }

    public void setDynamicNum(int dynamicNum) {
        this.dynamicNum = dynamicNum;
    }

    public int getJoinFlag() {
        return joinFlag;
    }

    public void setJoinFlag(int joinFlag) {
        this.joinFlag = joinFlag;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public int getGoodFlag() {
        return goodFlag;
    }

    /**
     * Stores the flag as given without adjusting goodNum, so a change to the like state has to set
     * both values.
     */
    public void setGoodFlag(int goodFlag) {
        this.goodFlag = goodFlag;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getChooseConsume() {
        return chooseConsume;
    }

    public void setChooseConsume(int chooseConsume) {
        this.chooseConsume = chooseConsume;
    }

    public int getPerCapita() {
        return perCapita;
    }

    public void setPerCapita(int perCapita) {
        this.perCapita = perCapita;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public int getOrgActType() {
        return orgActType;
    }

    public void setOrgActType(int orgActType) {
        this.orgActType = orgActType;
    }

    public List<String> getDescImg() {
        return descImg;
    }

    public void setDescImg(List<String> descImg) {
        this.descImg = descImg;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this post's images, and
     * the result is null if the list was never set.
     */
    public List<ImgCollection> getPostImgDtoList() {
        return postImgDtoList;
    }

    public void setPostImgDtoList(List<ImgCollection> postImgDtoList) {
        this.postImgDtoList = postImgDtoList;
    }

    public List<String> getGoodHeadImgs() {
        return goodHeadImgs;
    }

    public void setGoodHeadImgs(List<String> goodHeadImgs) {
        this.goodHeadImgs = goodHeadImgs;
    }

    public List<CommentBean> getCommentTopDtoList() {
        return commentTopDtoList;
    }

    /**
     * Keeps the caller's list without copying, so later additions by the caller appear here too.
     */
    public void setCommentTopDtoList(List<CommentBean> commentTopDtoList) {
        this.commentTopDtoList = commentTopDtoList;
    }
}
