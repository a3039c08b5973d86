/*
 * Holds four lists of recommended items that a caller fills through setters and reads back through
 * getters, each list typed to one of the four static nested bean classes declared below. The outer
 * class and all four nested classes implement Serializable, so a whole instance with its nested
 * items can go through Java serialization, provided the List implementations placed in the fields
 * are serializable too. No method copies, checks or derives anything: each getter returns the
 * reference its setter last stored, and a list that was never set reads back as null.
 */
package com.britetia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Acts only as a container; none of its four list fields is initialised, so code that iterates a
 * getter's result must handle null when that part of the data was never supplied.
 */
public class HomeRedListBean implements Serializable {

    /**
     * Elements are RecommendCommerceOrgListBean; although RecommendCompanyOrgListBean has the same
     * fields, the two types are unrelated, so a list of one cannot be assigned here without
     * copying each field into the other type.
     */
    private List<RecommendCommerceOrgListBean> recommendCommerceOrgList;
    /**
     * Differs from recommendCommerceOrgList only by element type; the two lists are stored and
     * returned independently, and setting one never changes the other.
     */
    private List<RecommendCompanyOrgListBean> recommendCompanyOrgList;
    /**
     * Circle items share id, orgName, orgUrl, orgIntroduce and coverUrl with the two org item
     * types but count members in memberCount rather than memberNum.
     */
    private List<RecommendCircleListBean> recommendCircleList;
    /**
     * Activity items are keyed by actId rather than id, unlike the other three element types.
     */
    private List<ActManageListBean> actManageList;

    public List<RecommendCommerceOrgListBean> getRecommendCommerceOrgList() {
        return recommendCommerceOrgList;
    }

    /**
     * Stores the caller's list reference as-is, so later changes the caller makes to that list
     * show through the getter, and passing null clears the field.
     */
    public void setRecommendCommerceOrgList(List<RecommendCommerceOrgListBean> recommendCommerceOrgList) {
        this.recommendCommerceOrgList = recommendCommerceOrgList;
    }

    public List<RecommendCompanyOrgListBean> getRecommendCompanyOrgList() {
        return recommendCompanyOrgList;
    }

    public void setRecommendCompanyOrgList(List<RecommendCompanyOrgListBean> recommendCompanyOrgList) {
        this.recommendCompanyOrgList = recommendCompanyOrgList;
    }

    public List<RecommendCircleListBean> getRecommendCircleList() {
        return recommendCircleList;
    }

    public void setRecommendCircleList(List<RecommendCircleListBean> recommendCircleList) {
        this.recommendCircleList = recommendCircleList;
    }

    public List<ActManageListBean> getActManageList() {
        return actManageList;
    }

    public void setActManageList(List<ActManageListBean> actManageList) {
        this.actManageList = actManageList;
    }

    /**
     * Static nested, so it can be created without an enclosing HomeRedListBean instance; all
     * String fields start as null and all int counters as 0 until set.
     */
    public static class RecommendCommerceOrgListBean implements Serializable {

        private String id;
        private String orgName;
        private String orgUrl;
        private String orgIntroduce;
        private String coverUrl;
        private String boss;
        private String bossHeadImg;
        private String secretary;
        /**
         * memberNum, fanNum, circleNum and orgCircleNum are primitive ints, so a count that was
         * never set reads as 0 and cannot be told apart from a real zero.
         */
        private int memberNum;
        private int fanNum;
        private int circleNum;
        private int orgCircleNum;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getOrgIntroduce() {
            return orgIntroduce;
        }

        public void setOrgIntroduce(String orgIntroduce) {
            this.orgIntroduce = orgIntroduce;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getBoss() {
            return boss;
        }

        public void setBoss(String boss) {
            this.boss = boss;
        }

        public String getBossHeadImg() {
            return bossHeadImg;
        }

        public void setBossHeadImg(String bossHeadImg) {
            this.bossHeadImg = bossHeadImg;
        }

        public String getSecretary() {
            return secretary;
        }

        public void setSecretary(String secretary) {
            this.secretary = secretary;
        }

        public int getMemberNum() {
            return memberNum;
        }

        public void setMemberNum(int memberNum) {
            this.memberNum = memberNum;
        }

        public int getFanNum() {
            return fanNum;
        }

        public void setFanNum(int fanNum) {
            this.fanNum = fanNum;
        }

        public int getCircleNum() {
            return circleNum;
        }

        public void setCircleNum(int circleNum) {
            this.circleNum = circleNum;
        }

        public int getOrgCircleNum() {
            return orgCircleNum;
        }

        public void setOrgCircleNum(int orgCircleNum) {
            this.orgCircleNum = orgCircleNum;
        }
    }

    /**
     * Field for field the same as RecommendCommerceOrgListBean, yet a separate type: code that
     * handles both must be written for each or copy values between them, and a change to one
     * class's fields is not mirrored in the other.
     */
    public static class RecommendCompanyOrgListBean implements Serializable {

        private String id;
        private String orgName;
        private String orgUrl;
        private String orgIntroduce;
        private String coverUrl;
        private String boss;
        private String bossHeadImg;
        private String secretary;
        private int memberNum;
        private int fanNum;
        private int circleNum;
        private int orgCircleNum;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getOrgIntroduce() {
            return orgIntroduce;
        }

