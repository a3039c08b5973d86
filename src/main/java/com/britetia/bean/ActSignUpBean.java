/*
 * Holds a flat set of string, int, float and list values behind plain getters and setters, with no
 * validation, defaults or derived values. Each setter stores its argument as given, and each
 * getter returns the stored field unchanged. Because the class implements Serializable, a whole
 * instance can be written and read back through Java object serialization, and the list field goes
 * along with it.
 */
package com.britetia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class's shape. Adding,
 * removing or retyping a field changes that value, and bytes written before the change then fail
 * to deserialize with InvalidClassException.
 */
public class ActSignUpBean implements Serializable {
    /**
     * Fields take Java defaults until set: Strings are null, ints are 0 and floats are 0.0f. A
     * caller therefore cannot tell an unset int field from one explicitly set to 0.
     */
    private String actId;
    private int actType;
    private String activityId;
    private String addressId;
    private int adultCount;
    /**
     * The amount is kept as text with no parsing or format check, so any string, including an
     * empty one or null, is accepted.
     */
    private String amount;
    private String birthId;
    private String blessActId;
    private int blessActType;
    private String blessWord;
    private String company;
    private String content;
    private int count;
    private String detailId;
    private String email;
    private int enrollment;
    private String firstDistribution;
    private String friendsId;
    private String goodsInfoId;
    private String id;
    private String idcard;
    private int kidCount;
    private String messageId;
    private String mobile;
    /**
     * This is also plain text, separate from the float fields below; nothing in this class keeps
     * the two in step.
     */
    private String money;
    private int moneyWay;
    private String msgId;
    private String name;
    private String noticeId;
    private int nums;
    /**
     * For serialization to succeed, both the list and every CustomBean in it must be serializable,
     * or writing throws NotSerializableException.
     */
    private List<CustomBean> participationFields;
    private int payWay;
    /**
     * Float holds about seven significant digits. For example, 0.1f is stored as roughly
     * 0.100000001, and adding it ten times in float gives 1.0000001, not 1.0.
     */
    private float paymentAmount;
    private float perCapita;
    private String prepaymentRecordId;
    private String receiveId;
    private String sendId;
    private int sex;
    private String socialId;
    private String telphone;
    private float totalPrice;
    private int type;
    private String url;

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public int getActType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public int getAdultCount() {
        return adultCount;
    }

    public void setAdultCount(int adultCount) {
        this.adultCount = adultCount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBirthId(String birthId) {
        this.birthId = birthId;
    }

    public String getBlessActId() {
        return blessActId;
    }

    public void setBlessActId(String blessActId) {
        this.blessActId = blessActId;
    }

    public int getBlessActType() {
        return blessActType;
    }

    public void setBlessActType(int blessActType) {
        this.blessActType = blessActType;
    }

    public String getBlessWord() {
        return blessWord;
    }

    public void setBlessWord(String blessWord) {
        this.blessWord = blessWord;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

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

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getEnrollment() {
        return enrollment;
    }

    public void setEnrollment(int enrollment) {
        this.enrollment = enrollment;
    }

    public String getFirstDistribution() {
        return firstDistribution;
    }

    public void setFirstDistribution(String firstDistribution) {
        this.firstDistribution = firstDistribution;
    }

    public String getFriendsId() {
        return friendsId;
    }

    public void setFriendsId(String friendsId) {
        this.friendsId = friendsId;
    }

    public String getGoodsInfoId() {
        return goodsInfoId;
    }

    public void setGoodsInfoId(String goodsInfoId) {
        this.goodsInfoId = goodsInfoId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public int getKidCount() {
        return kidCount;
    }

    public void setKidCount(int kidCount) {
        this.kidCount = kidCount;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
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

    public int getMoneyWay() {
        return moneyWay;
    }

    public void setMoneyWay(int moneyWay) {
        this.moneyWay = moneyWay;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    /**
     * The stored list itself is returned, not a copy, so adding or removing items through the
     * result changes this bean's contents.
     */
    public List<CustomBean> getParticipationFields() {
        return participationFields;
    }

    /**
     * The reference is kept as passed, so later changes the caller makes to that list show up
     * here. Null is accepted and is then returned by the getter.
     */
    public void setParticipationFields(List<CustomBean> participationFields) {
        this.participationFields = participationFields;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public float getPaymentAmount() {
        return paymentAmount;
    }

    /**
     * Any float is accepted here, including negative values, NaN and infinity; no rounding is
     * applied.
     */
    public void setPaymentAmount(float paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public float getPerCapita() {
        return perCapita;
    }

    public void setPerCapita(float perCapita) {
        this.perCapita = perCapita;
    }

    public String getPrepaymentRecordId() {
        return prepaymentRecordId;
    }

    public void setPrepaymentRecordId(String prepaymentRecordId) {
        this.prepaymentRecordId = prepaymentRecordId;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    /**
     * The getter returns whatever string was last set, with no format check on its digits.
     */
    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getType() {
        return type;
    }

    /**
     * Any int is stored; no allowed range is enforced in this class.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The value is stored as given without parsing it as a URL, so malformed text passes through
     * unchanged.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
