/*
 * Serializable holder for one comment with nested entries: list and orgCommentsDtoList both hold
 * CommentAnyBean objects, and there are two picture lists, one of RecommendCommentPicUrlBean
 * objects and one of Strings. Among the four collections, only list has a setter; actCreateUid,
 * commentName, commentUrl, orgCommentsDtoList, picUrlList and picturesUrl can only be read.
 */
package com.britetia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also serializes the objects in its four lists, so their runtime list
 * types and elements must be serializable; CommentAnyBean is. With no declared serialVersionUID,
 * any member change alters the computed id.
 */
public class CommentBean implements Serializable {
    private String actCreateUid;
    private String activityId;
    private String avatarUrl;
    private String commentName;
    private String commentUrl;
    private String content;
    private String createTime;
    private String createUid;
    /**
     * deleteTime is plain text that nothing here interprets; it is null until setDeleteTime is
     * called.
     */
    private String deleteTime;
    private String id;
    /**
     * list and orgCommentsDtoList are separate fields of the same type; setList replaces only
     * list, by reference, and leaves orgCommentsDtoList as it was.
     */
    private List<CommentAnyBean> list;
    private List<CommentAnyBean> orgCommentsDtoList;
    private List<RecommendCommentPicUrlBean> picUrlList;
    private List<String> picturesUrl;
    private String realName;
    private String verified;

    public String getActCreateUid() {
        return actCreateUid;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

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

    public String getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<CommentAnyBean> getList() {
        return list;
    }

    public void setList(List<CommentAnyBean> list) {
        this.list = list;
    }

    public List<CommentAnyBean> getOrgCommentsDtoList() {
        return orgCommentsDtoList;
    }

    public List<RecommendCommentPicUrlBean> getPicUrlList() {
        return picUrlList;
    }

    public List<String> getPicturesUrl() {
        return picturesUrl;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }
}
