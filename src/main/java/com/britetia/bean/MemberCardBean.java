/*
 * Holds one member card: avatar url, company, post, real name, two ids, a verified string and an
 * int dealResult, each with a plain getter and setter. It implements Serializable, so an instance
 * can be written with Java object serialization; every field is a String or an int, both of which
 * serialize without extra work.
 */
package com.britetia.bean;

import java.io.Serializable;

public class MemberCardBean implements Serializable {
    private String avatarUrl;
    private String company;
    /**
     * dealResult starts at 0 until set; the class gives no meaning to its values and does no range
     * check.
     */
    private int dealResult;
    private String id;
    private String post;
    private String realName;
    private String relationId;
    private String verified;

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

    public int getDealResult() {
        return dealResult;
    }

    public void setDealResult(int dealResult) {
        this.dealResult = dealResult;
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

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }
}
