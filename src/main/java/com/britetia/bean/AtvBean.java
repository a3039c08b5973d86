/*
 * Holds one activity record as a plain mutable JavaBean. Each field has a getter that returns it
 * and a setter that replaces it, with no checks, parsing or links between fields, so setters can
 * be called in any order. Most text fields start as empty strings, so an untouched field reads as
 * "" rather than null. The exceptions are createUid, status, the birthday fields, posterUrl,
 * timeStr, orgActType, authStatus and h5URL, which start as null, while unset ints read 0. Only
 * the three counter getters alter data on the way out, turning an empty string into "0".
 */
package com.britetia.bean;

import java.util.List;

public class AtvBean {
    private String id = "";
    private String actType = "";
    private String actPoster = "";
    private String topic = "";
    //发起活动的用户ID
    private String createUid;
    /**
     * actStartTime, actEndTime and applyEndTime are kept as text in whatever format the caller
     * supplies; nothing here parses them or checks that the start comes before the end.
     */
    private String actStartTime = "";
    private String actEndTime = "";
    private String actAddress = "";
    /**
     * Coordinates are stored as strings and never parsed here, so a consumer that needs numbers
     * must convert them and cope with the "" default.
     */
    private String longitude = "";
    private String latitude = "";
    private String chooseConsume = "";
    private String perCapita = "";
    private String payer = "";
    //-1不限
    private String perUpperLimit = "-1";
    private String applyEndTime = "";
    private String activityProcess = "";
    private String telphone = "";
    private String company = "";
    private String actClass = "";
    private String orgId = "";
    private String orgUrl = "";
    private String orgName = "";
    private String createName = "";
    private String createUrl = "";
    //参与人数
    private String number = "";
    //评论总数
    private String commentNum = "";
    //分享总数
    private String share = "";
    private String createTime = "";
    /**
     * Starts as null, unlike most text fields around it, so code that compares the status should
     * guard against null.
     */
    private String status;
    /**
     * Defaults to "-1", so a bean whose sign-in value was never set reports "-1" rather than an
     * empty string.
     */
    private String signIn = "-1";
    /**
     * Kept as an int here, while AtvOrgListBean stores isCheck as a String, so copying the value
     * between the two beans needs a conversion.
     */
    private int isCheck = 0;//是否可以认证
    private int isRecommend = 0;//是否可以推荐
    /**
     * The default -1 lies outside the three codes listed, so a freshly built bean matches none of
     * them. AtvOrgListBean uses a different 0–3 scale on which 0 means not recommended, so raw
     * values cannot be copied between the two beans unchanged.
     */
    private int recommendStatus = -1;//推荐状态 0 审核中 1 推荐通过 2推荐未通过
    private int actStatus = 0;

    /**
     * The birthday and count fields below have no initializer, so the strings start as null and
     * the ints as 0.
     */
    private String birthdayPerson;
    private String birthdayUrl;
    private int wordNum;
    private int redNum;
    private int cashNum;
    private int giftNum;
    private int type;

    /**
     * Null until setPosterUrl is called, so callers must check before iterating.
     */
    private List<String> posterUrl;
    private String timeStr;
    private String orgActType;
    private String authStatus;
    private int joinStatus = 0;//0 未加入 1已加入 2已申请
    private int orgType;//社会组织类型 0党群组织 1青年之家 2青年之队 3 青年之团
    private String h5URL;//验证h5页面


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActType() {
        return actType;
    }

    public String getSignIn() {
        return signIn;
    }

    public void setSignIn(String signIn) {
        this.signIn = signIn;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setActType(String actType) {
        this.actType = actType;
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

    public String getActEndTime() {
        return actEndTime;
    }

    public void setActEndTime(String actEndTime) {
        this.actEndTime = actEndTime;
    }

    public String getActAddress() {
        return actAddress;
    }

    public void setActAddress(String actAddress) {
        this.actAddress = actAddress;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getChooseConsume() {
        return chooseConsume;
    }

    public void setChooseConsume(String chooseConsume) {
        this.chooseConsume = chooseConsume;
    }

    public String getPerCapita() {
        return perCapita;
    }

    public void setPerCapita(String perCapita) {
        this.perCapita = perCapita;
    }

    public String getPayer() {
        return payer;
    }

    public void setPayer(String payer) {
        this.payer = payer;
    }

    public String getPerUpperLimit() {
        return perUpperLimit;
    }

    public void setPerUpperLimit(String perUpperLimit) {
        this.perUpperLimit = perUpperLimit;
    }

    public String getApplyEndTime() {
        return applyEndTime;
    }

    public void setApplyEndTime(String applyEndTime) {
        this.applyEndTime = applyEndTime;
    }

    public String getActivityProcess() {
        return activityProcess;
    }

    public void setActivityProcess(String activityProcess) {
        this.activityProcess = activityProcess;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getActClass() {
        return actClass;
    }

    public void setActClass(String actClass) {
        this.actClass = actClass;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getCreateUrl() {
        return createUrl;
    }

    public void setCreateUrl(String createUrl) {
        this.createUrl = createUrl;
    }

    /**
     * Substitutes "0" only when the stored text is empty: "" reads as "0", while "12" or " " come
     * back unchanged. Because length() is called on the stored value, the field must never be set
     * to null, or this getter throws NullPointerException.
     */
    public String getNumber() {
        return number.length() == 0 ? "0" : number;
    }

    /**
     * Stores the text as given; an empty string written here reads back as "0" through getNumber.
     */
    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Applies the same empty-to-"0" rule as getNumber to the comment count, and a null stored
     * value would throw here as well.
     */
    public String getCommentNum() {
        return commentNum.length() == 0 ? "0" : commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * Applies the same empty-to-"0" rule to the share count, so "" reads as "0" and the field must
     * not hold null.
     */
    public String getShare() {
        return share.length() == 0 ? "0" : share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public int getRecommendStatus() {
        return recommendStatus;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setRecommendStatus(int recommendStatus) {
        this.recommendStatus = recommendStatus;
    }

    public int getActStatus() {
        return actStatus;
    }

    public void setActStatus(int actStatus) {
        this.actStatus = actStatus;
    }

    public String getBirthdayPerson() {
        return birthdayPerson;
    }

    public String getBirthdayUrl() {
        return birthdayUrl;
    }

    public int getWordNum() {
        return wordNum;
    }

    public int getRedNum() {
        return redNum;
    }

    public int getCashNum() {
        return cashNum;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setBirthdayPerson(String birthdayPerson) {
        this.birthdayPerson = birthdayPerson;
    }

    public void setBirthdayUrl(String birthdayUrl) {
        this.birthdayUrl = birthdayUrl;
    }

    public void setWordNum(int wordNum) {
        this.wordNum = wordNum;
    }

    public void setRedNum(int redNum) {
        this.redNum = redNum;
    }

    public void setCashNum(int cashNum) {
        this.cashNum = cashNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    /**
     * Returns the stored list itself, so adding to or clearing the result changes this bean's
     * posters.
     */
    public List<String> getPosterUrl() {
        return posterUrl;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show through this bean.
     */
    public void setPosterUrl(List<String> posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getOrgActType() {
        return orgActType;
    }

    public void setOrgActType(String orgActType) {
        this.orgActType = orgActType;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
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
