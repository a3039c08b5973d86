package com.britetia.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * Draft of a notice (or other org article) being written, kept per org, user and type until it is sent.
 */
@Entity
public class DataNoticeBean {
    @Id(autoincrement = true)
    private Long id;
    private String orgId;
    private String userId;
    private int type;
    private String imageUrl;
    private String newsDigest;
    private String content;
    private String contents;
    private String fileCollection;

    @Generated
    public DataNoticeBean(Long id, String orgId, String userId, int type, String imageUrl, String newsDigest, String content, String contents, String fileCollection) {
        this.id = id;
        this.orgId = orgId;
        this.userId = userId;
        this.type = type;
        this.imageUrl = imageUrl;
        this.newsDigest = newsDigest;
        this.content = content;
        this.contents = contents;
        this.fileCollection = fileCollection;
    }

    @Generated
    public DataNoticeBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrgId() {
        return this.orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getNewsDigest() {
        return this.newsDigest;
    }

    public void setNewsDigest(String newsDigest) {
        this.newsDigest = newsDigest;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContents() {
        return this.contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getFileCollection() {
        return this.fileCollection;
    }

    public void setFileCollection(String fileCollection) {
        this.fileCollection = fileCollection;
    }
}
