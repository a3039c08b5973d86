/*
 * Carries one organisation's record as a flat set of private fields, each reached through a
 * matching getter and setter. The fields cover registration details, bank account, contact person,
 * moderation and authentication flags, audit stamps, profile and IM settings. No method checks,
 * converts or links one field to another, so any mix of values can be stored, and each getter
 * returns what the last setter stored. With only the implicit no-argument constructor, every
 * String field starts as null, every int as 0 and select as false until set. Numeric states such
 * as authStatus, orgType, forbidden and putUp are plain ints whose meaning lives only in the field
 * comments.
 */
package com.britetia.bean;

/**
 * Nothing here is synchronised or volatile, so a write made on one thread is not guaranteed to be
 * seen by another thread without outside coordination.
 */
public class AuthFirmBean {
    private String id;// '主键',
    private String orgName;// '组织机构名称',
    private String orgCode;// '统一社会信用代码',
    private String legalPerson;// '法定代表人',
    /**
     * This date, certStartDate, certEndDate and the audit times are all raw Strings; no format is
     * parsed or checked here, so ordering or comparing them depends on whatever text was stored.
     */
    private String establishDate;// '成立日期',
    /**
     * Capital is kept as text rather than a number, so any arithmetic on it needs a parse step
     * first.
     */
    private String registeredCapital;// '注册资本',
    private String registerStatus;// '登记状态',
    /**
     * Only 0 and 1 are described, but the setter takes any int and 0 is also the default, so a
     * bean whose type was never set reads as the first described type.
     */
    private int orgType;// '组织类型 0个人 1企业',
    private String certStartDate;// '营业执照有效期开始日期',
    private String certEndDate;// '营业执照有效期结束日期',
    private String address;// '住所',
    /**
     * Plain int with no comment of its own; it defaults to 0 and is touched only through
     * getCalorificValue and setCalorificValue.
     */
    private int calorificValue;
    private String businessRange;// '经营范围',
    private String registrationAuthority;// '登记机关',
    private String businessDept;// '营业期限',
    private String legalPersonCertificate;// '法定代表人证件',
    private String legalPersonFile;// '法定代表人证件文件id',
    
    private String openAccount;// '开户账号',
    private String openBank;// '开户行',
    private String openBankNum;// '开户行支行名称',
    
    private String linkName;// '联系人',
    private String linkPhone;// '手机号',
    private String linkTel;// '座机',
    private String landline;// '座机+分机',
    private String linkEmail;// '邮箱',
    private String linkIdNumber;// '身份证号',
    
    /**
     * Like putUp, a 0/1 flag held as an int; a fresh bean reads 0 for both, the "no" value in
     * their comments.
     */
    private int forbidden;// '封禁 0否 1是',
    private int putUp;// '是否上架 0否 1是',
    
    private String deleteTime;// '删除时间',
    private String deleteUid;// '删除用户id',
    /**
     * Unlike forbidden and putUp, the deletion flag is a String, so its 0/1 values are text and an
     * unset bean holds null rather than 0.
     */
    private String delFlag;// '删除状态 0未删除 1已删除 ',
    private String createUid;// '创建用户id',
    private String createTime;// '创建时间',
    private String updateUid;// '修改用户id',
    private String updateTime;// '修改时间',
    
    /**
     * The listed codes skip 2; an unset bean reads 0, the first listed state, and nothing here
     * moves the status from one code to the next.
     */
    private int authStatus;// '认证状态  0待实名认证  1已实名认证未企业认证 3企业认证审核中  4企业认证不通过  5企业认证已通过',

    private String coverUrl;// '封面',
    private String orgIntroduce;// '组织简介',
      private String pcAdmin;//管理员id;
      private int orgRecommend;//组织推荐(0:否;1:是)
      private String orgUrl;//组织网址
      private String orgProvince;//所在省份
      private String orgCity;//所在城市
    /**
     * Three uncommented String fields reached only through plain accessors; nothing here ties them
     * to linkIdNumber or legalPersonCertificate.
     */
    private String idcard;
    private String idcardPositive;
    private String idcardBack;
    
    /**
     * isRegIm, isImUser and imIsOpen are separate int flags; no code keeps them consistent with
     * each other or with imGroupId.
     */
    private int isRegIm;// 是否注册了IM 0 否 1 是',
    private String imGroupId;// 'IM群组id',
    private String authenticatedName;//'归属管理员名称';
    private int authenticationStep;// '认证状态',
    private String orgPositions;//部门职务信息
    private int isImUser;//'是否为IM账号',
    private int imIsOpen;//'IM是否已开启',
    private int peopleNumber;//'人数',
    /**
     * The balance is stored as text, not a numeric type, so sums or comparisons need a parse step
     * first; it is null until set.
     */
    private String orgAccountBalance;//账户余额,
    /**
     * Being a String, it can hold the documented null for "no"; a fresh bean therefore reads null
     * here, not 0.
     */
    private String isCashUser;//是否企业已开通现金账户 null（否）、1（是）,
    private int isAccountSeeAdmin;//子账户看所有 null（否）、1（是）,
    private String h5URL;//工作台推荐h5网址
    /**
     * Separate from orgUrl, coverUrl, h5URL and orUrl; each has its own accessor and none is
     * derived from another.
     */
    private String url;

