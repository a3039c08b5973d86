/*
 * Serializable holder for one user: id, real name, avatar URL, company, post count, verified
 * string and an int isAdmin. It can be built empty or with just a user id and avatar URL, with the
 * rest filled by setters.
 */
package com.britetia.bean;

import java.io.Serializable;

public class ThumbsBean implements Serializable {
    private String avatarUrl;
    private String company;
    private int isAdmin;
    private String postCount;
    private String realName;
    private String userId;
    private String verified;

    /**
     * Leaves every field at its default: null strings and 0 for isAdmin.
     */
    public ThumbsBean() {
    }

    /**
     * Sets only userId and avatarUrl; company, realName and the rest stay null and isAdmin stays
     * 0.
     */
    public ThumbsBean(String userId, String avatarUrl) {
        this.userId = userId;
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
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
