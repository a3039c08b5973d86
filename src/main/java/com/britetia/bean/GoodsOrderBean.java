/*
 * Carries one goods order: buyer name and avatar, creation time, a status code and its title,
 * receiver name, phone and address, delivery and express fields, goods count and price, and the
 * total amount. Amounts and counts are all strings. orderId, goodsNum and orderStatusTitle have
 * getters only, so they are filled only from inside the class or by reflection.
 */
package com.britetia.bean;

public class GoodsOrderBean {
    /**
     * A string, like goodsPrice and goodsNum. Nothing here checks that amount equals price times
     * count, so parse and compare them before relying on the total.
     */
    private String amount;
    private String avatarUrl;
    private String createTime;
    private String deliveryExpress;
    private String expressCode;
    /**
     * fullAddress and provinceCity are separate strings; setting one does not update the other.
     */
    private String fullAddress;
    private String goodsNum;
    private String goodsPrice;
    private String orderId;
    /**
     * Changing orderStatus through its setter leaves orderStatusTitle as it was, since the title
     * has no setter and is not recalculated.
     */
    private int orderStatus;
    private String orderStatusTitle;
    private String orgId;
    private String provinceCity;
    private String realName;
    private String receiveName;
    private String receivePhone;
    private String userId;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeliveryExpress() {
        return deliveryExpress;
    }

    public void setDeliveryExpress(String deliveryExpress) {
        this.deliveryExpress = deliveryExpress;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusTitle() {
        return orderStatusTitle;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getProvinceCity() {
        return provinceCity;
    }

    public void setProvinceCity(String provinceCity) {
        this.provinceCity = provinceCity;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
