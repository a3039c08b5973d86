/*
 * Serializable mutable record keyed by id, userId and blessActId, holding contact, count and money
 * values as strings plus three int status codes.
 */
package com.britetia.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and any field
 * change makes earlier serialized forms unreadable.
 */
public class BlessingMemble implements Serializable {
    /**
     * adultCount and kidCount are strings, so any arithmetic on them requires the caller to parse
     * them and handle null or non-numeric text.
     */
    private String adultCount;
    private String avatarUrl;
    private String blessActId;
    private String blessActType;
    /**
     * cashGiftId has a getter only, so it stays null unless assigned from inside the class or
     * reflectively.
     */
    private String cashGiftId;
    /**
     * checkStatus, isOpen and signStatus are primitive ints that read 0 until set.
     */
    private int checkStatus;
    private String createTime;
    private String delFlag;
    private String id;
    private int isOpen;
    private String kidCount;
    private String mobile;
    /**
     * money is text; nothing here parses it or checks its format, so amounts must be converted by
     * the caller.
     */
    private String money;
    private String moneyWay;
    private String name;
    /**
     * signStatus has no setter, unlike checkStatus and isOpen, so outside code can only read it.
     */
    private int signStatus;
    private String userId;
    private String userUrl;
    private String verified;

    public String getAdultCount() {
        return adultCount;
    }

    public void setAdultCount(String adultCount) {
        this.adultCount = adultCount;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getBlessActId() {
        return blessActId;
    }

    public void setBlessActId(String blessActId) {
        this.blessActId = blessActId;
    }

    public String getBlessActType() {
        return blessActType;
    }

    public void setBlessActType(String blessActType) {
        this.blessActType = blessActType;
    }

    public String getCashGiftId() {
        return cashGiftId;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getKidCount() {
        return kidCount;
    }

    public void setKidCount(String kidCount) {
        this.kidCount = kidCount;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoneyWay() {
        return moneyWay;
    }

    public void setMoneyWay(String moneyWay) {
        this.moneyWay = moneyWay;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }
}
