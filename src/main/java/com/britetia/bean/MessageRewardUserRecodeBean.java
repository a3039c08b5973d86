/*
 * Records one user entry in a message reward list: avatar, company, real name, a show date string,
 * a uid, a verified string and a blessWorld text. blessWorld and uid have getters only, so they
 * stay null unless written straight into the fields.
 */
package com.britetia.bean;

public class MessageRewardUserRecodeBean {
    private String avatarUrl;
    private String blessWorld;
    private String company;
    private String realName;
    /**
     * showDate is kept as a ready string; no date parsing or formatting happens here.
     */
    private String showDate;
    private String uid;
    private String verified;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getBlessWorld() {
        return blessWorld;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getUid() {
        return uid;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }
}
