/*
 * Holds one message's content, digest, image URL, show date, id, org id, name and URL, and counts
 * carried as strings (commentsNumber, userCount). SocialBean holds one of these as its message
 * field.
 */
package com.britetia.bean;

public class SocialMessageBean {
    /**
     * Counts are strings, so callers must parse them before arithmetic; a null or non-numeric
     * value makes Integer.parseInt throw.
     */
    private String commentsNumber;
    private String content;
    private String id;
    private String imageUrl;
    private String newsDigest;
    private String orgId;
    private String orgName;
    private String orgUrl;
    /**
     * Kept as given text; no date handling happens here.
     */
    private String showDate;
    /**
     * trendsId and userCount have getters but no setters, so each is null unless filled another
     * way.
     */
    private String trendsId;
    private String userCount;

    public String getCommentsNumber() {
        return commentsNumber;
    }

    public void setCommentsNumber(String commentsNumber) {
        this.commentsNumber = commentsNumber;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getTrendsId() {
        return trendsId;
    }

    public String getUserCount() {
        return userCount;
    }
}
