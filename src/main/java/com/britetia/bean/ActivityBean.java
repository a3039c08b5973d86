/*
 * Holds one activity record as a mutable bean. The no-argument constructor gives each String field
 * an empty string, except perUpperLimit, which gets "-1". It gives each int field a fixed default.
 * Two copy constructors start from those defaults and then take most values from an
 * ActivityAgainBean or an ActivityDetailBean. Getters and setters read and replace fields directly
 * with no checks, and the list getters hand out the live list, so a caller that changes it changes
 * the bean. toString renders every field into one string.
 */
package com.britetia.bean;

import java.util.ArrayList;
import java.util.List;

public class ActivityBean{

    private String id;
    private String actType;
    private String actPoster;
    private String actPoster2;
    private String topic;
    private String actStartTime;
    private String actEndTime;
    private String seat;
    private String actAddress;
    private String longitude;
    private String latitude;
    private String chooseConsume;
    private String perCapita;
    private String payer;
    /**
     * Kept as text. The no-argument constructor sets it to "-1", not to an empty string like the
     * other String fields, and both copy constructors replace that with the source's value.
     */
    private String perUpperLimit;
    private String applyEndTime;
    private String isCheck;
    private String isName;      //人员信息是否显示姓名
    private String isTelphone;  //人员信息是否显示电话号码
    private String isSex;       //人员信息是否显示性别
    private String isIdcard;    //人员信息是否显示身份证号
    private String isAirpor;
    private String isCompany;   //人员信息是否显示单位
    private String isEnrollment;
    private String isAddress;   //人员信息是否显示现居地
    private String isEmail;     //人员信息是否显示电子邮件
    private String isCustomize; //是否开启自定义功能
    private String transportation;
    private String signInWay;
    private String activityProcess;
    private String formId;
    /**
     * Starts as an empty list, so getPosterUrl returns a non-null list unless setPosterUrl is
     * given null. The copy constructors fill this same list instance rather than replacing it.
     */
    private List<String> posterUrl = new ArrayList<>();
    private String telphone;
    private String company;
    /**
     * Starts empty. The copy constructors append the source's extras into this instance rather
     * than taking over the source's list.
     */
    private List<CustomBean> extras = new ArrayList<>();
    /**
     * Neither copy constructor touches this list, so a bean built from another bean always starts
     * with it empty.
     */
    private List<AtvSetSignBean> actSigns = new ArrayList<>();
    private String sourceType;
    private String actClass;
    private String isChoose;
    /**
     * Like actSigns, left out by both copy constructors, so it is empty after either of them.
     */
    private List<String> parts = new ArrayList<>();
    private String orgId;
    private String orgName;
    private String orgUrl;
    private String createName;
    private String createUrl;
    /**
     * Initialised at declaration rather than in the constructor body. It is an empty string on a
     * new bean until a copy constructor or setStatus overwrites it. Being protected, it can be
     * read directly by subclasses and by classes in this package.
     */
    protected String status="";
    /**
     * Stays 0 after either copy constructor, since neither one copies it.
     */
    private int isRecommend;
    private int isOrgShow;
    /**
     * The one int field whose default from the no-argument constructor is 1 rather than 0.
     */
    private int orgActType;
    private int orgSearch;
    /**
     * Unlike the other lists it has no initial value. It is null on a bean from the no-argument
     * constructor, and getContents returns null until setContents or a copy constructor assigns
     * it.
     */
    protected List<ImageTextBean> contents;


    public String getId() {
        return id;
    }

    /**
     * Gives every field except contents a non-null starting value. Getters on a new bean therefore
     * return empty strings, empty lists or fixed ints instead of null.
     */
    public ActivityBean(){
        this.id = "";
        this.actType = "";
        this.actPoster = "";
        this.actPoster2 = "";
        this.topic = "";
        this.actStartTime = "";
        this.actEndTime = "";
        this.seat = "";
        this.actAddress = "";
        this.longitude = "";
        this.latitude = "";
        this.chooseConsume = "";
        this.perCapita = "";
        this.payer = "";
        this.perUpperLimit = "-1";
        this.applyEndTime = "";
        this.isCheck = "";
        this.isName = "";
        this.isTelphone = "";
        this.isSex = "";
        this.isIdcard = "";
        this.isAirpor = "";
        this.isCompany = "";
        this.isEnrollment = "";
        this.isAddress = "";
        this.isEmail = "";
        this.isCustomize = "";
        this.transportation = "";
        this.signInWay = "";
        this.activityProcess = "";
        this.formId = "";
        this.telphone = "";
        this.company = "";
        this.sourceType = "";
        this.actClass = "";
        this.isChoose = "";
        this.orgId = "";
        this.orgName = "";
        this.orgUrl = "";
        this.createName = "";
        this.createUrl = "";
        this.isRecommend = 0;
        this.isOrgShow = 0;
        this.orgActType = 1;
        this.orgSearch = 0;
    }

