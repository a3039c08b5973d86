/*
 * Holds one reply record in seven fields; only id, title and attachments can be set through
 * methods here, and the rest are read-only.
 */
package com.britetia.bean;

public class BusinessReplyBean {
    private String attachments;
    private String createdDateStr;
    private String id;
    /**
     * isPass and reply are primitive ints with no setter, so they read as 0 unless populated
     * outside these methods.
     */
    private int isPass;
    private String projectType;
    private int reply;
    private String title;

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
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

    public String getProjectType() {
        return projectType;
    }

    public int getReply() {
        return reply;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
