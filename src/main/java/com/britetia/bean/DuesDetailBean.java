/*
 * Carries the detail of one dues record: creator and organisation info, content, the current
 * user's name and avatar, per-member DuesBean entries, attached files and int flags for admin,
 * join and auth status. It implements Serializable, so Java serialization of it succeeds only if
 * every object it holds is serializable. That includes the DuesBean entries and the list objects
 * themselves.
 */
package com.britetia.bean;

import java.io.Serializable;
import java.util.List;

public class DuesDetailBean implements Serializable {
    private int authStatus;
    private String avatarUrl;
    private String content;
    private String createName;
    private String createTime;
    private String createUid;
    /**
     * currentUserAvatarUrl and currentUserName have getters only, so they are filled only from
     * inside the class or by reflection.
     */
    private String currentUserAvatarUrl;
    private String currentUserName;
    /**
     * Has no setter; getDetails returns the stored list itself, which is null until filled.
     */
    private List<DuesBean> details;
    private List<FileComBean> files;
    private String id;
    private String imageUrl;
    /**
     * isAdmin, isJoin and authStatus are ints that start at 0, and the class does not limit their
     * values; isJoin has no setter.
     */
    private int isAdmin;
    private int isJoin;
    private String newsDigest;
    private String orgId;
    private String orgName;
    private String orgUrl;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getCurrentUserAvatarUrl() {
        return currentUserAvatarUrl;
    }

    public String getCurrentUserName() {
        return currentUserName;
    }

    public List<DuesBean> getDetails() {
        return details;
    }

    public List<FileComBean> getFiles() {
        return files;
    }

    /**
     * Stores the given list reference without copying; null is accepted and then returned by
     * getFiles.
     */
    public void setFiles(List<FileComBean> files) {
        this.files = files;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public String getNewsDigest() {
        return newsDigest;
    }

    public void setNewsDigest(String newsDigest) {
        this.newsDigest = newsDigest;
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
}
