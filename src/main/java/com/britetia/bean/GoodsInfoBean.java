/*
 * Describes one goods line with goods id, name, brief, image, num, order code, a delete flag and
 * two float prices. It is Serializable. goodsId has a getter only; every other field can be set.
 */
package com.britetia.bean;

import java.io.Serializable;

public class GoodsInfoBean implements Serializable {
    /**
     * An int that starts at 0; the class gives its values no meaning and does not check them.
     */
    private int delFlag;
    private String goodsBrief;
    private String goodsId;
    private String goodsImg;
    private String goodsName;
    private String id;
    /**
     * num is a string, so parse it before using it in arithmetic with the prices.
     */
    private String num;
    private String orderCode;
    /**
     * Prices are floats, which keep only about seven significant digits: 12345.67f is stored as
     * 12345.669921875, so round when showing or summing.
     */
    private float presentPrice;
    private float price;

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public String getGoodsBrief() {
        return goodsBrief;
    }

    public void setGoodsBrief(String goodsBrief) {
        this.goodsBrief = goodsBrief;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public float getPresentPrice() {
        return presentPrice;
    }

    public void setPresentPrice(float presentPrice) {
        this.presentPrice = presentPrice;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
