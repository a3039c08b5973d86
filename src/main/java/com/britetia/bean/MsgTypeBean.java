/*
 * Carries three independent int counters, one for each notification kind. Each starts at 0 and
 * changes only through its own setter, and nothing here sums them or rejects negative values.
 */
package com.britetia.bean;

/**
 * 消息通知类型
 */
public class MsgTypeBean {
    /**
     * An object whose setters were never called reports 0 for all three counts.
     */
    private int auditMessagesNumber;
    private int systemMessageNumber;
    private int commentMessageNumber;

    public int getAuditMessagesNumber() {
        return auditMessagesNumber;
    }

    public void setAuditMessagesNumber(int auditMessagesNumber) {
        this.auditMessagesNumber = auditMessagesNumber;
    }

    public int getSystemMessageNumber() {
        return systemMessageNumber;
    }

    public void setSystemMessageNumber(int systemMessageNumber) {
        this.systemMessageNumber = systemMessageNumber;
    }

    public int getCommentMessageNumber() {
        return commentMessageNumber;
    }

    public void setCommentMessageNumber(int commentMessageNumber) {
        this.commentMessageNumber = commentMessageNumber;
    }

}
