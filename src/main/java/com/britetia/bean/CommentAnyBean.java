/*
 * Serializable holder for one comment entry: author, parent and responded names, content text,
 * creation time and ids, all as Strings. commentName, commentUrl, parentName and respondedName
 * have getters only; the other seven fields can also be set.
 */
package com.britetia.bean;

import java.io.Serializable;

/**
 * CommentBean keeps lists of this type and is itself Serializable, so this class must stay
 * Serializable for those lists to serialize; with no declared serialVersionUID, changing its
 * members changes the computed id.
 */
public class CommentAnyBean implements Serializable {
    private String avatarUrl;
    private String commentName;
    private String commentUrl;
    private String content;
    /**
     * createTime is kept as raw text; the class does no date parsing or ordering.
     */
    private String createTime;
    private String createUid;
    private String id;
    private String parentName;
    private String realName;
    private String respondedName;
    private String verified;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCommentName() {
        return commentName;
    }

    public String getCommentUrl() {
        return commentUrl;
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

    public String getParentName() {
        return parentName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRespondedName() {
        return respondedName;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }
}
