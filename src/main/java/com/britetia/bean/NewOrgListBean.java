/*
 * Holds one organization record as private fields, with a plain getter and setter for each field
 * and no logic between them. Values go in and come out unchanged: no setter validates, trims,
 * converts or cross-checks, so any String, null included, or any int is stored exactly as passed.
 * The class implements Serializable, every field is a String or an int, and it is the element type
 * of the list carried by NewPrtOrgListBean. No field depends on another, so setters can be called
 * in any order.
 */
package com.britetia.bean;

import java.io.Serializable;

/**
 * Only the implicit no-argument constructor exists, so a fresh instance has null in every String
 * field and 0 in every int field until a setter runs. Code reading it cannot tell an unset int
 * from a real 0.
 */
public class NewOrgListBean implements Serializable {

    /**
     * The identifier is kept as a String, and nothing here checks that it is present or unique.
     * equals is not overridden, so two beans with the same id are still unequal objects because
     * comparison falls back to identity.
     */
    private String id;
    private String orgName;
    private String orgCode;
    private String legalPerson;
    /**
     * Dates in this class, such as establishDate, certStartDate and certEndDate, are plain
     * Strings. Their format is whatever the source supplied, and no check orders certStartDate
     * before certEndDate.
     */
    private String establishDate;
    /**
     * registeredCapital is an int, so it holds whole numbers up to Integer.MAX_VALUE (2147483647).
     * A larger amount cannot be represented, and any fractional part must be dropped before the
     * setter is called.
     */
    private int registeredCapital;
    /**
     * registerStatus and orgType are numeric codes that this class never interprets. orgTypeName
     * below is stored separately and is not kept in step with orgType.
     */
    private int registerStatus;
    private int orgType;
    private String certStartDate;
    private String certEndDate;
    private String address;
    /**
     * calorificValue is an int like the counters further down, so it reads 0 when the source
     * leaves it out.
     */
    private int calorificValue;
    private String businessRange;
    private String registrationAuthority;
    private String businessDept;
    private String legalPersonCertificate;
    private String legalPersonFile;
    /**
     * The bank and contact fields, from openAccount through linkIdNumber, are all Strings with no
     * format check. Phone, account and ID numbers therefore keep any leading zeros or separators
     * the source gave them.
     */
    private String openAccount;
    private String openBank;
    private String openBankNum;
    private String linkName;
    private String linkPhone;
    private String linkTel;
    private String landline;
    private String linkEmail;
    private String linkIdNumber;
    /**
     * forbidden and putUp are int flags, while delFlag just below is a String. A caller testing
     * delFlag must compare the text with equals, since == on Strings compares references.
     */
    private int forbidden;
    private int putUp;
    private String delFlag;
    private String createUid;
    /**
     * The field and its accessors both spell the name cteateTime, so JavaBeans introspection sees
     * a property called cteateTime. Renaming only the field or only the accessors would split that
     * property.
     */
    private String cteateTime;
    private String updateUid;
    private String updateTime;
    /**
     * authStatus, orgRecommend and checkStatus are int codes stored unchanged. checkTime is a
     * separate String, and no setter updates it when checkStatus changes.
     */
    private int authStatus;
    private String coverUrl;
    private String orgIntroduce;
    private String pcAdmin;
    private int orgRecommend;
    private String orgUrl;
    private int checkStatus;
    /**
     * orgTypeName is independent of orgType, so after setOrgType(2) the name still reads whatever
     * was set last.
     */
    private String orgTypeName;
    /**
     * activityNumber, announcementNumber and peopleNumber are plain int counts set from outside.
     * The bean counts nothing itself, so they reflect only the last values passed in.
     */
    private int activityNumber;
    private int announcementNumber;
    private int peopleNumber;
    /**
     * webOrgActManage, webOrgAnnouncement and webOrgNews are Strings, unlike the int counters
     * above. The class does not relate them to activityNumber or announcementNumber.
     */
    private String webOrgActManage;
    private String webOrgAnnouncement;
    private String webOrgNews;
    private String checkTime;
    /**
     * orgLevel, identityAuth and digitalCommerce are String values taken as given. Null means the
     * setter was never called or was called with null.
     */
    private String orgLevel;
    private String identityAuth;
    private String digitalCommerce;

