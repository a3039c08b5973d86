/*
 * Holds one red-package record plus, through redGroupSmallDetailsList, a list of records of the
 * same type, so the data can nest to any depth. Amounts appear in two forms: money as text and
 * myMoney as a double. Because the class is Serializable, writing an instance also writes that
 * list and its nested records, which requires the list's runtime class to be serializable.
 */
package com.britetia.bean;

import java.io.Serializable;
import java.util.List;

public class RedPackageDetailBean implements Serializable {
    private String content;
    private int count;
    private String createTime;
    private String id;
    /**
     * count and leftCount are independent ints with setters. Nothing here keeps leftCount within 0
     * to count.
     */
    private int leftCount;
    private String money;
    /**
     * Read-only here with no setter, so a fresh bean reports 0.0. As a double, it cannot hold
     * every decimal amount exactly; for example, 0.1 is stored approximately.
     */
    private double myMoney;
    private String openStateStr;
    private String openTime;
    private String receiverName;
    private String receiverUrl;
    /**
     * This list has no setter, and the getter returns it by reference, so a fresh bean returns
     * null.
     */
    private List<RedPackageDetailBean> redGroupSmallDetailsList;
    private String sendId;
    private String senderName;
    private String senderUrl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLeftCount() {
        return leftCount;
    }

    public void setLeftCount(int leftCount) {
        this.leftCount = leftCount;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public double getMyMoney() {
        return myMoney;
    }

    public String getOpenStateStr() {
        return openStateStr;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverUrl() {
        return receiverUrl;
    }

    public List<RedPackageDetailBean> getRedGroupSmallDetailsList() {
        return redGroupSmallDetailsList;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderUrl() {
        return senderUrl;
    }
}
