/*
 * Holds the data for one circle's home page as a Serializable bean of private fields, each read
 * and written only through its own getter and setter, with no logic, validation or required order
 * of calls. The two string lists start as empty ArrayLists. Every other reference field starts
 * null, and the numeric flags, counts and ratios start at 0 until a setter runs.
 */
package com.britetia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so writing an instance whose welcomeUser is
 * non-null also needs CircleHomeWelcomeUser to be serializable, or ObjectOutputStream throws
 * NotSerializableException.
 */
public class CircleHomeBean implements Serializable {

    /**
     * Text identifier; nothing in this class ties it to imGroupId, which is set separately.
     */
    private String id;

    private String imGroupId;
    /**
     * Plain int whose meaning this class does not fix; it reads 0 until setIsDisturb is called.
     */
    private int isDisturb;

    //商会大小
    private int peopleNumber;
    //商会帖子数
    private int postNumber;
    //申请人pic
    private List<String> userUrlList = new ArrayList<>();
    /**
     * Single name string, kept apart from userUrlList; setting one never updates the other.
     */
    private String applyName;
    //商会name
    private String orgName;
    //商会介绍
    private String orgIntroduce;
    //商会logo
    private String avatarUrl;
    //商会封面
    private String coverUrl;
    //商会类型 1普通1老板
    private int friendsType;
    //修改时间
    private int operateTime;
    /**
     * Nested object held by reference; it is null until setWelcomeUser runs, so readers should
     * check it before dereferencing.
     */
    private CircleHomeWelcomeUser welcomeUser;
    /**
     * 会员是否加入 0否1是
     **/
    private int isUserFriendsPay;
    private int isEstoppel;//是否有权限 0否 1 是（老板）
    private String dueDate;//到期日期（商会详情页显示可选传）
    private String company;//公司名称（全部加入的商会页面显示）
    private String businessRange;//业务范围（全部加入的商会页面显示）
    private String businessRangeStr;//业务范围（全部加入的商会页面显示）
    private String dependencyId;//所在地（全部加入的商会页面显示）
    private String dependencyIdStr;//所在地（全部加入的商会页面显示）
    //0普通会员 1超级会员
    private int isBlock;
    /**
     * The amount is held as text, not as a number, so any arithmetic needs the caller to parse it,
     * and a null or non-numeric value reaches the caller unchanged.
     */
    private String chargeAmount;//商圈管理费用
    private int isDefaultFriends;//是否为默认商会 默认商会不可改变0否1是
    /**
     * Separate from isUserFriendsPay above; each has its own setter and neither is derived from
     * the other.
     */
    private int isFriendsPay;
    //0商会 1公司
    private int isOrg;
    //1人加入限制0 否 1是
    private int chargeType;
    //订阅类型 1年2月3季
    private int chargeCycle;
    //订阅创建人
    private String createUid;
    /**
     * Both distribution fields are Strings while their ratios below are doubles; nothing in the
     * bean links a distribution to its ratio.
     */
    private String firstDistribution;
    private String secondDistribution;
    private int isDistribution;
    /**
     * The ratios default to 0.0 and are binary floating point, so a value such as 0.1 is stored
     * only approximately, which matters if it is multiplied into money amounts.
     */
    private double firstDistributionRatio;
    private double secondDistributionRatio;
    //商圈提示
    private String circlePromotion;
    /**
     * Starts as an empty list like userUrlList, so getFriendsLists returns a usable list unless
     * setFriendsLists is given null.
     */
    private List<String> friendsLists = new ArrayList<>();
    /**
     * setBrowseCount stores whatever int it is given, including negatives.
     */
    private int browseCount;
    /**
     * Status held as text, while myUserAuthStatus below uses int codes; the two fields are
     * independent.
     */
    private String verified;
    //我的认证状态
    //（1待审核，审核中按钮显示认证会员，2审核成功，按钮显示去投资；3审核失败，按钮显示审核失败，4，未认证，5，主动取消按钮显示提交审核）
    private int myUserAuthStatus;

