/*
 * Holds one comment: author avatar, name, company and verified string, the comment's content,
 * time, type and pictures, the parent's name, content and pictures, plus a nested MessageBean
 * holding message fields. The outer bean keeps one MessageBean reference, set through setMessage
 * and returned as is by getMessage, so edits through either side reach the same object.
 * parentContent, parentName, parentPictureUrls and pictureUrls have getters only and stay null
 * unless written straight into the fields.
 */
package com.britetia.bean;

import java.util.List;

public class MyHomeReleaseCommentBean {
    private String avatarUrl;
    private String company;
    private String content;
    private String createTime;
    private String id;
    /**
     * Null until setMessage is called; callers reading message fields through getMessage() must
     * check for null first, or a NullPointerException follows.
     */
    private MyHomeReleaseCommentBean.MessageBean message;
    private String parentContent;
    private String parentName;
    private List<String> parentPictureUrls;
    /**
     * pictureUrls and parentPictureUrls are separate lists with no setters; they read as null
     * unless written straight into the fields, so callers must null-check before iterating.
     */
    private List<String> pictureUrls;
    private String realName;
    /**
     * type is a plain int defaulting to 0; this class attaches no meaning to its values.
     */
    private int type;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public MyHomeReleaseCommentBean.MessageBean getMessage() {
        return message;
    }

    public void setMessage(MyHomeReleaseCommentBean.MessageBean message) {
        this.message = message;
    }

    public String getParentContent() {
        return parentContent;
    }

    public String getParentName() {
        return parentName;
    }

    public List<String> getParentPictureUrls() {
        return parentPictureUrls;
    }

    public List<String> getPictureUrls() {
        return pictureUrls;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    /**
     * Static nested class, so it can be created without an outer MyHomeReleaseCommentBean and
     * holds no reference to one. It gathers a message's activity address, poster and start time,
     * an avatar list, counts, content, image, digest, organization and topic.
     */
    public static class MessageBean {
        private String actAddress;
        private String actPoster;
        /**
         * actStartTime is kept as a string; nothing here parses it as a time.
         */
        private String actStartTime;
        private List<String> avatarUrls;
        /**
         * commentsNumber and thumbsCount are Strings here, unlike the int fields of the same names
         * in MyHomeReleaseBean, so numeric use needs parsing and a guard for null.
         */
        private String commentsNumber;
        private String content;
        private String id;
        private String imageUrl;
        /**
         * isThumbs is an int rather than a boolean and defaults to 0; setIsThumbs does not update
         * thumbsCount.
         */
        private int isThumbs;
        /**
         * messageType and userCount have getters only, so they read 0 and null unless written
         * straight into the fields.
         */
        private int messageType;
        private String newsDigest;
        private String orgId;
        private String orgName;
        private String orgUrl;
        private String thumbsCount;
        private String topic;
        private String userCount;

        public String getActAddress() {
            return actAddress;
        }

        public void setActAddress(String actAddress) {
            this.actAddress = actAddress;
        }

        public String getActPoster() {
            return actPoster;
        }

        public void setActPoster(String actPoster) {
            this.actPoster = actPoster;
        }

        public String getActStartTime() {
            return actStartTime;
        }

        public void setActStartTime(String actStartTime) {
            this.actStartTime = actStartTime;
        }

        public List<String> getAvatarUrls() {
            return avatarUrls;
        }

        public void setAvatarUrls(List<String> avatarUrls) {
            this.avatarUrls = avatarUrls;
        }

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

        public int getIsThumbs() {
            return isThumbs;
        }

        public void setIsThumbs(int isThumbs) {
            this.isThumbs = isThumbs;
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

        public String getThumbsCount() {
            return thumbsCount;
        }

        public void setThumbsCount(String thumbsCount) {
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
    }
}