        public void setOrgIntroduce(String orgIntroduce) {
            this.orgIntroduce = orgIntroduce;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getBoss() {
            return boss;
        }

        public void setBoss(String boss) {
            this.boss = boss;
        }

        public String getBossHeadImg() {
            return bossHeadImg;
        }

        public void setBossHeadImg(String bossHeadImg) {
            this.bossHeadImg = bossHeadImg;
        }

        public String getSecretary() {
            return secretary;
        }

        public void setSecretary(String secretary) {
            this.secretary = secretary;
        }

        public int getMemberNum() {
            return memberNum;
        }

        public void setMemberNum(int memberNum) {
            this.memberNum = memberNum;
        }

        public int getFanNum() {
            return fanNum;
        }

        public void setFanNum(int fanNum) {
            this.fanNum = fanNum;
        }

        public int getCircleNum() {
            return circleNum;
        }

        public void setCircleNum(int circleNum) {
            this.circleNum = circleNum;
        }

        public int getOrgCircleNum() {
            return orgCircleNum;
        }

        public void setOrgCircleNum(int orgCircleNum) {
            this.orgCircleNum = orgCircleNum;
        }
    }

    /**
     * Unlike the two org item classes, it has no boss, secretary or fan count fields and instead
     * records a creator through userId, realName and createAvatarUrl, plus the list
     * memberHeadImgs.
     */
    public static class RecommendCircleListBean implements Serializable {

        private String id;
        private String orgName;
        private String orgUrl;
        private String orgIntroduce;
        private String coverUrl;
        private String businessRange;
        private String userId;
        private String realName;
        private int memberCount;
        private int dynamicCount;
        private String createAvatarUrl;
        /**
         * createFlag and joinFlag are ints rather than booleans; the class accepts any value
         * without range checks and both default to 0.
         */
        private int createFlag;
        private int joinFlag;
        private String companyName;
        /**
         * Holds image strings as given; the list reference is neither copied nor checked, and
         * stays null if never set.
         */
        private List<String> memberHeadImgs;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getOrgIntroduce() {
            return orgIntroduce;
        }

        public void setOrgIntroduce(String orgIntroduce) {
            this.orgIntroduce = orgIntroduce;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getBusinessRange() {
            return businessRange;
        }

        public void setBusinessRange(String businessRange) {
            this.businessRange = businessRange;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public int getDynamicCount() {
            return dynamicCount;
        }

        public void setDynamicCount(int dynamicCount) {
            this.dynamicCount = dynamicCount;
        }

        public String getCreateAvatarUrl() {
            return createAvatarUrl;
        }

        public void setCreateAvatarUrl(String createAvatarUrl) {
            this.createAvatarUrl = createAvatarUrl;
        }

        public int getCreateFlag() {
            return createFlag;
        }

        public void setCreateFlag(int createFlag) {
            this.createFlag = createFlag;
        }

        public int getJoinFlag() {
            return joinFlag;
        }

        public void setJoinFlag(int joinFlag) {
            this.joinFlag = joinFlag;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public List<String> getMemberHeadImgs() {
            return memberHeadImgs;
        }

        /**
         * Shares the caller's list: adding to it afterwards changes what getMemberHeadImgs
         * returns.
         */
        public void setMemberHeadImgs(List<String> memberHeadImgs) {
            this.memberHeadImgs = memberHeadImgs;
        }
    }

    /**
     * Uses actId in place of id and names its creator createUid where RecommendCircleListBean uses
     * userId; otherwise it repeats many of that class's fields, including the two int flags and
     * memberHeadImgs.
     */
    public static class ActManageListBean implements Serializable {

        private String actId;
        private String actPoster;
        private String topic;
        /**
         * actStartTime is kept as a String, so no parsing or validation of the time happens here;
         * its format is whatever the caller of the setter supplies.
         */
        private String actStartTime;
        private int memberCount;
        private int dynamicCount;
        private String createUid;
        private String realName;
        private String createAvatarUrl;
        private String address;
        private String orgName;
        private int createFlag;
        private int joinFlag;
        private String companyName;
        private List<String> memberHeadImgs;

        public String getActId() {
            return actId;
        }

        public void setActId(String actId) {
            this.actId = actId;
        }

        public String getActPoster() {
            return actPoster;
        }

        public void setActPoster(String actPoster) {
            this.actPoster = actPoster;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getActStartTime() {
            return actStartTime;
        }

        public void setActStartTime(String actStartTime) {
            this.actStartTime = actStartTime;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public int getDynamicCount() {
            return dynamicCount;
        }

        public void setDynamicCount(int dynamicCount) {
            this.dynamicCount = dynamicCount;
        }

        public String getCreateUid() {
            return createUid;
        }

        public void setCreateUid(String createUid) {
            this.createUid = createUid;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getCreateAvatarUrl() {
            return createAvatarUrl;
        }

        public void setCreateAvatarUrl(String createAvatarUrl) {
            this.createAvatarUrl = createAvatarUrl;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public int getCreateFlag() {
            return createFlag;
        }

        public void setCreateFlag(int createFlag) {
            this.createFlag = createFlag;
        }

        public int getJoinFlag() {
            return joinFlag;
        }

        public void setJoinFlag(int joinFlag) {
            this.joinFlag = joinFlag;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public List<String> getMemberHeadImgs() {
            return memberHeadImgs;
        }

        /**
         * Like the circle item's setter, this keeps the caller's list reference rather than a
         * copy.
         */
        public void setMemberHeadImgs(List<String> memberHeadImgs) {
            this.memberHeadImgs = memberHeadImgs;
        }
    }
}
