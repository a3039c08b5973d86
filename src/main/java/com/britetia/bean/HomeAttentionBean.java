/*
 * Represents one row of an attention or follow feed that can describe an organisation, an
 * activity, a friend or birthdays. Only part of it can be written through setters; most display
 * fields are read-only here. The row also carries the Context of the screen that built it, and
 * code that reads the row uses it. Numeric codes are split between int fields (actType, type,
 * actClass, orgType, authStatus) and String fields (attentionStatus, isFriend, orgActType,
 * status), so comparisons must use the matching kind.
 */
package com.britetia.bean;

import android.content.Context;

import java.util.List;

public class HomeAttentionBean {
    /**
     * Defaults to 0 when unset, because it is an int; String flags such as attentionStatus default
     * to null instead, so callers must guard each kind differently.
     */
    private int actType;
    private String attentionStatus;
    private String createUid;
    private String id;
    private String isAdmin;
    private String isFriend;
    /**
     * Has a getter and no setter, so it keeps whatever value it was given at creation, or null.
     */
    private String joinOrgStatus;
    private String orgId;
    private int type;
    /**
     * This field and every field from orgActType through share have getters but no setters. No
     * method here writes them, so they keep null, 0 or their populated value.
     */
    private String userStatus;
    private String orgActType;
    private int actClass;
    private String h5URL;
    private int orgType;
    private String orgUrl;
    private String orgName;
    private int authStatus;
    private String userId;
    private String userUrl;
    private String userName;
    private String friendUrl;
    private String friendName;
    private String birthday;
    private String structure;
    private String status;
    private String signType;
    private String poster;
    private String topic;
    private String content;
    private String createTime;
    private String actStartTime;
    private String actEndTime;
    private String address;
    private int applyNum;
    private int comments;
    private int share;
    /**
     * Stays null until setUserBirthDays is called; the getter returns the same list object, so
     * changes made through it alter this row.
     */
    private List<UserBirthDayBean> userBirthDays;
    /** The screen that built this row; the row managers open pages and read resources from it. */
    private transient Context context;

    public int getActType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public String getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(String attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public String getJoinOrgStatus() {
        return joinOrgStatus;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public String getOrgActType() {
        return orgActType;
    }

    public int getActClass() {
        return actClass;
    }

    public String getH5URL() {
        return h5URL;
    }

    public int getOrgType() {
        return orgType;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getFriendUrl() {
        return friendUrl;
    }

    public String getFriendName() {
        return friendName;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getStructure() {
        return structure;
    }

    public String getStatus() {
        return status;
    }

    public String getSignType() {
        return signType;
    }

    public String getPoster() {
        return poster;
    }

    public String getTopic() {
        return topic;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getActStartTime() {
        return actStartTime;
    }

    public String getActEndTime() {
        return actEndTime;
    }

    public String getAddress() {
        return address;
    }

    public int getApplyNum() {
        return applyNum;
    }

    public int getComments() {
        return comments;
    }

    public int getShare() {
        return share;
    }

    public List<UserBirthDayBean> getUserBirthDays() {
        return userBirthDays;
    }

    public void setUserBirthDays(List<UserBirthDayBean> userBirthDays) {
        this.userBirthDays = userBirthDays;
    }

    /**
     * Returns null until setContext has been called, so readers of the row need setContext to have
     * run first.
     */
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
