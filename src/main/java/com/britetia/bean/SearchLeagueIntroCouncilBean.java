/*
 * Mutable holder for one person: id, real name, avatar URL, company, post and a selection flag,
 * each with a getter and setter.
 */
package com.britetia.bean;

public class SearchLeagueIntroCouncilBean {
    private String avatarUrl;
    private String company;
    private String id;
    /**
     * Starts false and nothing resets it; isCheck and setCheck follow the boolean JavaBeans
     * pattern, giving a property named check.
     */
    private boolean isCheck;
    private String post;
    private String realName;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
