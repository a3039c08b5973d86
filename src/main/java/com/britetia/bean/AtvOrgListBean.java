/*
 * Carries one list entry as a Serializable mutable JavaBean, pairing each field with a getter that
 * returns it and a setter that overwrites it, with no validation and no derived values. Text
 * fields declared up to refuseReason start as empty strings and posterUrl as an empty ArrayList,
 * while most fields declared after that have no initializer and start as null or 0. Several pairs
 * hold overlapping data, such as actStartTime and startTime or createUrl and createAvatarUrl, and
 * nothing keeps them in step. No serialVersionUID is declared, so the runtime derives one from the
 * class structure, and changes to fields or methods make earlier serialized instances fail to
 * deserialize.
 */
package com.britetia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AtvOrgListBean implements Serializable {
    private String id = "";
    private String actType = "";
    private String actPoster = "";
    private String actPoster2 = "";
    private String topic = "";
    private String actStartTime = "";
    private String actEndTime = "";
    private String birthdayPerson = "";//生日活动被祝者名字
    private String actAddress = "";
    private String longitude = "";
    private String latitude = "";
    private String perCapita = "";
    private String payer = "";
    private String applyEndTime = "";
    /**
     * isCheck is a String here but an int in AtvBean, so moving the value between the two beans
     * requires parsing or formatting.
     */
    private String isCheck = "";
    private String status = "";
    private String orUrl = "";
    private String pictureUrl = "";
    /**
     * createUrl and createAvatarUrl are separate fields with the same described meaning. Setting
     * one leaves the other unchanged, and createAvatarUrl starts as null while this one starts as
     * "".
     */
    private String createUrl = "";//发起人头像
    private String birthdayUrl = "";//生日活动被祝福者头像
    private String createName = "";
    private String createTime = "";
    private String number = "";
    private String applyCount = "";
    private String actId = "";
    private String sort = "";
    private String formId = "";
    /**
     * The only list that starts non-null; memberHeadImgs and avatarUrls start as null, so callers
     * iterating those must check first.
     */
    private List<String> posterUrl = new ArrayList<>();
    private String telphone = "";
    private String company = "";
    private String sourceType = "";
    private String actClass = "";
    private String isChoose = "";
    private String signIn = "";
    private int actStatus = 0;
    private String createUid = "";
    private String orgId = "";
    private String orgName = "";
    private String orgUrl = "";
    /**
     * isCollection and exitStatus default to 0, so an entry that never had them set reads as the
     * "no" case of each.
     */
    private int isCollection = 0;//是否收藏 0否 1是
    private int exitStatus = 0;//是否可退出 0 否 1是
    private int isRecommend = 0;//是否可以推荐
    /**
     * The default 0 means not recommended on this scale, whereas AtvBean defaults to -1 and uses 0
     * for under review.
     */
    private int recommendStatus = 0;//推荐状态 0 未推荐  1审核中 2 推荐通过 3 推荐未通过
    /**
     * Nothing here clears refuseReason when recommendStatus changes, so callers moving an entry
     * out of status 3 must reset it themselves.
     */
    private String refuseReason = "";//推荐入围失败原因 status 为3是有值

    /**
     * joinStatus and joinFlag are independent fields; updating one does not update the other.
     */
    private int joinStatus = 0;//0 未加入 1已加入 2已申请
    private int joinType;
    private int wordNum;
    private int redNum;
    private int cashNum;
    private int giftNum;
    private String timeStr;
    private String showDate;//记时文案
    /**
     * startTime and address carry a start time and location like actStartTime and actAddress, but
     * are separate fields that start as null, while the act-prefixed ones start as "".
     */
    private String startTime;//开始时间
    private String address;//位置
    private String realName;//昵称
    /**
     * Counts are held as text and never parsed, so an unset memberCount or dynamicCount reads as
     * null rather than "0".
     */
    private String memberCount;//成员数
    private String dynamicCount;//动态数量
    private String createAvatarUrl;//发起人头像
    private String companyName;//认证企业名称
    /**
     * Stored as given; the listed codes are not checked, so any string, including null, can be
     * held.
     */
    private String verified;//组织认证 * 0:未认证,1:已认证,2:认证中
    /**
     * An int with no range check, so values outside 0–3 are kept as they are.
     */
    private int orgType;//社会组织类型 0党群组织 1青年之家 2青年之队 3 青年之团
    private String h5URL;//验证h5页面
    /**
     * Like verified, this is free text; the listed levels are not enforced and the default is
     * null.
     */
    private String authorityGroups;//权限 0初级管理员，1中级管理员，2高级管理员
    private int isOrgShow = 0;//是否进入首页
    /**
     * orgOutNum and isFrozenState default to 0, so an entry that never had them set reads as the
     * first listed case of each.
     */
    private int orgOutNum = 0;//0超过十天后才能移除会员 1 随时 2不可以移除
    private int isFrozenState = 0;//冻结状态 0 正常 1冻结
    private int orgActType = 0;
    private String authStatus;
    private int isOrgUser;//是否能使用
    /**
     * The default 0 is neither of the two listed values, 1 or 2, so an unset entry matches no
     * search mode.
     */
    private int orgSearch;//搜索状态,1:多组织搜索,2:当前组织搜索
    private int type;
    /**
     * isAdmin, createFlag and joinFlag default to 0, so they read as "no" until set.
     */
    private int isAdmin;//是否管理员 0=否 1=是
    private List<String> memberHeadImgs;//会员头像集合
    private int createFlag;//是否发起人 0=否 1=是
    private int joinFlag;//是否成员 0=否 1=是
    private List<String> avatarUrls;//动态列表用户头像


    public int getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }

    public int getWordNum() {
        return wordNum;
    }

    public void setWordNum(int wordNum) {
        this.wordNum = wordNum;
    }

    public int getRedNum() {
        return redNum;
    }

    public void setRedNum(int redNum) {
        this.redNum = redNum;
    }

    public String getBirthdayPerson() {
        return birthdayPerson;
    }

    public void setBirthdayPerson(String birthdayPerson) {
        this.birthdayPerson = birthdayPerson;
    }

    public int getCashNum() {
        return cashNum;
    }

    public void setCashNum(int cashNum) {
        this.cashNum = cashNum;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public String getBirthdayUrl() {
        return birthdayUrl;
    }

    public void setBirthdayUrl(String birthdayUrl) {
        this.birthdayUrl = birthdayUrl;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public String getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(String dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public String getCreateAvatarUrl() {
        return createAvatarUrl;
    }

    public void setCreateAvatarUrl(String createAvatarUrl) {
        this.createAvatarUrl = createAvatarUrl;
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

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActType() {
        return actType;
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

    public String getActPoster2() {
        return actPoster2;
    }

    public void setActPoster2(String actPoster2) {
        this.actPoster2 = actPoster2;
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

    public String getApplyEndTime() {
        return applyEndTime;
    }

    public void setApplyEndTime(String applyEndTime) {
        this.applyEndTime = applyEndTime;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrUrl() {
        return orUrl;
    }

    public void setOrUrl(String orUrl) {
        this.orUrl = orUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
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

    /**
     * Unlike AtvBean, this returns the raw text with no "0" substitution, so an unset count reads
     * as "".
     */
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(String applyCount) {
        this.applyCount = applyCount;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    /**
     * Returns the stored list itself, so changes made through the result alter this bean.
     */
    public List<String> getPosterUrl() {
        return posterUrl;
    }

    /**
     * Replaces the initial empty list with the caller's reference, so passing null makes
     * getPosterUrl return null. The list implementation must itself be Serializable, or
     * serializing this bean throws NotSerializableException.
     */
    public void setPosterUrl(List<String> posterUrl) {
        this.posterUrl = posterUrl;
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

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getActClass() {
        return actClass;
    }

    public void setActClass(String actClass) {
        this.actClass = actClass;
    }

    public String getIsChoose() {
        return isChoose;
    }

    public void setIsChoose(String isChoose) {
        this.isChoose = isChoose;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getSignIn() {
        return signIn;
    }

    public void setSignIn(String signIn) {
        this.signIn = signIn;
    }

    public int getJoinType() {
        return joinType;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public int getActStatus() {
        return actStatus;
    }

    public void setActStatus(int actStatus) {
        this.actStatus = actStatus;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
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

    public int getExitStatus() {
        return exitStatus;
    }

    public void setExitStatus(int exitStatus) {
        this.exitStatus = exitStatus;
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

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    /**
     * Returns "" until set, since the field starts as an empty string rather than null.
     */
    public String getRefuseReason() {
        return refuseReason;
    }

    public String getAuthorityGroups() {
        return authorityGroups;
    }

    public void setAuthorityGroups(String authorityGroups) {
        this.authorityGroups = authorityGroups;
    }

    public int getIsOrgShow() {
        return isOrgShow;
    }

    public void setIsOrgShow(int isOrgShow) {
        this.isOrgShow = isOrgShow;
    }

    public int getOrgOutNum() {
        return orgOutNum;
    }

    public void setOrgOutNum(int orgOutNum) {
        this.orgOutNum = orgOutNum;
    }

    public int getIsFrozenState() {
        return isFrozenState;
    }

    public void setIsFrozenState(int isFrozenState) {
        this.isFrozenState = isFrozenState;
    }

    public int getOrgActType() {
        return orgActType;
    }

    /**
     * orgActType is an int here but a String in AtvBean, so copying between the beans needs a
     * conversion.
     */
    public void setOrgActType(int orgActType) {
        this.orgActType = orgActType;
    }

    /**
     * Returns null until set, as authStatus has no initializer.
     */
    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }


    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public int getIsOrgUser() {
        return isOrgUser;
    }

    public void setIsOrgUser(int isOrgUser) {
        this.isOrgUser = isOrgUser;
    }

    public int getOrgSearch() {
        return orgSearch;
    }

    public void setOrgSearch(int orgSearch) {
        this.orgSearch = orgSearch;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns null until setMemberHeadImgs has been called.
     */
    public List<String> getMemberHeadImgs() {
        return memberHeadImgs;
    }

    /**
     * Stores the caller's reference, not a copy, and as with posterUrl the list must be
     * Serializable for this bean to serialize.
     */
    public void setMemberHeadImgs(List<String> memberHeadImgs) {
        this.memberHeadImgs = memberHeadImgs;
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

    /**
     * Returns null until set, and otherwise the stored list itself, not a copy.
     */
    public List<String> getAvatarUrls() {
        return avatarUrls;
    }

    /**
     * Keeps the caller's reference, so later edits to that list show through, and a
     * non-Serializable list breaks serialization of this bean.
     */
    public void setAvatarUrls(List<String> avatarUrls) {
        this.avatarUrls = avatarUrls;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getVerified() {
        return verified;
    }

    /**
     * Accepts any string, including null; the codes described on the field are not checked.
     */
    public void setVerified(String verified) {
        this.verified = verified;
    }
}
