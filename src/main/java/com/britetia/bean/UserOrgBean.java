/*
 * Describes one user's link to an organization, pairing user and org ids with data such as name,
 * cover, link, join time, auth status, level, counters and a show-card flag. Beyond plain
 * accessors it implements Android's Parcelable. writeToParcel flattens every field into a Parcel
 * in a fixed order. CREATOR rebuilds an instance through the protected Parcel constructor, which
 * must read the same fields in the same order.
 */
package com.britetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserOrgBean implements Parcelable {

    /**
     * id : 0de5ff0bc7f7eadaf0a2d2a81c7954b9
     * userId : 10000ed42673a6addb6f09c5eb756e60
     * orgId : 484bd4013a1fede6c7fd8e1b35e6e257
     */

    private String id;
    private String userId;
    private String orgId;
    private String orgName;
    private String coverUrl;
    private String identityAuth;
    private int isBusinessCard;
    private String structure;
    private String joinTime;
    private int authStatus;
    private int orgLevel;
    private boolean showCard; // 是否显示名片
    private String orgUrl; // 团体页面链接

    private String applyName; //申请填写的名字
    private String expireDateStr; // 身份过期日期

    public String getIdentityAuth() {
        return identityAuth;
    }

    public void setIdentityAuth(String identityAuth) {
        this.identityAuth = identityAuth;
    }

    public int getOrgLevel() {
        return orgLevel;
    }

    public void setOrgLevel(int orgLevel) {
        this.orgLevel = orgLevel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getIsBusinessCard() {
        return isBusinessCard;
    }

    public void setIsBusinessCard(int isBusinessCard) {
        this.isBusinessCard = isBusinessCard;
    }

    public String getStructure() {
        return structure;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public boolean isShowCard() {
        return showCard;
    }

    public void setShowCard(boolean showCard) {
        this.showCard = showCard;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so this
     * explicit one is what lets callers and reflection-based tools create an empty instance.
     */
    public UserOrgBean() {
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public String getExpireDateStr() {
        return expireDateStr;
    }

    public void setExpireDateStr(String expireDateStr) {
        this.expireDateStr = expireDateStr;
    }

    /**
     * Static accessor returning the same shared CREATOR instance as the field below.
     */
    public static Creator<UserOrgBean> getCREATOR() {
        return CREATOR;
    }

    /**
     * 组织类型
     */
    private int orgType;

    /**
     * 热度值
     */
    private int calorificValue;

    /**
     * 粉丝数量
     */
    private int fansCount;

    /**
     * 参与人数
     */
    private int peopleNumber;

    /**
     * 帖子数量统计
     */
    private int postNumber;


    /**
     * Android unmarshals Parcelables by looking up this public static CREATOR field, so it must
     * stay public, static and non-null.
     */
    public static final Creator<UserOrgBean> CREATOR = new Creator<UserOrgBean>() {
        @Override
        public UserOrgBean createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which consumes the parcel in the order
            // writeToParcel produced.
            return new UserOrgBean(in);
        }

        @Override
        public UserOrgBean[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new UserOrgBean[size];
        }
    };

    public int getOrgType() {
        return orgType;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public int getCalorificValue() {
        return calorificValue;
    }

    public void setCalorificValue(int calorificValue) {
        this.calorificValue = calorificValue;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(int peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public int getPostNumber() {
        return postNumber;
    }

    public void setPostNumber(int postNumber) {
        this.postNumber = postNumber;
    }


    @Override
    public int describeContents() {
        // 0 means the flattened data contains no file descriptors.
        return 0;
    }

    /**
     * The write order here, not the declaration order, defines the layout: orgUrl goes right after
     * coverUrl, and the run of trailing ints begins with authStatus. Any added field needs a write
     * and a read at the same position in both methods, or every later value shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString returns null for it, so unset strings
        // round-trip as null.
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(orgId);
        dest.writeString(orgName);
        dest.writeString(coverUrl);
        dest.writeString(orgUrl);
        dest.writeString(identityAuth);
        dest.writeInt(isBusinessCard);
        dest.writeString(structure);
        dest.writeString(joinTime);
        dest.writeString(applyName);
        dest.writeString(expireDateStr);
        dest.writeInt(authStatus);
        dest.writeInt(orgLevel);
        dest.writeInt(orgType);
        // The boolean is written as byte 1 for true and 0 for false.
        dest.writeByte(showCard ? (byte) 1 : 0);
        dest.writeInt(calorificValue);
        dest.writeInt(fansCount);
        dest.writeInt(peopleNumber);
        // All twenty fields are written, including the five type and counter fields declared after
        // CREATOR, so the rebuilt instance matches the original in every field.
        dest.writeInt(postNumber);
    }

    /**
     * Reads the twenty values in exactly the order writeToParcel wrote them. If the sequences
     * differ, values land in the wrong fields: for example, if orgUrl were read after
     * identityAuth, those two strings would swap.
     */
    protected UserOrgBean(Parcel in) {
        id = in.readString();
        userId = in.readString();
        orgId = in.readString();
        orgName = in.readString();
        coverUrl = in.readString();
        orgUrl = in.readString();
        identityAuth = in.readString();
        isBusinessCard = in.readInt();
        structure = in.readString();
        joinTime = in.readString();
        applyName = in.readString();
        expireDateStr = in.readString();
        authStatus = in.readInt();
        orgLevel = in.readInt();
        orgType = in.readInt();
        // Any nonzero byte yields true, so the 1 written for true restores true and the 0 restores
        // false.
        showCard = in.readByte() != 0;
        calorificValue = in.readInt();
        fansCount = in.readInt();
        peopleNumber = in.readInt();
        postNumber = in.readInt();
    }
}
