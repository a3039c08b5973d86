/*
 * Holds one item for a home info list that combines activity fields, organization fields, creator
 * fields and per-item display data. The getters and setters do no checks and make no copies, so
 * the list passed to setFriendsLists stays shared with the caller and edits on either side show
 * through. The class mixes serializable data with a Drawable and an int color used for display.
 * The Drawable is transient, so it drops out when the object is serialized while every other field
 * is written.
 */
package com.britetia.bean;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.List;

public class HomeMyInfoListBean implements Serializable {
    // 活动id
    private String id;
    // 活动背景
    private String backgroundImg;
    /**
     * type and actType are separate int codes, nothing keeps them linked, and both read 0 when
     * unset.
     */
    private int type;
    // 活动类型
    private int actType;
    private String actPoster;
    private int status;
    /**
     * createdId and createUid are separate Strings with separate accessors, and nothing keeps them
     * in step, so a value written to one is not seen when reading the other.
     */
    private String createdId;
    // 创建人的id
    private String createUid;
    // 创建人的头像
    private String createUrl;
    private String createName;
    private String createTime;
    // 组织机构id
    private String orgId;
    // 组织机构名称
    private String orgName;
    // 开始时间
    private String actStartTime;
    // 活动状态
    private int actStatus;
    // 地址
    private String actAddress;
    private String orgUrl;
    // 话题
    private String topic;
    private int authStatus;
    private int calorificValue;
    // 参与人数
    private int peopleNumber;
    private int followCount;
    // 组织机构简介
    private String orgIntroduce;
    private int unionMemberNumber;
    // 社团参与社团
    private int orgCircleNum;
    // 用户参与社团
    private int circleNum;
    /**
     * postCount, like circleNum and orgCircleNum, is a bare int that defaults to 0, so a 0 can
     * mean either a real zero or a field that was never set.
     */
    private int postCount;
    // 公司
    private String company;

    // 好友图片
    private List<String> friendsLists;
    /**
     * It is transient because an Android Drawable is not Serializable, and without the keyword
     * serializing the bean would throw NotSerializableException. After deserialization this field
     * is null, so the drawable must be set again before it is used.
     */
    private transient Drawable drawable;
    /**
     * color is not transient, so this int survives serialization while the drawable beside it does
     * not, and it reads 0 until set.
     */
    private int color;

    /**
     * verified is a String while recommendStatus is an int; neither is checked, and an unset
     * verified reads null rather than an empty string.
     */
    private String verified;
    private int recommendStatus;
    // 展示日期
    private String showDate;


    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public int getRecommendStatus() {
        return recommendStatus;
    }

    public void setRecommendStatus(int recommendStatus) {
        this.recommendStatus = recommendStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getActType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public String getActPoster() {
        return actPoster;
    }

    public void setActPoster(String actPoster) {
        this.actPoster = actPoster;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreatedId() {
        return createdId;
    }

    public void setCreatedId(String createdId) {
        this.createdId = createdId;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getCreateUrl() {
        return createUrl;
    }

    public void setCreateUrl(String createUrl) {
        this.createUrl = createUrl;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getActStartTime() {
        return actStartTime;
    }

    public void setActStartTime(String actStartTime) {
        this.actStartTime = actStartTime;
    }

    public int getActStatus() {
        return actStatus;
    }

    public void setActStatus(int actStatus) {
        this.actStatus = actStatus;
    }

    public String getActAddress() {
        return actAddress;
    }

    public void setActAddress(String actAddress) {
        this.actAddress = actAddress;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public int getCalorificValue() {
        return calorificValue;
    }

    public void setCalorificValue(int calorificValue) {
        this.calorificValue = calorificValue;
    }

    public int getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(int peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public String getOrgIntroduce() {
        return orgIntroduce;
    }

    public void setOrgIntroduce(String orgIntroduce) {
        this.orgIntroduce = orgIntroduce;
    }

    public int getUnionMemberNumber() {
        return unionMemberNumber;
    }

    public void setUnionMemberNumber(int unionMemberNumber) {
        this.unionMemberNumber = unionMemberNumber;
    }

    public int getOrgCircleNum() {
        return orgCircleNum;
    }

    public void setOrgCircleNum(int orgCircleNum) {
        this.orgCircleNum = orgCircleNum;
    }

    public int getCircleNum() {
        return circleNum;
    }

    public void setCircleNum(int circleNum) {
        this.circleNum = circleNum;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public List<String> getFriendsLists() {
        return friendsLists;
    }

    public void setFriendsLists(List<String> friendsLists) {
        this.friendsLists = friendsLists;
    }

    /**
     * On a copy rebuilt by deserialization this returns null, because the field is transient.
     */
    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * showDate is kept exactly as given and is not derived here from actStartTime or createTime.
     */
    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }
}
