/*
 * Holds a user's profile: name, avatar, birthday, sex, mail, company, post, self-introduction, and
 * city, province and industry. Each of the last three is kept both as an id or code and as display
 * text. Setters exist for the codes but not for cityStr, provinceStr or industryStr, so changing a
 * code here never refreshes its text.
 */
package com.britetia.bean;

public class RealUserInfoBean {
    private String avatarUrl;
    private String birthday;
    /**
     * An int kept beside the birthday string. Nothing here derives either one from the other.
     */
    private int birthdayDefault;
    private String cityId;
    private String cityStr;
    private String company;
    private String industry;
    private String industryStr;
    /**
     * An int flag with a getter and setter. This class reads and writes it without applying any
     * rule.
     */
    private int isUpdateIndustry;
    private String mail;
    private String post;
    private String provinceId;
    private String provinceStr;
    private String realName;
    private String selfIntroduction;
    /**
     * Sex is an int code, and which values map to which labels is not defined here.
     */
    private int sex;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getBirthdayDefault() {
        return birthdayDefault;
    }

    public void setBirthdayDefault(int birthdayDefault) {
        this.birthdayDefault = birthdayDefault;
    }

    /**
     * For example, after setCityId("2"), getCityStr() still returns the text it held before, or
     * null on a fresh bean.
     */
    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityStr() {
        return cityStr;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIndustryStr() {
        return industryStr;
    }

    public int getIsUpdateIndustry() {
        return isUpdateIndustry;
    }

    public void setIsUpdateIndustry(int isUpdateIndustry) {
        this.isUpdateIndustry = isUpdateIndustry;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    /**
     * Read-only here, like cityStr and industryStr, so a fresh bean returns null.
     */
    public String getProvinceStr() {
        return provinceStr;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSelfIntroduction() {
        return selfIntroduction;
    }

    public void setSelfIntroduction(String selfIntroduction) {
        this.selfIntroduction = selfIntroduction;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
