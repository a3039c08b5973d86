/*
 * Serializable holder for one user entry: identity, organization and contact text, two String
 * lists, a like flag and count, and a list of ThumbsBean entries. Every field has a getter;
 * cityName, demandList, showTime, specialtyList and thumbsList have no setter, so only outside
 * code can fill them. Nothing ties isThumbs, thumbsCount and thumbsList together, so updating one
 * through a setter leaves the others unchanged.
 */
package com.britetia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping a member changes it, and bytes written with the old shape then fail to deserialize
 * with InvalidClassException. Serializing also requires the objects held in the three list fields
 * to be serializable at runtime.
 */
public class CircleHomeWelcomeUser implements Serializable {
    private String applyName;
    private String avatarUrl;
    private String cityName;
    private String company;
    private List<String> demandList;
    private String id;
    /**
     * isThumbs is an int flag that defaults to 0; the class does not restrict it to 0 and 1.
     */
    private int isThumbs;
    private String orgId;
    private String orgName;
    private String orgUrl;
    private String post;
    private String showTime;
    private List<String> specialtyList;
    private String telphone;
    private int thumbsCount;
    private List<ThumbsBean> thumbsList;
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

    public List<String> getDemandList() {
        return demandList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsThumbs() {
        return isThumbs;
    }

    public void setIsThumbs(int isThumbs) {
        this.isThumbs = isThumbs;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getShowTime() {
        return showTime;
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

    public int getThumbsCount() {
        return thumbsCount;
    }

    public void setThumbsCount(int thumbsCount) {
        this.thumbsCount = thumbsCount;
    }

    public List<ThumbsBean> getThumbsList() {
        return thumbsList;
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
