/*
 * Holds one payment record (account, times, status, topic, several int codes) and turns two codes
 * into solid-colour Drawables. getPayTypeDrawable picks between two colours by payType and
 * getPayWayDrawable among three by payWay; each call builds a new ColorDrawable, so nothing is
 * cached or shared.
 */
package com.britetia.bean;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class TradingRecordBean {
    private String account;
    private String createTime;
    private String estimatedTimeStr;
    private int isAccount;
    /**
     * isAccount, notReceivedAmount, payType and relationType have getters but no setters, so each
     * stays 0 unless filled another way; a payType left at 0 takes the non-1 branch of
     * getPayTypeDrawable.
     */
    private int notReceivedAmount;
    private int payType;
    private int payWay;
    private int relationType;
    private String status;
    private String topic;

    public String getAccount() {
        return account;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEstimatedTimeStr() {
        return estimatedTimeStr;
    }

    public int getIsAccount() {
        return isAccount;
    }

    public int getNotReceivedAmount() {
        return notReceivedAmount;
    }

    public int getPayType() {
        return payType;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public int getRelationType() {
        return relationType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    /**
     * Plain coloured mark for the record's kind (payType): no icon set ships with the app.
     */
    public Drawable getPayTypeDrawable(Context context) {
        // payType 1 gets the first colour; any other value, for example 0 or 2, gets the second.
        return new ColorDrawable(payType == 1 ? Color.rgb(0xD7, 0x8C, 0x12) : Color.rgb(0x33, 0x99, 0x66));
    }

    /**
     * Plain coloured mark for the way it was paid (payWay), one colour per way.
     */
    public Drawable getPayWayDrawable(Context context) {
        // payWay 1 and 2 each get their own colour; default catches every other value, for example
        // 0 or 3, with a third colour, so the method never returns null.
        switch (payWay) {
            case 1:
                return new ColorDrawable(Color.rgb(0x1A, 0xAD, 0x19));
            case 2:
                return new ColorDrawable(Color.rgb(0x00, 0x9F, 0xE8));
            default:
                return new ColorDrawable(Color.rgb(0x99, 0x99, 0x99));
        }
    }
}
