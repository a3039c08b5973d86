/*
 * Holds a detail record: id, title, type text, organisation name, a list of attachments and
 * check-related fields. Only attachments, checkTime, id, orgName, title and type have setters. The
 * fields checkResult, createdDateStr and suggestion, and the int fields isPass, projectType and
 * reply, are read-only here and keep null or 0 unless filled outside these methods.
 */
package com.britetia.bean;

import java.util.List;

public class PutInDetailBean {
    private List<AttachmentsBean> attachments;
    private String checkResult;
    private String checkTime;
    private String createdDateStr;
    private String id;
    private int isPass;
    private String orgName;
    private int projectType;
    private int reply;
    private String suggestion;
    private String title;
    /**
     * The type field is text while projectType is an int, and nothing here relates the two.
     */
    private String type;

    /**
     * Returns the stored list reference, so edits made through it change this bean.
     */
    public List<AttachmentsBean> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentsBean> attachments) {
        this.attachments = attachments;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getCreatedDateStr() {
        return createdDateStr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsPass() {
        return isPass;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getProjectType() {
        return projectType;
    }

    public int getReply() {
        return reply;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
