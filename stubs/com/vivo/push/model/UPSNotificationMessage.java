// Stand-in for the vivo push SDK's UPSNotificationMessage: the content of a notification.
package com.vivo.push.model;

public class UPSNotificationMessage {
    private String content;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
