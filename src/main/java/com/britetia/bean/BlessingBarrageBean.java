/*
 * Holds a content string and a sender avatar url; only content can be set from outside.
 */
package com.britetia.bean;

public class BlessingBarrageBean {
    private String content;
    private String sendAvatarUrl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendAvatarUrl() {
        return sendAvatarUrl;
    }
}
