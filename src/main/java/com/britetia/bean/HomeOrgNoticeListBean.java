/*
 * Models one organisation notice with its author, organisation, text, digest, display time and
 * attached media list. It implements Serializable, and its media list holds ImgCollection
 * elements, which are Serializable too; serialization still needs the concrete List object to be
 * serializable. commentsCount and orgMessageType are ints, while the member and attention counts
 * are Strings.
 */
package com.britetia.bean;

import java.io.Serializable;
import java.util.List;

public class HomeOrgNoticeListBean implements Serializable {
    private String avatarUrl;
    /**
     * An int count defaulting to 0, whereas orgAttentions and orgMembers are Strings that default
     * to null.
     */
    private int commentsCount;
    private String content;
    private String createUid;
    private String id;
    /**
     * Each element must be serializable for this bean to serialize; ImgCollection is, and a null
     * list serializes as null.
     */
    private List<ImgCollection> imgCollection;
    private int isOrg;
    private String newsDigest;
    /**
     * orgAttentions and orgMembers have getters but no setters, so they keep null unless filled at
     * creation.
     */
    private String orgAttentions;
    private String orgId;
    private String orgMembers;
    private int orgMessageType;
    private String orgName;
    private String orgUrl;
    private String post;
    /**
     * Read-only display time; no setter exists, so it stays as populated, or null.
     */
    private String showTime;
    private String userName;
    private String verified;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    /**
     * Returns the stored list itself, so adding or removing media through it changes this notice.
     */
    public List<ImgCollection> getImgCollection() {
        return imgCollection;
    }

    public void setImgCollection(List<ImgCollection> imgCollection) {
        this.imgCollection = imgCollection;
    }

    public int getIsOrg() {
        return isOrg;
    }

    public void setIsOrg(int isOrg) {
        this.isOrg = isOrg;
    }

    public String getNewsDigest() {
        return newsDigest;
    }

    public void setNewsDigest(String newsDigest) {
        this.newsDigest = newsDigest;
    }

    public String getOrgAttentions() {
        return orgAttentions;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgMembers() {
        return orgMembers;
    }

    public int getOrgMessageType() {
        return orgMessageType;
    }

    public void setOrgMessageType(int orgMessageType) {
        this.orgMessageType = orgMessageType;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }
}
