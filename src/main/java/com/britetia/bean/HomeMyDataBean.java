/*
 * Describes one activity item for a home data list: ids, images, creator details, organization
 * details, start time, address, topic and several integer status and count fields. Every member is
 * a private field reached through a getter and setter that copy values in and out with no
 * validation, parsing or defaults beyond Java's own, which are null for Strings and 0 for ints.
 * Times such as createTime and actStartTime are kept as Strings, so the caller does any formatting
 * or comparison. The class is Serializable with no serialVersionUID, so adding, removing or
 * retyping a field changes the derived id, and copies serialized earlier will no longer read back.
 */
package com.britetia.bean;

import java.io.Serializable;

public class HomeMyDataBean implements Serializable {
    // 活动id
    private String id;
    // 活动背景
    private String backgroundImg;
    /**
     * type and actType are separate ints with no link between them, so setting one leaves the
     * other at its current value, which is 0 if it was never set.
     */
    private int type;
    // 活动类型
    private int actType;
    private String actPoster;
    /**
     * status, authStatus and actStatus are independent int codes, and the class defines no
     * constants for them, so their meaning comes only from whoever fills the object.
     */
    private int status;
    /**
     * createdId is spelled differently from the other create fields, and its getter and setter
     * carry the same spelling, so renaming it changes both the public accessors and the serialized
     * form.
     */
    private String createdId;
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
    /**
     * authStatus, calorificValue and followCount have no range checks, so a negative or overflowed
     * int from the caller is stored as it is.
     */
    private int authStatus;
    private int calorificValue;
    // 参与人数
    private int peopleNumber;
    private int followCount;
    // 组织机构简介
    private String orgIntroduce;
    /**
     * The last field is a bare int like peopleNumber, and nothing here keeps the two related.
     */
    private int unionMemberNumber;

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
}