    /**
     * Builds a bean from an ActivityAgainBean by first running the no-argument constructor, then
     * overwriting most fields with the source's values. The fields it skips (isName, isTelphone,
     * isSex, isIdcard, isCompany, isEnrollment, isAddress, isEmail, isRecommend, actSigns and
     * parts) keep their defaults, so the personal-info display flags come back as empty strings. A
     * null String in the source overwrites the empty default with null.
     */
    public ActivityBean(ActivityAgainBean bean){
        // Must come first. It supplies the defaults for the fields this constructor leaves alone;
        // without it those String fields would stay null.
        this();
        this.id = bean.id;
        this.actType = bean.actType;
        this.actPoster = bean.actPoster;
        this.actPoster2 = bean.actPoster2;
        this.topic = bean.topic;
        this.actStartTime = bean.actStartTime;
        this.actEndTime = bean.actEndTime;
        this.seat = bean.seat;
        this.actAddress = bean.actAddress;
        this.longitude = bean.longitude;
        this.latitude = bean.latitude;
        this.chooseConsume = bean.chooseConsume;
        this.perCapita = bean.perCapita;
        this.payer = bean.payer;
        // Replaces the "-1" default with whatever the source holds, even an empty string.
        this.perUpperLimit = bean.perUpperLimit;
        this.applyEndTime = bean.applyEndTime;
        this.isCheck = bean.isCheck;
        this.isAirpor = bean.isAirpor;
        this.isCustomize = bean.isCustomize;
        this.transportation = bean.transportation;
        this.signInWay = bean.signInWay;
        this.activityProcess = bean.activityProcess;
        createUrl = bean.createUrl;
        createName = bean.createName;
        this.formId = bean.formId;
        // Fills posterUrl by copying the elements into this bean's own list, so later changes to
        // the source's list do not reach this bean. A null list from getPosterUrl would make
        // addAll throw NullPointerException.
        this.posterUrl.clear();
        this.posterUrl.addAll(bean.getPosterUrl());
        this.telphone = bean.telphone;
        this.company = bean.company;
        // Appends to the empty list from the field initializer, copying elements the same way as
        // posterUrl.
        this.extras.addAll(bean.getExtras());
        this.sourceType = bean.sourceType;
        this.actClass = bean.actClass;
        this.isChoose = bean.isChoose;
        this.createName = bean.createName;
        this.createUrl = bean.createUrl;
        this.orgId = bean.orgId;
        this.orgName = bean.orgName;
        this.orgUrl = bean.orgUrl;
        this.status = bean.status;
        this.isOrgShow = bean.isOrgShow;
        // Shared by reference, unlike posterUrl and extras. Both beans point at the same list, so
        // adding or removing an item through one shows up in the other.
        this.contents = bean.contents;
        this.orgActType = bean.orgActType;
        this.orgSearch = bean.orgSearch;
    }