    /**
     * Getters return the stored reference. Strings are immutable, so a caller cannot change the
     * bean through a returned value.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getEstablishDate() {
        return establishDate;
    }

    public void setEstablishDate(String establishDate) {
        this.establishDate = establishDate;
    }

    public int getRegisteredCapital() {
        return registeredCapital;
    }

    public void setRegisteredCapital(int registeredCapital) {
        this.registeredCapital = registeredCapital;
    }

    public int getRegisterStatus() {
        return registerStatus;
    }

    public void setRegisterStatus(int registerStatus) {
        this.registerStatus = registerStatus;
    }

    public int getOrgType() {
        return orgType;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public String getCertStartDate() {
        return certStartDate;
    }

    public void setCertStartDate(String certStartDate) {
        this.certStartDate = certStartDate;
    }

    public String getCertEndDate() {
        return certEndDate;
    }

    public void setCertEndDate(String certEndDate) {
        this.certEndDate = certEndDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCalorificValue() {
        return calorificValue;
    }

    public void setCalorificValue(int calorificValue) {
        this.calorificValue = calorificValue;
    }

    public String getBusinessRange() {
        return businessRange;
    }

    public void setBusinessRange(String businessRange) {
        this.businessRange = businessRange;
    }

    public String getRegistrationAuthority() {
        return registrationAuthority;
    }

    public void setRegistrationAuthority(String registrationAuthority) {
        this.registrationAuthority = registrationAuthority;
    }

    public String getBusinessDept() {
        return businessDept;
    }

    public void setBusinessDept(String businessDept) {
        this.businessDept = businessDept;
    }

    public String getLegalPersonCertificate() {
        return legalPersonCertificate;
    }

    public void setLegalPersonCertificate(String legalPersonCertificate) {
        this.legalPersonCertificate = legalPersonCertificate;
    }

    public String getLegalPersonFile() {
        return legalPersonFile;
    }

    public void setLegalPersonFile(String legalPersonFile) {
        this.legalPersonFile = legalPersonFile;
    }

    public String getOpenAccount() {
        return openAccount;
    }

    public void setOpenAccount(String openAccount) {
        this.openAccount = openAccount;
    }

    public String getOpenBank() {
        return openBank;
    }

    public void setOpenBank(String openBank) {
        this.openBank = openBank;
    }

    public String getOpenBankNum() {
        return openBankNum;
    }

    public void setOpenBankNum(String openBankNum) {
        this.openBankNum = openBankNum;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public String getLandline() {
        return landline;
    }

    public void setLandline(String landline) {
        this.landline = landline;
    }

    public String getLinkEmail() {
        return linkEmail;
    }

    public void setLinkEmail(String linkEmail) {
        this.linkEmail = linkEmail;
    }

    public String getLinkIdNumber() {
        return linkIdNumber;
    }

    public void setLinkIdNumber(String linkIdNumber) {
        this.linkIdNumber = linkIdNumber;
    }

    public int getForbidden() {
        return forbidden;
    }

    public void setForbidden(int forbidden) {
        this.forbidden = forbidden;
    }

    public int getPutUp() {
        return putUp;
    }

    public void setPutUp(int putUp) {
        this.putUp = putUp;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getCteateTime() {
        return cteateTime;
    }

    public void setCteateTime(String cteateTime) {
        this.cteateTime = cteateTime;
    }

    public String getUpdateUid() {
        return updateUid;
    }

    public void setUpdateUid(String updateUid) {
        this.updateUid = updateUid;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getOrgIntroduce() {
        return orgIntroduce;
    }

    public void setOrgIntroduce(String orgIntroduce) {
        this.orgIntroduce = orgIntroduce;
    }

    public String getPcAdmin() {
        return pcAdmin;
    }

    public void setPcAdmin(String pcAdmin) {
        this.pcAdmin = pcAdmin;
    }

    public int getOrgRecommend() {
        return orgRecommend;
    }

    public void setOrgRecommend(int orgRecommend) {
        this.orgRecommend = orgRecommend;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getOrgTypeName() {
        return orgTypeName;
    }

    public void setOrgTypeName(String orgTypeName) {
        this.orgTypeName = orgTypeName;
    }

    public int getActivityNumber() {
        return activityNumber;
    }

    public void setActivityNumber(int activityNumber) {
        this.activityNumber = activityNumber;
    }

    public int getAnnouncementNumber() {
        return announcementNumber;
    }

    public void setAnnouncementNumber(int announcementNumber) {
        this.announcementNumber = announcementNumber;
    }

    public int getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(int peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public String getWebOrgActManage() {
        return webOrgActManage;
    }

    public void setWebOrgActManage(String webOrgActManage) {
        this.webOrgActManage = webOrgActManage;
    }

    public String getWebOrgAnnouncement() {
        return webOrgAnnouncement;
    }

    public void setWebOrgAnnouncement(String webOrgAnnouncement) {
        this.webOrgAnnouncement = webOrgAnnouncement;
    }

    public String getWebOrgNews() {
        return webOrgNews;
    }

    public void setWebOrgNews(String webOrgNews) {
        this.webOrgNews = webOrgNews;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getOrgLevel() {
        return orgLevel;
    }

    public void setOrgLevel(String orgLevel) {
        this.orgLevel = orgLevel;
    }

    public String getIdentityAuth() {
        return identityAuth;
    }

    public void setIdentityAuth(String identityAuth) {
        this.identityAuth = identityAuth;
    }

    public String getDigitalCommerce() {
        return digitalCommerce;
    }

    /**
     * Like every other setter here, this one overwrites the previous value outright, so passing
     * null clears the field.
     */
    public void setDigitalCommerce(String digitalCommerce) {
        this.digitalCommerce = digitalCommerce;
    }
}
