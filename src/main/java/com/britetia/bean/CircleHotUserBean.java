/*
 * Holds seven String fields describing one user, each with a getter; every field except cityName
 * also has a setter.
 */
package com.britetia.bean;

public class CircleHotUserBean {
    private String applyName;
    private String avatarUrl;
    /**
     * cityName has no setter and is never assigned here, so it reads null unless filled outside
     * these methods.
     */
    private String cityName;
    private String company;
    private String post;
    private String telphone;
    /**
     * verified is kept as a String rather than a boolean, so checks on it compare text and must
     * allow for null.
     */
    private String verified;

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCityName() {
        return cityName;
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

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }
}
