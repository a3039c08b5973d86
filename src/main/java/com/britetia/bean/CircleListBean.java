/*
 * Mutable record for one circle entry: ids, organization and creator text, counts, member avatar
 * and friend lists, and two display values, a Drawable and an int color. It can be built empty and
 * filled through setters, or built with the 17-argument constructor that sets most fields at once.
 * Every field has a getter; friendsListsStr and friendsTopics have no setter and the constructor
 * skips them, so no method here ever assigns them.
 */
package com.britetia.bean;

import android.graphics.drawable.Drawable;
import java.util.List;

public class CircleListBean {
    private String applyName;
    private int color;
    private String companyName;
    private String coverUrl;
    private String createAvatarUrl;
    private String createUid;
    private String createUrl;
    /**
     * The drawable is stored as given, with no copy, so beans that share one Drawable all point to
     * the same object.
     */
    private Drawable drawable;
    private int dynamicCount;
    /**
     * friendsLists and friendsListsStr are independent: setting the list does not rebuild the
     * string, and friendsListsStr has no setter at all.
     */
    private List<String> friendsLists;
    private String friendsListsStr;
    private List<CircleFriendsTopic> friendsTopics;
    private String id;
    /**
     * isOrg, joinFlag, dynamicCount and peopleNumber are ints the constructor does not touch, so
     * an instance built with it reports 0 for each until the matching setter is called.
     */
    private int isOrg;
    private int joinFlag;
    private int memberCount;
    private List<String> memberHeadImgs;
    private String orgIntroduce;
    private String orgName;
    private String orgPositions;
    private String orgUrl;
    private int peopleNumber;
    private int postNumber;
    private String realName;
    private String userId;
    private String verified;

    /**
     * Leaves every field at its default: null for object fields and 0 for ints.
     */
    public CircleListBean() {
    }

    /**
     * Copies 17 arguments by position into fields; createUrl, dynamicCount, friendsListsStr,
     * friendsTopics, isOrg, joinFlag, orgPositions, peopleNumber and verified are not among them
     * and keep their defaults. Many adjacent parameters share a type (memberCount and postNumber
     * are both int, and id through realName are all Strings), so passing them in the wrong order
     * compiles and silently stores values in the wrong fields. Lists and the drawable are stored
     * by reference.
     */
    public CircleListBean(String id, String userId, String orgName, String orgUrl, String orgIntroduce, String coverUrl, String applyName, String createUid, String realName, int memberCount, int postNumber, String createAvatarUrl, String companyName, List<String> memberHeadImgs, List<String> friendsLists, Drawable drawable, int color) {
        this.id = id;
        this.userId = userId;
        this.orgName = orgName;
        this.orgUrl = orgUrl;
        this.orgIntroduce = orgIntroduce;
        this.coverUrl = coverUrl;
        this.applyName = applyName;
        this.createUid = createUid;
        this.realName = realName;
        this.memberCount = memberCount;
        this.postNumber = postNumber;
        this.createAvatarUrl = createAvatarUrl;
        this.companyName = companyName;
        this.memberHeadImgs = memberHeadImgs;
        this.friendsLists = friendsLists;
        this.drawable = drawable;
        this.color = color;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCreateAvatarUrl() {
        return createAvatarUrl;
    }

    public void setCreateAvatarUrl(String createAvatarUrl) {
        this.createAvatarUrl = createAvatarUrl;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getCreateUrl() {
        return createUrl;
    }

    public void setCreateUrl(String createUrl) {
        this.createUrl = createUrl;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public int getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(int dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public List<String> getFriendsLists() {
        return friendsLists;
    }

    public void setFriendsLists(List<String> friendsLists) {
        this.friendsLists = friendsLists;
    }

    public String getFriendsListsStr() {
        return friendsListsStr;
    }

    public List<CircleFriendsTopic> getFriendsTopics() {
        return friendsTopics;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsOrg() {
        return isOrg;
    }

    public void setIsOrg(int isOrg) {
        this.isOrg = isOrg;
    }

    public int getJoinFlag() {
        return joinFlag;
    }

    public void setJoinFlag(int joinFlag) {
        this.joinFlag = joinFlag;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean.
     */
    public List<String> getMemberHeadImgs() {
        return memberHeadImgs;
    }

    public void setMemberHeadImgs(List<String> memberHeadImgs) {
        this.memberHeadImgs = memberHeadImgs;
    }

    public String getOrgIntroduce() {
        return orgIntroduce;
    }

    public void setOrgIntroduce(String orgIntroduce) {
        this.orgIntroduce = orgIntroduce;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgPositions() {
        return orgPositions;
    }

    public void setOrgPositions(String orgPositions) {
        this.orgPositions = orgPositions;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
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

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }
}
