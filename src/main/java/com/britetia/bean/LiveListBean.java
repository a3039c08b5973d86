/*
 * Holds one live-stream record as plain properties: thirteen String fields and two int fields.
 * Each getter and setter only reads or assigns its own field, with no checks or conversion.
 * Because the class is Serializable, an instance can be written whole by Java serialization.
 */
package com.britetia.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field makes bytes written by the old shape fail to deserialize.
 */
public class LiveListBean implements Serializable {
    private String createRealName;
    private String title;
    private String coverUrl;
    private String createAvatarUrl;
    private String liveUrl;
    private String businessId;
    /**
     * This is an int, so an instance that was never set reads 0 here rather than null. The class
     * gives no meaning to particular values, so writers and readers must agree on them.
     */
    private int endFlag;
    private String id;
    /**
     * Like endFlag, this defaults to 0 and stores any int unchanged, including negatives.
     */
    private int businessType;
    private String streamName;
    private String createUid;
    /**
     * startDateStr and startTime are separate plain strings, and setting one never updates the
     * other. No date parsing or format check happens in this class.
     */
    private String startDateStr;
    private String introductionUrl;
    private String startTime;
    private String pushUrl;

    public String getCreateRealName() {
        return createRealName;
    }

    public void setCreateRealName(String createRealName) {
        this.createRealName = createRealName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCreateAvatarUrl() {
        return createAvatarUrl;
    }

    public void setCreateAvatarUrl(String createAvatarUrl) {
        this.createAvatarUrl = createAvatarUrl;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public int getEndFlag() {
        return endFlag;
    }

    public void setEndFlag(int endFlag) {
        this.endFlag = endFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getStartDateStr() {
        return startDateStr;
    }

    public void setStartDateStr(String startDateStr) {
        this.startDateStr = startDateStr;
    }

    public String getIntroductionUrl() {
        return introductionUrl;
    }

    public void setIntroductionUrl(String introductionUrl) {
        this.introductionUrl = introductionUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }
}
