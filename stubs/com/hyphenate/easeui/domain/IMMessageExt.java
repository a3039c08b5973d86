// Stand-in for IMMessageExt of the EaseUI chat kit (package com.hyphenate.easeui): the sender,
// receiver and group details that a chat screen is opened with (intent extra "messageExt") and that
// its messages carry as attributes of the same names.
package com.hyphenate.easeui.domain;

import java.io.Serializable;

public class IMMessageExt implements Serializable {
    private String receiveUserId;
    private String receiveUserName;
    private String receiveUserHeader;
    private String sendUserId;
    private String sendUserName;
    private String sendUserHeader;
    private String orgId;
    private String groupId;
    private String groupType;
    private String sendForGroupId;
    private String sendForGroupName;
    private String sendForGroupHeader;
    private String yqlwAuthStatusIm;

    public String getReceiveUserId() { return receiveUserId; }
    public void setReceiveUserId(String receiveUserId) { this.receiveUserId = receiveUserId; }
    public String getReceiveUserName() { return receiveUserName; }
    public void setReceiveUserName(String receiveUserName) { this.receiveUserName = receiveUserName; }
    public String getReceiveUserHeader() { return receiveUserHeader; }
    public void setReceiveUserHeader(String receiveUserHeader) { this.receiveUserHeader = receiveUserHeader; }
    public String getSendUserId() { return sendUserId; }
    public void setSendUserId(String sendUserId) { this.sendUserId = sendUserId; }
    public String getSendUserName() { return sendUserName; }
    public void setSendUserName(String sendUserName) { this.sendUserName = sendUserName; }
    public String getSendUserHeader() { return sendUserHeader; }
    public void setSendUserHeader(String sendUserHeader) { this.sendUserHeader = sendUserHeader; }
    public String getOrgId() { return orgId; }
    public void setOrgId(String orgId) { this.orgId = orgId; }
    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public String getGroupType() { return groupType; }
    public void setGroupType(String groupType) { this.groupType = groupType; }
    public String getSendForGroupId() { return sendForGroupId; }
    public void setSendForGroupId(String sendForGroupId) { this.sendForGroupId = sendForGroupId; }
    public String getSendForGroupName() { return sendForGroupName; }
    public void setSendForGroupName(String sendForGroupName) { this.sendForGroupName = sendForGroupName; }
    public String getSendForGroupHeader() { return sendForGroupHeader; }
    public void setSendForGroupHeader(String sendForGroupHeader) { this.sendForGroupHeader = sendForGroupHeader; }
    public String getYqlwAuthStatusIm() { return yqlwAuthStatusIm; }
    public void setYqlwAuthStatusIm(String yqlwAuthStatusIm) { this.yqlwAuthStatusIm = yqlwAuthStatusIm; }
}
