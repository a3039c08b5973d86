/*
 * Holds the detail of one activity as a flat set of private and protected fields, each paired with
 * a plain getter and setter and with no other logic. Most string fields start as empty strings and
 * most lists as empty ArrayLists, so a freshly built instance answers "" or an empty list rather
 * than null; the exceptions are noted where they are declared. Nothing validates or converts a
 * value: flags, counts, amounts and times are stored and returned exactly as they were set.
 * Because the class implements Serializable, a whole instance, lists included, can be written with
 * Java object serialization.
 */
package com.britetia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes every non-transient field here, including the three typed lists, so
 * writing an instance throws NotSerializableException unless each element placed in those lists is
 * itself serializable; an empty or null list is written without touching any element type.
 */
public class ActivityDetailBean implements Serializable {

    /**
     * These four fields have no initializer, so the three strings start as null and orgType as 0,
     * unlike the empty-string defaults below; code reading them before a setter runs must allow
     * for null.
     */
    private String verified;
    private String showDate;
    private int orgType;
    private String h5URL;
    /**
     * This field and the protected ones after it can be read and written directly by subclasses
     * and by classes in the same package, bypassing the setters; since the setters add no checks,
     * either route stores the same value.
     */
    protected int isCollection = 0;//是否收藏
    protected String id = ""; //活动id
    protected String actType = ""; //活动类型名称
    protected String actPoster = ""; //活动海报
    protected String actPoster2 = ""; //活动海报2(web)
    /**
     * Starts as an empty, mutable ArrayList, so a caller can add entries to the list returned by
     * the getter without calling the setter first.
     */
    protected List<String> avatarUrls = new ArrayList<>(); // 报名用户的头像
    protected String topic = ""; //活动主题
    protected String actStartTime = ""; //活动开始时间
    protected String actEndTime = ""; //活动结束时间
    protected String seat = ""; //活动座位
    protected String actAddress = ""; //活动地址
    protected String longitude = ""; //活动经度
    protected String latitude = ""; //活动纬度
    protected String chooseConsume = ""; //是否免费
    protected String perCapita = ""; //活动人均
    protected String payer = ""; //付款对象
    /**
     * Unlike the other strings this defaults to "-1" rather than "", so code that parses it as a
     * number gets -1 on an unset bean instead of a NumberFormatException.
     */
    protected String perUpperLimit = "-1"; //人均上限
    protected String applyEndTime = ""; //报名截止时间
    protected String isCheck = ""; //是否报名需要审核
    /**
     * The required-field flags mix types: isName, isTelphone, isSex, isIdcard, isCompany,
     * isEnrollment and isEmail are ints defaulting to 0, while isAirpor, isAddress, isCustomize
     * and isCheck above are strings defaulting to "", so each must be compared with its own type.
     */
    protected int isName = 0; //是否需要名字
    protected int isTelphone = 0; //是否需要电话号码
    protected int isSex = 0; //是否需要性别
    protected int isIdcard = 0; //是否需要身份证
    protected String isAirpor = ""; //是否需要机场路3站
    protected int isCompany = 0; //是否需要公司
    protected int isEnrollment = 0; //是否需要年级
    protected String isAddress = ""; //是否需要地址
    protected int isEmail = 0; //是否需要邮箱
    protected String isCustomize = ""; //是否有自定义表单
    protected String transportation = ""; //交通方式
    protected String signInWay = ""; //签到方式
    protected String activityProcess = ""; //活动流程
    /**
     * status is a string defaulting to "" while actStatus further down is an int defaulting to 0;
     * they are separate fields and nothing here keeps them in step.
     */
    protected String status = ""; //活动状态
    protected String orUrl = ""; //二维码
    protected String pictureUrl = "";
    protected String createUrl = "";
    protected String createName = ""; //创建人
    protected String createTime = ""; //创建时间
    protected String number = ""; //活动编号
    /**
     * The counters from here to browseNum are held as strings, so arithmetic on them needs parsing
     * first, and an unset count is "", which Integer.parseInt rejects.
     */
    protected String applyCount = ""; //报名人数
    protected String check = ""; //参加者数
    protected String noCheck = ""; //审批中人数
    protected String noJoin = ""; //拒绝参加人数
    protected String signInNum = ""; //到场签到人数
    protected String browseNum = ""; //浏览人数
    /**
     * Amounts are strings as well, so this class does no rounding, and any sum or comparison is
     * left to the caller after parsing.
     */
    protected String totalMoney = ""; //交易总额
    protected String refundMoney = ""; //退款总金额
    /**
     * actId is a separate field from id above; nothing in this class copies one into the other, so
     * each must be set on its own.
     */
    protected String actId = ""; //活动Id
    protected String sort = ""; //申请人群排列
    protected String formId = ""; //自定义表单id
    /**
     * Starts empty like avatarUrls, so it stays non-null unless a setter stores null.
     */
    protected List<String> posterUrl = new ArrayList<>(); //活动海报集合
    protected String telphone = ""; //电话号码
    protected String company = ""; //公司
    /**
     * extras and actSigns both start empty; replacing them through their setters can make them
     * null, after which iterating a getter's result throws NullPointerException.
     */
    protected List<CustomBean> extras = new ArrayList<>(); //报名自定义集合
    protected List<AtvSetSignBean> actSigns = new ArrayList<>(); //签到方式
    protected String sourceType = ""; //宣讲类型
    protected String actClass = ""; //话题分类
    protected String isChoose = ""; //是否精选
    protected String orgId = ""; //组织id
    protected String signIn = ""; //是否开启签到
    protected String joinType = ""; //活动类型
    protected int actStatus = 0; //活动状态
    protected String createUid = ""; //创建者id
    protected String orgName = ""; //组织名字
    protected String orgUrl = ""; //组织头像
    protected int exitStatus = 0;//退出权限 1开启退出权限 2关闭退出权限
    protected int isRecommend = 0;//是否已推荐(1是0否)
    protected int recommendStatus = 0;//推荐状态 1推荐中2未通过3已推荐4已下架
    protected String refuseReason = "";//推荐驳回理由

