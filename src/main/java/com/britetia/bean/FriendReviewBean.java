/*
 * Holds one comment entry: its text, the commenter's avatar, date, id and real name, plus an item
 * id and an int read flag. Only id and isRead have setters, so after loading a caller can change
 * the read flag or id while the comment fields stay as loaded.
 */
package com.britetia.bean;

public class FriendReviewBean {
    private String comment;
    private String commentAvatar;
    private String commentDate;
    private String commentId;
    private String commentRealName;
    private String id;
    private int isRead;

    public String getComment() {
        return comment;
    }

    public String getCommentAvatar() {
        return commentAvatar;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCommentRealName() {
        return commentRealName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
