/*
 * Mutable holder for one user's profile: identity, contact, account and status fields. Each getter
 * and setter stores and returns its value unchanged, with no validation, trimming or null checks.
 * A new instance has null Strings and 0 for both int fields.
 */
package com.britetia.bean;

public class UserInfoBean {
    /**
     * authStatus is a primitive int, so a status that was never set reads as 0, and any int is
     * accepted.
     */
    private int authStatus;
    private String avatarUrl;
    /**
     * balance is kept as a String, so callers must parse and format any amount themselves.
     */
    private String balance;
    /**
     * birthday is a String rather than a date type, so its format is whatever the setter was
     * given.
     */
    private String birthday;
    private String company;
    private String id;
    /**
     * isRealUser is an int that defaults to 0. Nothing here limits it to particular values.
     */
    private int isRealUser;
    private String mail;
    private String realName;
    private String telphone;
    private String userName;

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsRealUser() {
        return isRealUser;
    }

    public void setIsRealUser(int isRealUser) {
        this.isRealUser = isRealUser;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
