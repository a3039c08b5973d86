/*
 * Holds one order as plain fields with accessors and no logic. Quantity, unit price and total are
 * all Strings, and the class never computes one from the others. Setting goodsPrice therefore
 * leaves totalPrice unchanged. Four fields have only a getter (goodsNums, isCalculation, isReport
 * and orderStatusTitle), so they can't be changed through this class.
 */
package com.britetia.bean;

public class OrderBean {
    private String businessCompany;
    private String businessName;
    private String businessUid;
    private String businessUrl;
    private String goodsImg;
    private String goodsInfoId;
    private String goodsName;
    /**
     * The quantity is text and has no setter; parse it before any arithmetic.
     */
    private String goodsNums;
    /**
     * Unit price as text, kept apart from totalPrice; changing one does not update the other.
     */
    private String goodsPrice;
    private String id;
    /**
     * Int flag with no setter; reads 0 unless filled from outside the accessors.
     */
    private int isCalculation;
    /**
     * Same kind of read-only int flag as isCalculation.
     */
    private int isReport;
    private String msgId;
    private String orderCode;
    /**
     * The numeric status sits apart from orderStatusTitle; setOrderStatus changes only this int,
     * so the title may no longer match it.
     */
    private int orderStatus;
    /**
     * Read-only display text for the status; nothing here maps it from orderStatus.
     */
    private String orderStatusTitle;
    private String orgId;
    private String orgName;
    private String orgUrl;
    /**
     * The total is stored as given and is never checked against goodsPrice and goodsNums.
     */
    private String totalPrice;

    public String getBusinessCompany() {
        return businessCompany;
    }

    public void setBusinessCompany(String businessCompany) {
        this.businessCompany = businessCompany;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessUid() {
        return businessUid;
    }

    public void setBusinessUid(String businessUid) {
        this.businessUid = businessUid;
    }

    public String getBusinessUrl() {
        return businessUrl;
    }

    public void setBusinessUrl(String businessUrl) {
        this.businessUrl = businessUrl;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getGoodsInfoId() {
        return goodsInfoId;
    }

    public void setGoodsInfoId(String goodsInfoId) {
        this.goodsInfoId = goodsInfoId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsNums() {
        return goodsNums;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsCalculation() {
        return isCalculation;
    }

    public int getIsReport() {
        return isReport;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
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

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