    /**
     * Follows the same steps as the ActivityAgainBean constructor, field for field, reading from
     * an ActivityDetailBean instead. The same fields are left at their defaults.
     */
    public ActivityBean(ActivityDetailBean bean){
        this();
        this.id = bean.id;
        this.actType = bean.actType;
        this.actPoster = bean.actPoster;
        this.actPoster2 = bean.actPoster2;
        this.topic = bean.topic;
        this.actStartTime = bean.actStartTime;
        this.actEndTime = bean.actEndTime;
        this.seat = bean.seat;
        this.actAddress = bean.actAddress;
        this.longitude = bean.longitude;
        this.latitude = bean.latitude;
        this.chooseConsume = bean.chooseConsume;
        this.perCapita = bean.perCapita;
        this.payer = bean.payer;
        this.perUpperLimit = bean.perUpperLimit;
        this.applyEndTime = bean.applyEndTime;
        this.isCheck = bean.isCheck;
        this.isAirpor = bean.isAirpor;
        this.isCustomize = bean.isCustomize;
        this.transportation = bean.transportation;
        this.signInWay = bean.signInWay;
        this.activityProcess = bean.activityProcess;
        createUrl = bean.createUrl;
        createName = bean.createName;
        this.formId = bean.formId;
        this.posterUrl.clear();
        // Copies elements into this bean's own list; a null list from the source would throw
        // NullPointerException here.
        this.posterUrl.addAll(bean.getPosterUrl());
        this.telphone = bean.telphone;
        this.company = bean.company;
        this.extras.addAll(bean.getExtras());
        this.sourceType = bean.sourceType;
        this.actClass = bean.actClass;
        this.isChoose = bean.isChoose;
        this.orgId = bean.orgId;
        this.orgName = bean.orgName;
        this.orgUrl = bean.orgUrl;
        this.createName = bean.createName;
        this.createUrl = bean.createUrl;
        this.status = bean.status;
        this.isOrgShow = bean.isOrgShow;
        // The source's contents list is shared by reference here too, so edits through either bean
        // affect both.
        this.contents = bean.contents;
        this.orgActType = bean.orgActType;
        this.orgSearch = bean.orgSearch;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public String getActPoster() {
        return actPoster;
    }

    public void setActPoster(String actPoster) {
        this.actPoster = actPoster;
    }

    public String getActPoster2() {
        return actPoster2;
    }

    public void setActPoster2(String actPoster2) {
        this.actPoster2 = actPoster2;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getActStartTime() {
        return actStartTime;
    }

    public void setActStartTime(String actStartTime) {
        this.actStartTime = actStartTime;
    }

    public String getActEndTime() {
        return actEndTime;
    }

    public void setActEndTime(String actEndTime) {
        this.actEndTime = actEndTime;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getActAddress() {
        return actAddress;
    }

    public void setActAddress(String actAddress) {
        this.actAddress = actAddress;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getChooseConsume() {
        return chooseConsume;
    }

    public void setChooseConsume(String chooseConsume) {
        this.chooseConsume = chooseConsume;
    }

    public String getPerCapita() {
        return perCapita;
    }

    public void setPerCapita(String perCapita) {
        this.perCapita = perCapita;
    }

    public String getPayer() {
        return payer;
    }

    public void setPayer(String payer) {
        this.payer = payer;
    }

    public String getPerUpperLimit() {
        return perUpperLimit;
    }

    /**
     * Stores the text as given, with no parsing or range check; nothing here keeps it numeric.
     */
    public void setPerUpperLimit(String perUpperLimit) {
        this.perUpperLimit = perUpperLimit;
    }

    public String getApplyEndTime() {
        return applyEndTime;
    }

    public void setApplyEndTime(String applyEndTime) {
        this.applyEndTime = applyEndTime;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public String getIsName() {
        return isName;
    }

    public void setIsName(String isName) {
        this.isName = isName;
    }

    public String getIsTelphone() {
        return isTelphone;
    }

    public void setIsTelphone(String isTelphone) {
        this.isTelphone = isTelphone;
    }

    public String getIsSex() {
        return isSex;
    }

    public void setIsSex(String isSex) {
        this.isSex = isSex;
    }

    public String getIsIdcard() {
        return isIdcard;
    }

    public void setIsIdcard(String isIdcard) {
        this.isIdcard = isIdcard;
    }

    public String getIsCustomize() {
        return isCustomize;
    }

    public void setIsCustomize(String isCustomize) {
        this.isCustomize = isCustomize;
    }

    public String getTransportation() {
        return transportation;
    }

    public void setTransportation(String transportation) {
        this.transportation = transportation;
    }

    public String getSignInWay() {
        return signInWay;
    }

    public void setSignInWay(String signInWay) {
        this.signInWay = signInWay;
    }

    public String getActivityProcess() {
        return activityProcess;
    }

    public void setActivityProcess(String activityProcess) {
        this.activityProcess = activityProcess;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getIsAirpor() {
        return isAirpor;
    }

    public void setIsAirpor(String isAirpor) {
        this.isAirpor = isAirpor;
    }

    public String getIsCompany() {
        return isCompany;
    }

    public void setIsCompany(String isCompany) {
        this.isCompany = isCompany;
    }

    public String getIsEnrollment() {
        return isEnrollment;
    }

    public void setIsEnrollment(String isEnrollment) {
        this.isEnrollment = isEnrollment;
    }

    public String getIsAddress() {
        return isAddress;
    }

    public void setIsAddress(String isAddress) {
        this.isAddress = isAddress;
    }

    public String getIsEmail() {
        return isEmail;
    }

    public void setIsEmail(String isEmail) {
        this.isEmail = isEmail;
    }

    /**
     * Returns the live list, not a copy, so a caller that adds to it changes this bean.
     */
    public List<String> getPosterUrl() {
        return posterUrl;
    }

    /**
     * Replaces the list reference outright. Passing null makes getPosterUrl return null and
     * toString print null for it.
     */
    public void setPosterUrl(List<String> posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * Returns the live list, so edits by the caller land in this bean.
     */
    public List<CustomBean> getExtras() {
        return extras;
    }

    /**
     * Keeps the caller's list itself, so changes the caller later makes to it show through
     * getExtras.
     */
    public void setExtras(List<CustomBean> extras) {
        this.extras = extras;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getActClass() {
        return actClass;
    }

    public void setActClass(String actClass) {
        this.actClass = actClass;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getIsChoose() {
        return isChoose;
    }

    public void setIsChoose(String isChoose) {
        this.isChoose = isChoose;
    }

    public List<String> getParts() {
        return parts;
    }

    /**
     * Stores the caller's list reference, so later changes to it show through getParts. Passing
     * null makes getParts return null.
     */
    public void setParts(List<String> parts) {
        this.parts = parts;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    /**
     * Returns the live list; on a bean built by either copy constructor it is empty until filled
     * here or replaced by setActSigns.
     */
    public List<AtvSetSignBean> getActSigns() {
        return actSigns;
    }

    public void setActSigns(List<AtvSetSignBean> actSigns) {
        this.actSigns = actSigns;
    }

    /**
     * May return null, since contents has no default value.
     */
    public List<ImageTextBean> getContents() {
        return contents;
    }

    public void setContents(List<ImageTextBean> contents) {
        this.contents = contents;
    }

    public int getIsOrgShow() {
        return isOrgShow;
    }

    public void setIsOrgShow(int isOrgShow) {
        this.isOrgShow = isOrgShow;
    }

    public int getOrgActType() {
        return orgActType;
    }

    public void setOrgActType(int orgActType) {
        this.orgActType = orgActType;
    }

    public int getOrgSearch() {
        return orgSearch;
    }

    public void setOrgSearch(int orgSearch) {
        this.orgSearch = orgSearch;
    }

    @Override
    public String toString() {
        // Joins every field by string concatenation. String values are wrapped in single quotes
        // while lists and ints are not, and each list prints through its own toString. A String
        // field or list holding null prints as null, as contents does when unset.
        return "ActivityBean{" +
                "id='" + id + '\'' +
                ", actType='" + actType + '\'' +
                ", actPoster='" + actPoster + '\'' +
                ", actPoster2='" + actPoster2 + '\'' +
                ", topic='" + topic + '\'' +
                ", actStartTime='" + actStartTime + '\'' +
                ", actEndTime='" + actEndTime + '\'' +
                ", seat='" + seat + '\'' +
                ", actAddress='" + actAddress + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", chooseConsume='" + chooseConsume + '\'' +
                ", perCapita='" + perCapita + '\'' +
                ", payer='" + payer + '\'' +
                ", perUpperLimit='" + perUpperLimit + '\'' +
                ", applyEndTime='" + applyEndTime + '\'' +
                ", isCheck='" + isCheck + '\'' +
                ", isName='" + isName + '\'' +
                ", isTelphone='" + isTelphone + '\'' +
                ", isSex='" + isSex + '\'' +
                ", isIdcard='" + isIdcard + '\'' +
                ", isAirpor='" + isAirpor + '\'' +
                ", isCompany='" + isCompany + '\'' +
                ", isEnrollment='" + isEnrollment + '\'' +
                ", isAddress='" + isAddress + '\'' +
                ", isEmail='" + isEmail + '\'' +
                ", isCustomize='" + isCustomize + '\'' +
                ", transportation='" + transportation + '\'' +
                ", signInWay='" + signInWay + '\'' +
                ", activityProcess='" + activityProcess + '\'' +
                ", formId='" + formId + '\'' +
                ", posterUrl=" + posterUrl +
                ", telphone='" + telphone + '\'' +
                ", company='" + company + '\'' +
                ", extras=" + extras +
                ", actSigns=" + actSigns +
                ", sourceType='" + sourceType + '\'' +
                ", actClass='" + actClass + '\'' +
                ", isChoose='" + isChoose + '\'' +
                ", parts=" + parts +
                ", orgId='" + orgId + '\'' +
                ", orgName='" + orgName + '\'' +
                ", orgUrl='" + orgUrl + '\'' +
                ", createName='" + createName + '\'' +
                ", createUrl='" + createUrl + '\'' +
                ", status='" + status + '\'' +
                ", isRecommend=" + isRecommend +
                ", isOrgShow=" + isOrgShow +
                ", contents=" + contents +
                ", orgActType=" + orgActType +
                ", orgSearch=" + orgSearch +
                '}';
    }
}
