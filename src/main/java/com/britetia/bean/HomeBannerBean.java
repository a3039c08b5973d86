/*
 * Holds one home-screen carousel entry: its image, colour and title, a link type with its target
 * id, an optional H5 page URL, a timing window and an organisation type. Every value is a plain
 * string except orgType. The accessors store and return values without parsing or checks, so
 * callers must interpret formats such as times and colours.
 */
package com.britetia.bean;

public class HomeBannerBean {
    private String title;//跳转链接标题
    private String imgUrl;//轮播图链接
    private String eventType;//H5文章类型
    private String timingType;//定时类型
    /**
     * Start and end times are unparsed strings, and nothing here checks that the window is well
     * formed or currently active.
     */
    private String startTime;//定时活动开始时间
    private String endTime;//定时活动结束时间
    private String createTime;//轮播图创建时间
    private String bannerColor;//轮播图颜色
    private String type;//跳转类型
    private String relationId;//跳转id
    private String h5URL;//h5文章跳转url
    /**
     * An unset orgType stays at Java's default of 0.
     */
    private int orgType;//组织类型

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getEventType() {
        return eventType;
    }

    public String getTimingType() {
        return timingType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getBannerColor() {
        return bannerColor;
    }

    public String getType() {
        return type;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setTimingType(String timingType) {
        this.timingType = timingType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setBannerColor(String bannerColor) {
        this.bannerColor = bannerColor;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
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
}
