/*
 * Holds one circle's display data (identity, names, counts and several int flags) and passes it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor handle all
 * thirteen fields in declaration order, five Strings followed by eight ints, so the two methods
 * must change together.
 */
package com.britetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CircleBean implements Parcelable {

    private String id;
    private String orgName;
    private String orgUrl;
    private String applyName;
    private String createName;
    private int postNumber;
    private int peopleNumber;
    //是否屏蔽（1-不屏蔽2-屏蔽）
    private int isBlock;
    //是否圈子禁言（1-允许发言2-禁言）
    private int isEstoppel;

    private  int isDefaultFriends;//标记该圈子是默认朋友

    private  int isUserFriendsPay;//标记是否收费圈子

    private  int unreadNum;//未读消息数

    private  int  isRefundDisplayed;   //退款信息（前端判断，1展示退款 2不展示退款）

    /**
     * Leaves the Strings null and every int at 0. That value lies outside the 1/2 codes of
     * isBlock, isEstoppel and isRefundDisplayed until a setter or the Parcel supplies one.
     */
    public CircleBean() {
    }

    /**
     * Reads in the same order as writeToParcel, one value per call. Adding a field means inserting
     * matching read and write calls at the same position in both methods, or every later field
     * shifts.
     */
    protected CircleBean(Parcel in) {
        id = in.readString();
        orgName = in.readString();
        orgUrl = in.readString();
        applyName = in.readString();
        createName = in.readString();
        postNumber = in.readInt();
        peopleNumber = in.readInt();
        isBlock = in.readInt();
        isEstoppel = in.readInt();
        isDefaultFriends = in.readInt();
        isUserFriendsPay = in.readInt();
        unreadNum = in.readInt();
        isRefundDisplayed = in.readInt();
    }

    /**
     * createFromParcel delegates to the Parcel constructor; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<CircleBean> CREATOR = new Creator<CircleBean>() {
        @Override
        public CircleBean createFromParcel(Parcel in) {
            return new CircleBean(in);
        }

        @Override
        public CircleBean[] newArray(int size) {
            return new CircleBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so the contents mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument is ignored. Null Strings are written as null and read back as null.
        parcel.writeString(id);
        parcel.writeString(orgName);
        parcel.writeString(orgUrl);
        parcel.writeString(applyName);
        parcel.writeString(createName);
        parcel.writeInt(postNumber);
        parcel.writeInt(peopleNumber);
        parcel.writeInt(isBlock);
        parcel.writeInt(isEstoppel);
        parcel.writeInt(isDefaultFriends);
        parcel.writeInt(isUserFriendsPay);
        parcel.writeInt(unreadNum);
        parcel.writeInt(isRefundDisplayed);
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

    public String getOrgUrl() {
        return orgUrl;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public int getPostNumber() {
        return postNumber;
    }

    public void setPostNumber(int postNumber) {
        this.postNumber = postNumber;
    }

    public int getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(int peopleNumber) {
        this.peopleNumber = peopleNumber;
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

    public int getIsDefaultFriends() {
        return isDefaultFriends;
    }

    public void setIsDefaultFriends(int isDefaultFriends) {
        this.isDefaultFriends = isDefaultFriends;
    }

    public int getIsUserFriendsPay() {
        return isUserFriendsPay;
    }

    public void setIsUserFriendsPay(int isUserFriendsPay) {
        this.isUserFriendsPay = isUserFriendsPay;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public int getIsRefundDisplayed() {
        return isRefundDisplayed;
    }

    public void setIsRefundDisplayed(int isRefundDisplayed) {
        this.isRefundDisplayed = isRefundDisplayed;
    }
}
