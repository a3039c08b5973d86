/*
 * Serializable holder for one circle member: identity, contact and company text, two String lists,
 * and three int flags, isBlock, isEstoppel and isOrg. Every field has a getter; cityName,
 * companyPositions, demandList and specialtyList have no setter, so only outside code fills them.
 */
package com.britetia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * With no declared serialVersionUID, Java computes the id from the class shape, so changing
 * members breaks reading instances serialized before the change; the list fields serialize only if
 * their runtime list objects are serializable.
 */
public class CircleMemberBean implements Serializable {
    private String applyName;
    private String avatarUrl;
    private String cityName;
    private String company;
    private String companyPositions;
    private List<String> demandList;
    private String id;
    /**
     * isBlock, isEstoppel and isOrg are primitive ints that default to 0, and their setters accept
     * any int, so the class itself does not keep them to 0 or 1.
     */
    private int isBlock;
    private int isEstoppel;
    private int isOrg;
    private String orgId;
    private String post;
    /**
     * postNumber is a String here, while CircleListBean keeps its postNumber as an int, so copying
     * between the two needs explicit conversion, and Integer.parseInt fails on null or non-numeric
     * text.
     */
    private String postNumber;
    private String realName;
    private List<String> specialtyList;
    private String telphone;
    private String userId;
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

    public String getCompanyPositions() {
        return companyPositions;
    }

    public List<String> getDemandList() {
        return demandList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsBlock() {
        return isBlock;
    }

    public void setIsBlock(int isBlock) {
        this.isBlock = isBlock;
    }

    public int getIsEstoppel() {
        return isEstoppel;
    }

    public void setIsEstoppel(int isEstoppel) {
        this.isEstoppel = isEstoppel;
    }

    public int getIsOrg() {
        return isOrg;
    }

    public void setIsOrg(int isOrg) {
        this.isOrg = isOrg;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getPostNumber() {
        return postNumber;
    }

    public void setPostNumber(String postNumber) {
        this.postNumber = postNumber;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public List<String> getSpecialtyList() {
        return specialtyList;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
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
