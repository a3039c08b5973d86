/*
 * Mutable record for one report message, carrying the reporter and organisation, a location, a set
 * of health and travel answers, counters and a nested journey list. The int field type picks
 * between the two report kinds named in its comment, and per its comment workingState is filled
 * for only one of them. Every field is read and written through a plain getter and setter with no
 * checks, so all validation and defaults sit with whoever fills the bean.
 */
package com.britetia.bean;

import java.util.List;

public class ResumptionWorkBean {

    private String id;//消息id
    /**
     * As an int, an unset type reads as 0, which matches neither of the two kinds listed.
     */
    private int type;//消息类型，2-申征 3-复工
    private String orgId;//	企业id
    private String posterUrl;//	申请/复工地址
    private String reportDate;//	申报日期
    private String reportName;//	申报人
    private String reportTel;//	联系电话
    private String reportDept;//	申报人部门
    private String currentAddress;//	所在区域


    /**
     * Coordinates are kept as text, so the bean neither parses them nor checks their range.
     */
    private String latitude;

    private String longitude;

    /*复工返回的*/
    private int isTemperature;// 	是否体温正常

    /**
     * Accessor for isDuty, which is declared further down the class; Java lets methods refer to
     * fields declared after them, so the order has no effect. Unlike the other yes/no answers it
     * is a String, so an unset value reads as null, not 0.
     */
    public String getIsDuty() {
        return isDuty;
    }

    public void setIsDuty(String isDuty) {
        this.isDuty = isDuty;
    }        //	是否执勤

    /**
     * Temperature is free text, and nothing here relates it to the isTemperature flag.
     */
    private String temperature;// 	体温（摄氏度)

    /**
     * The yes/no answers from here on are ints, so an answer that was never set reads as 0, and
     * the bean cannot tell that apart from an explicit 0.
     */
    private int isCough;// 	是否咳嗽

    private int isSymptom;// 	是否出现症状

    private String symptomInfo;// 	出现症状信息

    private String liveCity;// 	居住城市

    private int isStayedHotel;// 	是否行程涉及14天内所住酒店

    private String stayedDate;// 	住宿时间

    private String stayedHotel;// 	住宿酒店

    private int isLeaveAirplane;// 	14天内有无离杭乘坐飞机

    private int isBackAirplane;// 	14天内有无回杭乘坐飞机

    private int isLeaveTrain;// 	14天内有无离杭乘坐火车（高铁）

    private int isBackTrain;// 	14天内有无回杭乘坐火车（高铁）

    private int isOthers;// 	是否行程14天内去过杭州市（县）等范围以外的地方

    /**
     * Accessors for createUid, whose field is declared just below them.
     */
    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    private String createUid;// 发起者id

    /**
     * createTime, like reportDate and workingDate, is kept as text; no parsing or format check
     * happens in this class.
     */
    private String createTime;// 申报时间

    /**
     * Counters hold whatever the caller sets; nothing here increments them or stops negative
     * values.
     */
    private int shareNum;// 分享数

    private int focusOn;// 关注数

    /**
     * The bean applies no default of its own: sourceType stays null until set, so the fallback
     * described in the comment has to happen wherever the value is used.
     */
    private String sourceType;//用户来源，1-关注/邀请，2-扫码，3-搜索；不传默认为3（搜索）

    /**
     * As an int this cannot be empty, so a report of the kind where it is not filled reads as 0,
     * which is outside the listed 1 and 2.
     */
    private int workingState;// 复工状态，1-已复工， 2-未复工；申征时为空

    private String workingDate;// 无复工，必传

    private String remark;// 	备注

    /**
     * timeInterval, count and the journey list below are filled only by callers; no code here
     * derives them from other fields.
     */
    private int timeInterval;

    private List<JourneyEntity> journeyEntityList;

    private String orgName;

    private String orgUrl;

    private String isDuty;

    private int count;

    private String avatarUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public List<JourneyEntity> getJourneyEntityList() {
        return journeyEntityList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to it are visible through
     * getJourneyEntityList.
     */
    public void setJourneyEntityList(List<JourneyEntity> journeyEntityList) {
        this.journeyEntityList = journeyEntityList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getReportTel() {
        return reportTel;
    }

    public void setReportTel(String reportTel) {
        this.reportTel = reportTel;
    }

    public String getReportDept() {
        return reportDept;
    }

    public void setReportDept(String reportDept) {
        this.reportDept = reportDept;
    }

    public String getCurrentAddress() {
        return currentAddress;
    }

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getIsTemperature() {
        return isTemperature;
    }

    public void setIsTemperature(int isTemperature) {
        this.isTemperature = isTemperature;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public int getIsCough() {
        return isCough;
    }

    public void setIsCough(int isCough) {
        this.isCough = isCough;
    }

    public int getIsSymptom() {
        return isSymptom;
    }

    public void setIsSymptom(int isSymptom) {
        this.isSymptom = isSymptom;
    }

    public String getSymptomInfo() {
        return symptomInfo;
    }

    public void setSymptomInfo(String symptomInfo) {
        this.symptomInfo = symptomInfo;
    }

    public String getLiveCity() {
        return liveCity;
    }

    public void setLiveCity(String liveCity) {
        this.liveCity = liveCity;
    }

    public int getIsStayedHotel() {
        return isStayedHotel;
    }

    public void setIsStayedHotel(int isStayedHotel) {
        this.isStayedHotel = isStayedHotel;
    }

    public String getStayedDate() {
        return stayedDate;
    }

    public void setStayedDate(String stayedDate) {
        this.stayedDate = stayedDate;
    }

    public String getStayedHotel() {
        return stayedHotel;
    }

    public void setStayedHotel(String stayedHotel) {
        this.stayedHotel = stayedHotel;
    }

    public int getIsLeaveAirplane() {
        return isLeaveAirplane;
    }

    public void setIsLeaveAirplane(int isLeaveAirplane) {
        this.isLeaveAirplane = isLeaveAirplane;
    }

    public int getIsBackAirplane() {
        return isBackAirplane;
    }

    public void setIsBackAirplane(int isBackAirplane) {
        this.isBackAirplane = isBackAirplane;
    }

    public int getIsLeaveTrain() {
        return isLeaveTrain;
    }

    public void setIsLeaveTrain(int isLeaveTrain) {
        this.isLeaveTrain = isLeaveTrain;
    }

    public int getIsBackTrain() {
        return isBackTrain;
    }

    public void setIsBackTrain(int isBackTrain) {
        this.isBackTrain = isBackTrain;
    }

    public int getIsOthers() {
        return isOthers;
    }

    public void setIsOthers(int isOthers) {
        this.isOthers = isOthers;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getFocusOn() {
        return focusOn;
    }

    public void setFocusOn(int focusOn) {
        this.focusOn = focusOn;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public int getWorkingState() {
        return workingState;
    }

    public void setWorkingState(int workingState) {
        this.workingState = workingState;
    }

    public String getWorkingDate() {
        return workingDate;
    }

    public void setWorkingDate(String workingDate) {
        this.workingDate = workingDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
