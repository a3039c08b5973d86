/*
 * Carries one goods order for display: product, prices, recipient address, shipping and settlement
 * details, and the people involved. Three price getters pass their raw string through
 * StringUtil.formatMoney, while the matching setters store the raw value untouched. The int field
 * status drives four display helpers that map codes 1 to 7 to a list title, a detail title, a hint
 * sentence and a status icon. Codes outside that range give empty text or a null icon. The
 * separate orderStatus field is only stored and returned and has no effect on any of these
 * helpers.
 */
package com.britetia.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.britetia.R;
import com.britetia.utils.StringUtil;

public class GoodsOrderDetailBean {
    private String id;
    private String orderCode;//：订单编号
    /**
     * The quantity is a string, so no arithmetic or check happens here.
     */
    private String nums;//：订单商品数量
    private String goodsInfoId;//：商品id
    private String goodsName;//：商品名称
    private String goodsBrief;//：商品简介
    private String goodsImg;//：商品图片
    /**
     * This price and the next two are stored raw but read through formatMoney in their getters.
     */
    private String presentPrice;//：订单商品价格
    private String totalPrice;//：订单总额
    /**
     * Only stored and returned; no method here links it to freight or to the formatted prices.
     */
    private int isFreight;//：是否免邮
    private String freight;//：运费
    private String paymentPrice;//：订单支付金额
    private String receiveName;//：收件人名称
    private String receivePhone;//：收件人手机
    private String postcode;//：邮政编码
    private String provinceCity;//：省市
    /**
     * The province-city code and name are independent strings, and nothing here keeps them
     * consistent.
     */
    private String provinceCityCode;//：省市编号
    private String fullAddress;//：完整收件地址
    private String deliveryUid;//：发货人id
    private String deliveryTime;//：发货时间
    private String deliveryExpress;//：快递公司
    private String expressCode;//：快递编号
    private String receiveTime;//：收货时间
    /**
     * Not read by the status helpers, which all use status instead.
     */
    private int orderStatus;//：订单状态
    private int calculationStatus;//：计算状态
    private String dueTime;//：应到账时间
    private String actualTime;//：实际到账时间
    private String businessUid;//：操作人id
    private String createUid;//：下单人id
    private String createTime;//：下单时间
    private String reportTime;//：上报时间
    private int reportStatus;//：上报状态
    private String feedbackTime;//：回馈时间
    private String feedbackResult;//：回馈结果
    /**
     * The helpers below also handle codes 3 to 7. Any value they do not list produces empty titles
     * and a null icon.
     */
    private int status;//：订单状态1待发货 2待收货
    private String createName;//：订单创建人Name
    private String createUrl;//：订单创建人url
    private String businessName;//：业务经理Name
    private String businessUrl;//：业务经理url
    private String businessCompany;//：业务经理归属公司
    private String relationId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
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

    public String getGoodsBrief() {
        return goodsBrief;
    }

