/*
 * Holds one user's profile summary: identity and display fields, activity and social counts,
 * points, money text and status values. Each accessor only reads or assigns its field, with no
 * checks. Because the class is Serializable with no serialVersionUID, its serialized form depends
 * on the exact set and types of its fields. Changing a field breaks reading of bytes written
 * before the change.
 */
package com.britetia.bean;

import java.io.Serializable;

public class MineBean implements Serializable {
    /**
     * verified is text, while isUpdateIndustry below is an int. The two are separate fields, and
     * neither is derived from the other.
     */
    private String verified;//是否完善个人信息
    private String id;
    private String nickName;//昵称
    private String realName;//姓名
    private String avatarUrl;//头像
    private String memberLevel;//会员等级（成就LV）
    /**
     * These int counters read 0 when never set and store any value, negatives included. Nothing
     * here ties one count to another.
     */
    private int initiatedActCount;//已发起活动总数
    private int attendedActCount;//已参与活动总数
    private int calorificValue;//活动热值总数
    /**
     * These four counts are Strings, unlike the int counts around them. They stay null until set
     * and accept any text, including text that is not a number, so callers must parse them before
     * any arithmetic.
     */
    private String orgNumber;//组织总数
    private String activityNumber;//新增活动
    private String friendNumber;//好友总数
    private String visitorNumber;//访客总数
    private int myFriendsNumber;//新增好友数量
    private int myPoints;//我的积分
    private int isUpdateIndustry;//是否完善资料
    private String company;//公司
    private String post;//职位
    /**
     * Both money values are kept as text, so this class does no rounding or numeric conversion.
     * Any formatting or parsing is left to the callers.
     */
    private String balance;//余额
    private String notReceivedBalance;//未收款
    /**
     * These three counts are ints that default to 0, and no setter checks their range.
     */
    private int myPostNum;//发布数
    private int myAttentionNum;//关注数
    private int myCollectNum;//收藏数
    /**
     * Like the other int fields, this defaults to 0 and accepts any value. The class attaches no
     * meaning to particular numbers.
     */
    private int myUserAuthStatus;

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }

    public int getInitiatedActCount() {
        return initiatedActCount;
    }

    public void setInitiatedActCount(int initiatedActCount) {
        this.initiatedActCount = initiatedActCount;
    }

    public int getAttendedActCount() {
        return attendedActCount;
    }

    public void setAttendedActCount(int attendedActCount) {
        this.attendedActCount = attendedActCount;
    }

    public int getCalorificValue() {
        return calorificValue;
    }

    public void setCalorificValue(int calorificValue) {
        this.calorificValue = calorificValue;
    }

    public String getOrgNumber() {
        return orgNumber;
    }

    public void setOrgNumber(String orgNumber) {
        this.orgNumber = orgNumber;
    }

    public String getActivityNumber() {
        return activityNumber;
    }

    public void setActivityNumber(String activityNumber) {
        this.activityNumber = activityNumber;
    }

    public String getFriendNumber() {
        return friendNumber;
    }

    public void setFriendNumber(String friendNumber) {
        this.friendNumber = friendNumber;
    }

    public String getVisitorNumber() {
        return visitorNumber;
    }

    public void setVisitorNumber(String visitorNumber) {
        this.visitorNumber = visitorNumber;
    }

    public int getMyFriendsNumber() {
        return myFriendsNumber;
    }

    public void setMyFriendsNumber(int myFriendsNumber) {
        this.myFriendsNumber = myFriendsNumber;
    }

    public int getMyPoints() {
        return myPoints;
    }

    public void setMyPoints(int myPoints) {
        this.myPoints = myPoints;
    }

    public int getIsUpdateIndustry() {
        return isUpdateIndustry;
    }

    public void setIsUpdateIndustry(int isUpdateIndustry) {
        this.isUpdateIndustry = isUpdateIndustry;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getNotReceivedBalance() {
        return notReceivedBalance;
    }

    public void setNotReceivedBalance(String notReceivedBalance) {
        this.notReceivedBalance = notReceivedBalance;
    }

    public int getMyPostNum() {
        return myPostNum;
    }

    public void setMyPostNum(int myPostNum) {
        this.myPostNum = myPostNum;
    }

    public int getMyAttentionNum() {
        return myAttentionNum;
    }

    public void setMyAttentionNum(int myAttentionNum) {
        this.myAttentionNum = myAttentionNum;
    }

    public int getMyCollectNum() {
        return myCollectNum;
    }

    public void setMyCollectNum(int myCollectNum) {
        this.myCollectNum = myCollectNum;
    }

    public int getMyUserAuthStatus() {
        return myUserAuthStatus;
    }

    public void setMyUserAuthStatus(int myUserAuthStatus) {
        this.myUserAuthStatus = myUserAuthStatus;
    }
}
