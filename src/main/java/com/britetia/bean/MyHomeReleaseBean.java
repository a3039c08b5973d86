/*
 * Holds one item a user has released: author avatar, name, company and post, the organization it
 * belongs to, its topic, content, digest and image, a show date, a message type and several
 * counts. Counts come in two forms: commentsNumber and thumbsCount are ints, while attentionCount,
 * postCount and userCount are Strings, so arithmetic on the latter needs parsing first.
 * attentionCount, messageType and userCount have getters only; the rest have setter pairs.
 */
package com.britetia.bean;

public class MyHomeReleaseBean {
    /**
     * A String count; Integer.parseInt throws NumberFormatException on null or non-digit text, so
     * callers that need a number must guard the parse.
     */
    private String attentionCount;
    private String avatarUrl;
    private int commentsNumber;
    private String company;
    private String content;
    private String id;
    private String imageUrl;
    /**
     * messageType has no setter, so it reads 0 unless written straight into the field; MessageBean
     * in MyHomeReleaseCommentBean carries its own separate messageType.
     */
    private int messageType;
    private String newsDigest;
    private String orgId;
    private String orgName;
    private String orgUrl;
    private String post;
    private String postCount;
    private String realName;
    private String showDate;
    /**
     * thumbsCount is an int here, while the nested MessageBean of MyHomeReleaseCommentBean keeps
     * thumbsCount as a String, so moving a value between them needs a conversion.
     */
    private int thumbsCount;
    private String topic;
    private String userCount;
    private String verified;

    public String getAttentionCount() {
        return attentionCount;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getCommentsNumber() {
        return commentsNumber;
    }

    public void setCommentsNumber(int commentsNumber) {
        this.commentsNumber = commentsNumber;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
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

    public int getMessageType() {
        return messageType;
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

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getPostCount() {
        return postCount;
    }

    public void setPostCount(String postCount) {
        this.postCount = postCount;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public int getThumbsCount() {
        return thumbsCount;
    }

    public void setThumbsCount(int thumbsCount) {
        this.thumbsCount = thumbsCount;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getUserCount() {
        return userCount;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }
}
