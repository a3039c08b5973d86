/*
 * Serializable record of a live stream with ids, stream name, creator details, business type and
 * id, title, push and play URLs, cover, start date text and an introduction URL, plus a boolean
 * flag and an int end flag. Every accessor stores or returns its field directly, so fields left
 * unset read as null, 0 or false.
 */
package com.britetia.bean;

import java.io.Serializable;

public class LiveInfoBean implements Serializable {

    /**
     * flag is a primitive boolean exposed as isFlag and setFlag, so an instance never given a
     * value reads false with no way to tell that the value was missing.
     */
    private boolean flag;
    private String id;
    private String streamName;
    private String createUid;
    private int businessType;
    private String businessId;
    private String title;
    /**
     * endFlag is an int, not a boolean like flag; any value is accepted and it defaults to 0.
     */
    private int endFlag;
    /**
     * pushUrl and liveUrl are independent fields; neither is derived here from streamName or from
     * the other.
     */
    private String pushUrl;
    private String liveUrl;
    private String coverUrl;
    private String createAvatarUrl;
    /**
     * startDateStr is kept as text; nothing here parses it, so its format depends entirely on the
     * caller of the setter.
     */
    private String startDateStr;
    private String createRealName;
    private String introductionUrl;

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

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }


    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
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
}