    /**
     * This field and the ints that follow have no initializer: the string is null until set and
     * each int reads 0, which the field comments also give as a real state (isFrozenState 0 is the
     * normal state), so an unset bean cannot be told apart from one explicitly set to 0.
     */
    protected String authorityGroups; // 是否是严格权限(0宽松权限 1严格权限)
    protected int isOrgShow; // 活动是否对组织展示(0对组织可见 1对组织不可见)
    protected int orgOutNum; // 是否允许非组织成员参加(0需要提交表单审批并导入用户组织员工 1允许非组织成员参加 2需要提交表单审批并待活动结束后导入组织外用户)
    protected int isFrozenState; // 是否冻结状态(0正常状态 1冻结状态)
    /**
     * Has no initializer, so unlike posterUrl or extras it is null, not empty, until setContents
     * runs.
     */
    protected List<ImageTextBean> contents; // 活动图文集合

    // 严格权限添加参数 (4--长图文活动[web]，5--互动话题，6--自定义活动)
    protected int orgActType; // 全部活动中标签(1--线上，2--线下，3--冻结，4--长图文活动[web]，5--互动话题，6--自定义活动)
    /**
     * The codes are kept as text, so matching needs string equality such as "2".equals(value), and
     * an unset value is null rather than "0".
     */
    protected String authStatus; // 最后一次申请畅聊响应项(0--未申请，1--申请中，2--申请通过，3--拒绝)
    protected int isAdmin; // 是否是群管理员或群主(0--否，1--组织管理员)
    protected int isOrgUser; // 是否是群成员(0--否，1--组织成员)
    protected int orgSearch; //是否组织搜索详情

    /**
     * Leaves every field at its declared default; it is the only constructor, so every instance
     * starts in that state and is filled through the setters or by direct field access.
     */
    public ActivityDetailBean() {
    }


