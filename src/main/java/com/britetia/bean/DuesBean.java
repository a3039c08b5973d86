/*
 * Holds one membership-fee option, namely its ids, level, description, amount and tag, as a
 * Serializable bean with plain accessors.
 */
package com.britetia.bean;

import java.io.Serializable;

/**
 * @explain 会费数据
 */

public class DuesBean implements Serializable {
    //主键id
    private String id;
    //会费通知id
    private String noticeId;
    //会费等级
    private int feeLevel;
    //会费描述
    private String feeDiscription;
    //会费金额
    private float feeAmount;
    /**
     * Free-form text that stays null until setTag is called.
     */
    private String tag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public int getFeeLevel() {
        return feeLevel;
    }

    public void setFeeLevel(int feeLevel) {
        this.feeLevel = feeLevel;
    }

    public String getFeeDiscription() {
        return feeDiscription;
    }

    public void setFeeDiscription(String feeDiscription) {
        this.feeDiscription = feeDiscription;
    }

    /**
     * feeAmount is a float with about 7 significant digits, so 12345.67 is held internally as
     * 12345.669921875; round or format it before showing or summing amounts.
     */
    public float getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(float feeAmount) {
        this.feeAmount = feeAmount;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