    public String getH5URL() {
        return h5URL;
    }

    public void setH5URL(String h5URL) {
        this.h5URL = h5URL;
    }

    /**
     * Two String fields declared together after the accessors above; their getters and setters sit
     * at the end of the class.
     */
    private  String  orUrl, digitalCommerce;
    /**
     * Uncommented int; it defaults to 0 until setOrgSearch is called.
     */
    private int orgSearch;
    /**
     * The explicit false matches Java's default for boolean; isSelect and setSelect follow the
     * JavaBeans boolean form, so bean introspection sees a property named select.
     */
    private  boolean select = false;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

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

    public String getRegisteredCapital() {
        return registeredCapital;
    }

    public void setRegisteredCapital(String registeredCapital) {
        this.registeredCapital = registeredCapital;
    }

    public String getRegisterStatus() {
        return registerStatus;
    }

    public void setRegisterStatus(String registerStatus) {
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

    public String getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }

    public String getDeleteUid() {
        return deleteUid;
    }

    public void setDeleteUid(String deleteUid) {
        this.deleteUid = deleteUid;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    /**
     * Stores the code unchecked: setAuthStatus(2) or setAuthStatus(6) is kept as given even though
     * no such state is listed.
     */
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

    public String getOrgProvince() {
        return orgProvince;
    }

    public void setOrgProvince(String orgProvince) {
        this.orgProvince = orgProvince;
    }

    public String getOrgCity() {
        return orgCity;
    }

    public void setOrgCity(String orgCity) {
        this.orgCity = orgCity;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getIdcardPositive() {
        return idcardPositive;
    }

    public void setIdcardPositive(String idcardPositive) {
        this.idcardPositive = idcardPositive;
    }

    public String getIdcardBack() {
        return idcardBack;
    }

    public void setIdcardBack(String idcardBack) {
        this.idcardBack = idcardBack;
    }

    public int getIsRegIm() {
        return isRegIm;
    }

    public void setIsRegIm(int isRegIm) {
        this.isRegIm = isRegIm;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public String getAuthenticatedName() {
        return authenticatedName;
    }

    public void setAuthenticatedName(String authenticatedName) {
        this.authenticatedName = authenticatedName;
    }

    public int getAuthenticationStep() {
        return authenticationStep;
    }

    public void setAuthenticationStep(int authenticationStep) {
        this.authenticationStep = authenticationStep;
    }

    public String getOrgPositions() {
        return orgPositions;
    }

    public void setOrgPositions(String orgPositions) {
        this.orgPositions = orgPositions;
    }

    public int getIsImUser() {
        return isImUser;
    }

    public void setIsImUser(int isImUser) {
        this.isImUser = isImUser;
    }

    public int getImIsOpen() {
        return imIsOpen;
    }

    public void setImIsOpen(int imIsOpen) {
        this.imIsOpen = imIsOpen;
    }

    public int getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(int peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public String getOrgAccountBalance() {
        return orgAccountBalance;
    }

    public void setOrgAccountBalance(String orgAccountBalance) {
        this.orgAccountBalance = orgAccountBalance;
    }

    public String getIsCashUser() {
        return isCashUser;
    }

    /**
     * Passing null records the documented "no"; any other text, not only "1", is stored as given.
     */
    public void setIsCashUser(String isCashUser) {
        this.isCashUser = isCashUser;
    }

    public int getIsAccountSeeAdmin() {
        return isAccountSeeAdmin;
    }

    public void setIsAccountSeeAdmin(int isAccountSeeAdmin) {
        this.isAccountSeeAdmin = isAccountSeeAdmin;
    }

    public String getOrUrl() {
          return orUrl;
    }

    public void setOrUrl(String orUrl) {
          this.orUrl = orUrl;
    }

    public int getOrgSearch() {
        return orgSearch;
    }

    public void setOrgSearch(int orgSearch) {
        this.orgSearch = orgSearch;
    }

    /**
     * Returns null until setDigitalCommerce is called, since the field has no initialiser.
     */
    public String getDigitalCommerce() {
        return digitalCommerce;
    }

    public void setDigitalCommerce(String digitalCommerce) {
        this.digitalCommerce = digitalCommerce;
    }
}
