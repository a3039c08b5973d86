/*
 * Represents one row in a list of dues records, with creator, creation time, id, digest text and
 * organisation name and URL as settable strings. Its fields are a subset of DuesDetailBean's
 * fields with the same names and types. DuesDetailBean adds content, files, flags and per-member
 * entries, and nothing here converts one into the other.
 */
package com.britetia.bean;

public class DuesListBean {
    private String avatarUrl;
    private String createName;
    /**
     * Kept as an unparsed string, so sorting rows by it sorts text, not dates.
     */
    private String createTime;
    private String createUid;
    private String id;
    private String newsDigest;
    private String orgName;
    private String orgUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNewsDigest() {
        return newsDigest;
    }

    public void setNewsDigest(String newsDigest) {
        this.newsDigest = newsDigest;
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