    public void setGoodsBrief(String goodsBrief) {
        this.goodsBrief = goodsBrief;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    /**
     * Reading this getter and writing the result back through setPresentPrice stores the formatted
     * text, so a getter-to-setter copy replaces the raw value with its formatted form. The same
     * holds for the total and payment prices.
     */
    public String getPresentPrice() {
        return StringUtil.formatMoney(presentPrice);
    }

    public void setPresentPrice(String presentPrice) {
        this.presentPrice = presentPrice;
    }

    public String getTotalPrice() {
        return StringUtil.formatMoney(totalPrice);
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getIsFreight() {
        return isFreight;
    }

    public void setIsFreight(int isFreight) {
        this.isFreight = isFreight;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getPaymentPrice() {
        return StringUtil.formatMoney(paymentPrice);
    }

    public void setPaymentPrice(String paymentPrice) {
        this.paymentPrice = paymentPrice;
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

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getProvinceCity() {
        return provinceCity;
    }

    public void setProvinceCity(String provinceCity) {
        this.provinceCity = provinceCity;
    }

    public String getProvinceCityCode() {
        return provinceCityCode;
    }

    public void setProvinceCityCode(String provinceCityCode) {
        this.provinceCityCode = provinceCityCode;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getDeliveryUid() {
        return deliveryUid;
    }

    public void setDeliveryUid(String deliveryUid) {
        this.deliveryUid = deliveryUid;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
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

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * Gives the finest-grained title, with its own label for each code from 1 to 7. For example, 3
     * (待结算, awaiting settlement) and 4 (已结算, settled) stay distinct. A status of 0 or 8 falls
     * through every branch and returns the empty string.
     */
    public String getStatusTitle(){
        String title = "";
        if (status == 1) {
            title = "待发货";
        } else if (status == 2) {
            title = "待收货";
        } else if (status == 3) {
            title = "待结算";
        } else if (status == 4) {
            title = "已结算";
        } else if (status == 5) {
            title = "平台处理中";
        } else if (status == 6) {
            title = "已退款";
        } else if (status == 7) {
            title = "已处理";
        }
        return title;
    }

    /**
     * Coarser than getStatusTitle, because codes 3 and 4 both collapse to 交易成功 (deal completed).
     * For example, status 4 gives 交易成功 here but 已结算 from getStatusTitle.
     */
    public String getOrderStatusTitle() {
        String title = "";
        if (status == 1) {
            title = "待发货";
        } else if (status == 2) {
            title = "待收货";
        } else if (status == 3 || status == 4) {
            title = "交易成功";
        } else if (status == 5) {
            title = "平台处理中";
        } else if (status == 6) {
            title = "已退款";
        } else if (status == 7) {
            title = "已处理";
        }
        return title;
    }

    /**
     * Codes 6 and 7 set an empty hint explicitly, so they return the same empty string as an
     * unknown code. Callers cannot tell these cases apart by this value alone.
     */
    public String getOrderStatusTitleHint() {
        String title = "";
        if (status == 1) {
            title = "您的订单正在光速备货中";
        } else if (status == 2) {
            title = "请留意您的物流信息";
        } else if (status == 3 || status == 4) {
            title = "感谢您的支持";
        } else if (status == 5) {
            title = "请等运营人员处理";
        } else if (status == 6) {
            title = "";
        } else if (status == 7) {
            title = "";
        }
        return title;
    }

    /**
     * The final else branch catches exactly 3 and 4 and shows ic_order_jycg. Codes 1, 2 and 5 each
     * get their own icon, while 6 and 7 share ic_order_ytk. Any other code leaves img null, so a
     * caller that sets the result on a view must handle null. The context supplies the resources
     * for each lookup.
     */
    public Drawable getOrderStatusTitleHintDrawable(Context context) {
        Drawable img = null;
        if (status == 1) {
            img = context.getResources().getDrawable(R.drawable.ic_order_ch);
        } else if (status == 2) {
            img = context.getResources().getDrawable(R.drawable.ic_order_dsh);
        } else if (status != 3 && status != 4) {
            if (status == 5) {
                img = context.getResources().getDrawable(R.drawable.ic_order_ptclz);
            } else if (status == 6) {
                img = context.getResources().getDrawable(R.drawable.ic_order_ytk);
            } else if (status == 7) {
                img = context.getResources().getDrawable(R.drawable.ic_order_ytk);
            }
        } else {
            img = context.getResources().getDrawable(R.drawable.ic_order_jycg);
        }
        return img;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getCalculationStatus() {
        return calculationStatus;
    }

    public void setCalculationStatus(int calculationStatus) {
        this.calculationStatus = calculationStatus;
    }

    public String getDueTime() {
        return dueTime;
    }

    public void setDueTime(String dueTime) {
        this.dueTime = dueTime;
    }

    public String getActualTime() {
        return actualTime;
    }

    public void setActualTime(String actualTime) {
        this.actualTime = actualTime;
    }

    public String getBusinessUid() {
        return businessUid;
    }

    public void setBusinessUid(String businessUid) {
        this.businessUid = businessUid;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public int getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(int reportStatus) {
        this.reportStatus = reportStatus;
    }

    public String getFeedbackTime() {
        return feedbackTime;
    }

    public void setFeedbackTime(String feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

    public String getFeedbackResult() {
        return feedbackResult;
    }

    public void setFeedbackResult(String feedbackResult) {
        this.feedbackResult = feedbackResult;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getCreateUrl() {
        return createUrl;
    }

    public void setCreateUrl(String createUrl) {
        this.createUrl = createUrl;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessUrl() {
        return businessUrl;
    }

    public void setBusinessUrl(String businessUrl) {
        this.businessUrl = businessUrl;
    }

    public String getBusinessCompany() {
        return businessCompany;
    }

    public void setBusinessCompany(String businessCompany) {
        this.businessCompany = businessCompany;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }
}