    /**
     * Returns null, not "", when setVerified was never called, since the field has no initializer.
     */
    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public int getOrgType() {
        return orgType;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    /**
     * Returns null on an instance where no URL was set, for the same reason as getVerified.
     */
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

    /**
     * Returns the live list, not a copy, so adding to or clearing the result changes this bean and
     * what gets serialized.
     */
    public List<String> getAvatarUrls() {
        return avatarUrls;
    }

    /**
     * Stores the caller's list by reference: later changes to that list show through this bean,
     * and passing null replaces the empty default with null.
     */
    public void setAvatarUrls(List<String> avatarUrls) {
        this.avatarUrls = avatarUrls;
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

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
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

    /**
     * Returns "-1" on an instance whose limit was never set, per the field default.
     */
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

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public int getIsName() {
        return isName;
    }

    public void setIsName(int isName) {
        this.isName = isName;
    }

    public int getIsTelphone() {
        return isTelphone;
    }

    public void setIsTelphone(int isTelphone) {
        this.isTelphone = isTelphone;
    }

    public int getIsSex() {
        return isSex;
    }

    public void setIsSex(int isSex) {
        this.isSex = isSex;
    }

    public int getIsIdcard() {
        return isIdcard;
    }

    public void setIsIdcard(int isIdcard) {
        this.isIdcard = isIdcard;
    }

    /**
     * Returns a string flag, unlike the int flag getters around it, so test it with equals rather
     * than ==.
     */
    public String getIsAirpor() {
        return isAirpor;
    }

    public void setIsAirpor(String isAirpor) {
        this.isAirpor = isAirpor;
    }

    public String getIsAddress() {
        return isAddress;
    }

    public void setIsAddress(String isAddress) {
        this.isAddress = isAddress;
    }

    public int getIsCompany() {
        return isCompany;
    }

    public void setIsCompany(int isCompany) {
        this.isCompany = isCompany;
    }

    public int getIsEnrollment() {
        return isEnrollment;
    }

    public void setIsEnrollment(int isEnrollment) {
        this.isEnrollment = isEnrollment;
    }

    public int getIsEmail() {
        return isEmail;
    }

    public void setIsEmail(int isEmail) {
        this.isEmail = isEmail;
    }

    public String getIsCustomize() {
        return isCustomize;
    }

    public void setIsCustomize(String isCustomize) {
        this.isCustomize = isCustomize;
    }

    public String getTransportation() {
        return transportation;
    }

    public void setTransportation(String transportation) {
        this.transportation = transportation;
    }

    public String getSignInWay() {
        return signInWay;
    }

    public void setSignInWay(String signInWay) {
        this.signInWay = signInWay;
    }

    public String getActivityProcess() {
        return activityProcess;
    }

    public void setActivityProcess(String activityProcess) {
        this.activityProcess = activityProcess;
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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Returns the count as text; for example a count set to "12" must be parsed before adding it
     * to the value of getSignInNum(), and the "" of an unset bean needs a guard before parsing.
     */
    public String getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(String applyCount) {
        this.applyCount = applyCount;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getNoCheck() {
        return noCheck;
    }

    public void setNoCheck(String noCheck) {
        this.noCheck = noCheck;
    }

    public String getNoJoin() {
        return noJoin;
    }

    public void setNoJoin(String noJoin) {
        this.noJoin = noJoin;
    }

    public String getSignInNum() {
        return signInNum;
    }

    public void setSignInNum(String signInNum) {
        this.signInNum = signInNum;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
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
     * Like getAvatarUrls, this hands out the stored list itself, so changes made through it land
     * in this bean.
     */
    public List<String> getPosterUrl() {
        return posterUrl;
    }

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

    /**
     * Returns the stored list; it is non-null unless setExtras was given null.
     */
    public List<CustomBean> getExtras() {
        return extras;
    }

    public void setExtras(List<CustomBean> extras) {
        this.extras = extras;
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

    public String getJoinType() {
        return joinType;
    }

    public void setJoinType(String joinType) {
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

    /**
     * The recommendation getters and setters are not grouped in pairs, but each touches only its
     * own field, so the order in which isRecommend, recommendStatus and refuseReason are set makes
     * no difference.
     */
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

    public String getRefuseReason() {
        return refuseReason;
    }

    /**
     * Returns the stored list itself, as the other list getters do.
     */
    public List<AtvSetSignBean> getActSigns() {return actSigns;}

    public void setActSigns(List<AtvSetSignBean> actSigns) {this.actSigns = actSigns;}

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

    /**
     * Reads 0 on a bean that was never given a value, which matches the normal-state code in the
     * field comment.
     */
    public int getIsFrozenState() {
        return isFrozenState;
    }

    public void setIsFrozenState(int isFrozenState) {
        this.isFrozenState = isFrozenState;
    }

    /**
     * May return null, so check before iterating, unlike getPosterUrl, which is non-null unless a
     * setter stored null.
     */
    public List<ImageTextBean> getContents() {
        return contents;
    }

    public void setContents(List<ImageTextBean> contents) {
        this.contents = contents;
    }

    public int getOrgActType() {
        return orgActType;
    }

    public void setOrgActType(int orgActType) {
        this.orgActType = orgActType;
    }

    /**
     * Returns null until set, because this field, unlike most strings here, has no "" default.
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

    /**
     * Stores the value as given, with no range check against the codes the field may carry.
     */
    public void setOrgSearch(int orgSearch) {
        this.orgSearch = orgSearch;
    }
}
