/*
 * Holds one user in an organization's member list: avatar, company, post, real name, self
 * introduction, verified string and id, plus coc and cocPost. It implements Serializable, so
 * instances can be written with Java object serialization. coc and cocPost have getters only and
 * read null unless written straight into the fields; every other field has a setter.
 */
package com.britetia.bean;

import java.io.Serializable;

public class MyOrgUserListBean implements Serializable {
    private String avatarUrl;
    private String coc;
    private String cocPost;
    private String company;
    private String id;
    /**
     * post and cocPost are two separate strings; setting one never changes the other.
     */
    private String post;
    private String realName;
    private String selfIntroduction;
    private String verified;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCoc() {
        return coc;
    }

    public String getCocPost() {
        return cocPost;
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

    public String getSelfIntroduction() {
        return selfIntroduction;
    }

    public void setSelfIntroduction(String selfIntroduction) {
        this.selfIntroduction = selfIntroduction;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }
}
