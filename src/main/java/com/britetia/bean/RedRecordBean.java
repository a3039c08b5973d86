/*
 * Holds one record pairing a sender and a receiver, each with a name and a URL, plus a send time,
 * a red-packet string and an int type. Only receiveName and type have setters; the other fields
 * are read-only here.
 */
package com.britetia.bean;

public class RedRecordBean {
    private String receiveName;
    private String receiveUrl;
    private String redPacket;
    private String sendName;
    private String sendTime;
    private String sendUrl;
    private int type;

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceiveUrl() {
        return receiveUrl;
    }

    public String getRedPacket() {
        return redPacket;
    }

    public String getSendName() {
        return sendName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getSendUrl() {
        return sendUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