    public String getImGroupId() {
        return imGroupId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public int getIsDisturb() {
        return isDisturb;
    }

    public void setIsDisturb(int isDisturb) {
        this.isDisturb = isDisturb;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public int getIsFriendsPay() {
        return isFriendsPay;
    }

    public void setIsFriendsPay(int isFriendsPay) {
        this.isFriendsPay = isFriendsPay;
    }

    public int getOperateTime() {
        return operateTime;
    }

    /**
     * Stores the value as given; no conversion to a date happens in this class.
     */
    public void setOperateTime(int operateTime) {
        this.operateTime = operateTime;
    }

    public CircleHomeWelcomeUser getWelcomeUser() {
        return welcomeUser;
    }

    /**
     * Keeps the passed object itself, so later changes to that object show through getWelcomeUser.
     */
    public void setWelcomeUser(CircleHomeWelcomeUser welcomeUser) {
        this.welcomeUser = welcomeUser;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getBusinessRange() {
        return businessRange;
    }

    public void setBusinessRange(String businessRange) {
        this.businessRange = businessRange;
    }

    public String getBusinessRangeStr() {
        return businessRangeStr;
    }

    public void setBusinessRangeStr(String businessRangeStr) {
        this.businessRangeStr = businessRangeStr;
    }

    public String getDependencyId() {
        return dependencyId;
    }

    public void setDependencyId(String dependencyId) {
        this.dependencyId = dependencyId;
    }

    public String getDependencyIdStr() {
        return dependencyIdStr;
    }

    public void setDependencyIdStr(String dependencyIdStr) {
        this.dependencyIdStr = dependencyIdStr;
    }

    public int getIsBlock() {
        return isBlock;
    }

    public void setIsBlock(int isBlock) {
        this.isBlock = isBlock;
    }

    public int getIsEstoppel() {
        return isEstoppel;
    }

    public void setIsEstoppel(int isEstoppel) {
        this.isEstoppel = isEstoppel;
    }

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

    public int getPostNumber() {
        return postNumber;
    }

    public void setPostNumber(int postNumber) {
        this.postNumber = postNumber;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    /**
     * The matching setter, setPeopleNumber, sits further down; both act on the same field.
     */
    public int getPeopleNumber() {
        return peopleNumber;
    }

    public int getIsUserFriendsPay() {
        return isUserFriendsPay;
    }

    public void setIsUserFriendsPay(int isUserFriendsPay) {
        this.isUserFriendsPay = isUserFriendsPay;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public int getIsDefaultFriends() {
        return isDefaultFriends;
    }

    public void setIsDefaultFriends(int isDefaultFriends) {
        this.isDefaultFriends = isDefaultFriends;
    }

    public void setPeopleNumber(int peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public int getFriendsType() {
        return friendsType;
    }

    public void setFriendsType(int friendsType) {
        this.friendsType = friendsType;
    }

    public int getIsOrg() {
        return isOrg;
    }

    public void setIsOrg(int isOrg) {
        this.isOrg = isOrg;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Declared among the accessors rather than with the other fields; placement has no effect in
     * Java, and it starts null like the other strings.
     */
    private String orgUrl;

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

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this bean's state directly.
     */
    public List<String> getUserUrlList() {
        return userUrlList;
    }

    public List<String> getFriendsLists() {
        return friendsLists;
    }

    /**
     * Stores the reference as given; passing null replaces the initial empty list, and later
     * getFriendsLists calls then return null.
     */
    public void setFriendsLists(List<String> friendsLists) {
        this.friendsLists = friendsLists;
    }

    /**
     * Same rule as setFriendsLists: the caller's list becomes the bean's list, and null replaces
     * the empty default.
     */
    public void setUserUrlList(List<String> userUrlList) {
        this.userUrlList = userUrlList;
    }


    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public int getChargeCycle() {
        return chargeCycle;
    }

    /**
     * Any int is accepted; no check keeps it among the three codes listed on the field.
     */
    public void setChargeCycle(int chargeCycle) {
        this.chargeCycle = chargeCycle;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getFirstDistribution() {
        return firstDistribution;
    }

    public void setFirstDistribution(String firstDistribution) {
        this.firstDistribution = firstDistribution;
    }

    public String getSecondDistribution() {
        return secondDistribution;
    }

    public void setSecondDistribution(String secondDistribution) {
        this.secondDistribution = secondDistribution;
    }

    public int getIsDistribution() {
        return isDistribution;
    }

    public void setIsDistribution(int isDistribution) {
        this.isDistribution = isDistribution;
    }

    public double getFirstDistributionRatio() {
        return firstDistributionRatio;
    }

    public void setFirstDistributionRatio(double firstDistributionRatio) {
        this.firstDistributionRatio = firstDistributionRatio;
    }

    public double getSecondDistributionRatio() {
        return secondDistributionRatio;
    }

    public void setSecondDistributionRatio(double secondDistributionRatio) {
        this.secondDistributionRatio = secondDistributionRatio;
    }

    public String getCirclePromotion() {
        return circlePromotion;
    }

    public void setCirclePromotion(String circlePromotion) {
        this.circlePromotion = circlePromotion;
    }

    public int getMyUserAuthStatus() {
        return myUserAuthStatus;
    }

    /**
     * Stores any int without checking it against the five codes listed on the field; a bean that
     * was never set reports 0, which is none of them.
     */
    public void setMyUserAuthStatus(int myUserAuthStatus) {
        this.myUserAuthStatus = myUserAuthStatus;
    }
}
