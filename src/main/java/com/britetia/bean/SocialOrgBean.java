/*
 * Holds one organisation entry: ids, names, URLs, introduction, count strings, a list of user
 * strings, and two display values, an int colour and an Android Drawable, that are set beside the
 * data fields. SocialBean holds one of these as its org field. Values are only stored and
 * returned, by reference for the list and the Drawable.
 */
package com.britetia.bean;

import android.graphics.drawable.Drawable;
import java.util.List;

public class SocialOrgBean {
    /**
     * attentionCount, friendsTopic and userCount have getters but no setters, so each stays null
     * unless filled another way.
     */
    private String attentionCount;
    private String avatarUrl;
    private String circleNum;
    /**
     * Defaults to 0 until setColor is called; any int is kept as is.
     */
    private int color;
    /**
     * Holds a live Drawable object; it is null until setDrawable and is shared, not copied, with
     * whoever passed it in.
     */
    private Drawable drawable;
    private String friendsTopic;
    private String id;
    private String orgCircleNum;
    private String orgId;
    private String orgIntroduce;
    private String orgName;
    private String orgUrl;
    private String postCount;
    private String realName;
    private String userCount;
    /**
     * setUserList keeps the caller's list itself, so later changes to that list show through
     * getUserList; null when never set.
     */
    private List<String> userList;

    public String getAttentionCount() {
        return attentionCount;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCircleNum() {
        return circleNum;
    }

    public void setCircleNum(String circleNum) {
        this.circleNum = circleNum;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public String getFriendsTopic() {
        return friendsTopic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgCircleNum() {
        return orgCircleNum;
    }

    public void setOrgCircleNum(String orgCircleNum) {
        this.orgCircleNum = orgCircleNum;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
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

    public String getOrgUrl() {
        return orgUrl;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }

    public String getPostCount() {
        return postCount;
    }

    public void setPostCount(String postCount) {
        this.postCount = postCount;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserCount() {
        return userCount;
    }

    public List<String> getUserList() {
        return userList;
    }

    public void setUserList(List<String> userList) {
        this.userList = userList;
    }
}
