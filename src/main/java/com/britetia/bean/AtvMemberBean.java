/*
 * Mutable record of one entry, carrying identity, contact, check, payment and sign-in values along
 * with a list of CustomFieldBean entries. Almost every value is a string, including counts and
 * amounts, so callers do any numeric parsing themselves. Only signNum is an int and isSelected a
 * boolean, and they default to 0 and false. Several fields expose a getter but no setter and can
 * change only from inside the class or reflectively.
 */
package com.britetia.bean;

import java.util.List;

public class AtvMemberBean {
    private String activityId;
    private String avatarUrl;
    /**
     * checkId and checkName have getters only; nothing here assigns them, so they read as null
     * unless set reflectively or from inside the class.
     */
    private String checkId;
    private String checkName;
    private String company;
    private String createTime;
    private String delFlag;
    private String email;
    private String enrollment;
    private String exitStatus;
    private String id;
    private String idcard;
    private String identityAuth;
    private String isCheck;
    /**
     * isSelected is a primitive, false by default; its accessors are isSelected() and
     * setSelected(), so bean-style property mapping sees the property as selected, not isSelected.
     */
    private boolean isSelected;
    private String isTourist;
    private String joinTime;
    private String name;
    private String nickName;
    /**
     * orgStructure, participantId and participantName also lack setters and so stay null unless
     * assigned from inside the class or by reflection.
     */
    private String orgStructure;
    private String participantId;
    private String participantName;
    /**
     * May be null; the getter hands back the stored reference itself rather than a copy, so
     * changes made through it alter this object's list.
     */
    private List<CustomFieldBean> participationFields;
    /**
     * paymentAmount and perCapita are strings, so any arithmetic on them needs parsing by the
     * caller, which must handle null and non-numeric text.
     */
    private String paymentAmount;
    private String perCapita;
    private String realName;
    private String sex;
    /**
     * signNum is the only int field and reads 0 when never set.
     */
    private int signNum;
    private String telphone;
    private String touristNum;
    private String verified;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCheckId() {
        return checkId;
    }

    public String getCheckName() {
        return checkName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEnrollment() {
        return enrollment;
    }

    public void setEnrollment(String enrollment) {
        this.enrollment = enrollment;
    }

    public String getExitStatus() {
        return exitStatus;
    }

    public void setExitStatus(String exitStatus) {
        this.exitStatus = exitStatus;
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

    public String getIdentityAuth() {
        return identityAuth;
    }

    public void setIdentityAuth(String identityAuth) {
        this.identityAuth = identityAuth;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getIsTourist() {
        return isTourist;
    }

    public void setIsTourist(String isTourist) {
        this.isTourist = isTourist;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOrgStructure() {
        return orgStructure;
    }

    public String getParticipantId() {
        return participantId;
    }

    public String getParticipantName() {
        return participantName;
    }

    public List<CustomFieldBean> getParticipationFields() {
        return participationFields;
    }

    /**
     * Stores the caller's list as is, so later changes the caller makes to that list show through
     * this object.
     */
    public void setParticipationFields(List<CustomFieldBean> participationFields) {
        this.participationFields = participationFields;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getPerCapita() {
        return perCapita;
    }

    public void setPerCapita(String perCapita) {
        this.perCapita = perCapita;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getSignNum() {
        return signNum;
    }

    public void setSignNum(int signNum) {
        this.signNum = signNum;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getTouristNum() {
        return touristNum;
    }

    public void setTouristNum(String touristNum) {
        this.touristNum = touristNum;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }
}
