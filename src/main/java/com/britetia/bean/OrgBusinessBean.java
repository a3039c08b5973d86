/*
 * Holds one business post with its images, attachments and thumb state. The class implements
 * Serializable, so Java serialization writes every field, including both bean lists and the thumbs
 * list. Five fields (createdDateStr, creator, creatorName, imgEntities and thumbs) have only a
 * getter. The counts are kept apart from the lists they may describe: setThumbsCount changes the
 * int only and never touches thumbs.
 */
package com.britetia.bean;

import java.io.Serializable;
import java.util.List;

public class OrgBusinessBean implements Serializable {
    private List<AttachmentsBean> attachments;
    private String avatarUrl;
    /**
     * A count kept as text, unlike thumbsCount, which is an int.
     */
    private String browseCount;
    private String content;
    private String createdDateStr;
    private String creator;
    private String creatorName;
    private String id;
    private List<ImgCollection> imgEntities;
    /**
     * Stored as int with default 0; nothing here checks the value or relates it to imgw.
     */
    private int imgH;
    private int imgw;
    /**
     * Int flags (isAdmin, isCollection, isThumbs) default to 0, and their setters accept any int.
     */
    private int isAdmin;
    private int isCollection;
    private int isThumbs;
    private String orgId;
    private String orgName;
    /**
     * Kept as a String here, whereas NewAllCollectsBean holds orgType as an int.
     */
    private String orgType;
    private String orgUrl;
    /**
     * Read-only list returned by reference; it is not kept in step with thumbsCount or isThumbs.
     */
    private List<String> thumbs;
    private int thumbsCount;
    private String title;

    public List<AttachmentsBean> getAttachments() {
        return attachments;
    }

    /**
     * Stores the given list itself, not a copy; it must be serializable for the bean to serialize.
     */
    public void setAttachments(List<AttachmentsBean> attachments) {
        this.attachments = attachments;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(String browseCount) {
        this.browseCount = browseCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedDateStr() {
        return createdDateStr;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ImgCollection> getImgEntities() {
        return imgEntities;
    }

    public int getImgH() {
        return imgH;
    }

    public void setImgH(int imgH) {
        this.imgH = imgH;
    }

    public int getImgw() {
        return imgw;
    }

    public void setImgw(int imgw) {
        this.imgw = imgw;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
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

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }

    public List<String> getThumbs() {
        return thumbs;
    }

    public int getThumbsCount() {
        return thumbsCount;
    }

    /**
     * Changes only the counter; the thumbs list is left untouched, so the two can disagree.
     */
    public void setThumbsCount(int thumbsCount) {
        this.thumbsCount = thumbsCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
