/*
 * Carries one goods entry with its seller organisation and order statistics in a mutable holder:
 * callers fill it through the setters and read it back through the getters. Every field, counts
 * and amounts included, is kept as a String, and the three money getters are the only accessors
 * that change what was stored.
 */
package com.britetia.bean;

import com.britetia.utils.StringUtil;

public class PostGoodsBean {

    private String orgUrl;
    private String orgName;
    private String orgId;
    private String msgId;
    private String msgDelflag;//商品状态

    private String goodsInfoId;
    private String goodsName;
    private String goodsImg;
    /**
     * The order counts are held as text, so no arithmetic or range check happens here, and an
     * unset count reads as null rather than 0.
     */
    private String orderSum;//订单数量
    private String orderReadyNum;//待发货数量
    private String orderRefundNum;//退款数量
    private String goodsPrice;
    private String orderCalculationMoney;// 订单可结算金额
    private String orderPaySumMoney;// 订单实付总额
    private String orderReadyClose;// 待发货订单关闭操作

    public String getOrgUrl() {
        return orgUrl;
    }

    public String getOrderRefundNum() {
        return orderRefundNum;
    }

    public String getMsgDelflag() {
        return msgDelflag;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }

    public void setOrderRefundNum(String orderRefundNum) {
        this.orderRefundNum = orderRefundNum;
    }

    public void setMsgDelflag(String msgDelflag) {
        this.msgDelflag = msgDelflag;
    }

    /**
     * Returns the stored price after passing it through StringUtil.formatMoney, so the value read
     * here can differ from the one given to setGoodsPrice. Copying it back with the setter and
     * reading it again applies the formatting a second time.
     */
    public String getGoodsPrice() {
        return StringUtil.formatMoney(goodsPrice);
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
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

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getOrderSum() {
        return orderSum;
    }

    public void setOrderSum(String orderSum) {
        this.orderSum = orderSum;
    }

    public String getOrderReadyNum() {
        return orderReadyNum;
    }

    public void setOrderReadyNum(String orderReadyNum) {
        this.orderReadyNum = orderReadyNum;
    }

    public String getOrderReadyClose() {
        return orderReadyClose;
    }

    public void setOrderReadyClose(String orderReadyClose) {
        this.orderReadyClose = orderReadyClose;
    }

    /**
     * Formatted the same way as getGoodsPrice: the raw total stays in the field, and only the
     * returned value is formatted.
     */
    public String getOrderPaySumMoney() {
        return StringUtil.formatMoney(orderPaySumMoney);
    }

    public void setOrderPaySumMoney(String orderPaySumMoney) {
        this.orderPaySumMoney = orderPaySumMoney;
    }

    /**
     * Uses the same read-time formatting as the other money getters, so a null or unset amount is
     * passed to formatMoney unchanged.
     */
    public String getOrderCalculationMoney() {
        return StringUtil.formatMoney(orderCalculationMoney);
    }

    public void setOrderCalculationMoney(String orderCalculationMoney) {
        this.orderCalculationMoney = orderCalculationMoney;
    }
}
