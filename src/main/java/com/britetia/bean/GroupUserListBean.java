/*
 * Plain holder for one group member's avatar, name, id and a calorific value; every field is a
 * String that starts null until its setter runs.
 */
package com.britetia.bean;

public class GroupUserListBean {
    private String avatarUrl;
    /**
     * Held as a String, not a number, so a caller doing arithmetic must parse it first and handle
     * null or non-numeric text.
     */
    private String calorificValue;
    private String userId;
    private String userName;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCalorificValue() {
        return calorificValue;
    }

    public void setCalorificValue(String calorificValue) {
        this.calorificValue = calorificValue;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
