/*
 * Aggregates one social item: a person's profile fields (name, avatar, sex, city, company, post,
 * mail, phone, member level), ids that link it to other records, int status codes, and three
 * nested beans, SocialActBean, SocialMessageBean and SocialOrgBean. Reading a nested value takes
 * two steps, for example getOrg() then getOrgName(), and the first step can yield null because
 * object fields start null. The class only stores and returns values; it computes nothing.
 */
package com.britetia.bean;

public class SocialBean {
    /**
     * Getter only: with no setter, unlike message and org, this stays null unless filled by means
     * outside this class's methods.
     */
    private SocialActBean act;
    private String avatarUrl;
    /**
     * This and the other int codes (dealResult, isDeal, isRead, isTelphone, sex) default to 0 and
     * accept any value; their meanings are not defined in this class.
     */
    private int businessType;
    private String cardId;
    private String city;
    private String company;
    private String content;
    private int dealResult;
    private String id;
    /**
     * Getter only, so this stays 0 unless set by means other than the accessors shown.
     */
    private int isDeal;
    private int isRead;
    private int isTelphone;
    /**
     * keyId, cardId, senderId and province have getters but no setters, so each stays null unless
     * filled another way.
     */
    private String keyId;
    private String mail;
    private String memberLevel;
    /**
     * Stored and returned by reference; a caller that edits the returned SocialMessageBean changes
     * the one this item holds.
     */
    private SocialMessageBean message;
    private SocialOrgBean org;
    private String post;
    private String province;
    private String realName;
    private String relationId;
    private String senderId;
    private int sex;
    private String showDate;
    /**
     * Phone text is kept apart from isTelphone; setting one does not touch the other.
     */
    private String telphone;
    private String userId;

    public SocialActBean getAct() {
        return act;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public int getDealResult() {
        return dealResult;
    }

    public void setDealResult(int dealResult) {
        this.dealResult = dealResult;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsDeal() {
        return isDeal;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getIsTelphone() {
        return isTelphone;
    }

    public void setIsTelphone(int isTelphone) {
        this.isTelphone = isTelphone;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }

    public SocialMessageBean getMessage() {
        return message;
    }

    public void setMessage(SocialMessageBean message) {
        this.message = message;
    }

    public SocialOrgBean getOrg() {
        return org;
    }

    public void setOrg(SocialOrgBean org) {
        this.org = org;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getProvince() {
        return province;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getSenderId() {
        return senderId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
