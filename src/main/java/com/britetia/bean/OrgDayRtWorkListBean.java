/*
 * Holds one row of per-person report data as plain String fields, each with a getter and setter
 * and no other logic. Every value is kept as text, including ones whose names suggest flags,
 * counts, dates or coordinates, so nothing here parses, validates or converts it. Callers that
 * need numbers, booleans or dates must convert the text themselves and handle null or malformed
 * values. A new instance starts with every field null, and each setter overwrites the previous
 * value, so fields can be filled in any order.
 */
package com.britetia.bean;

public class OrgDayRtWorkListBean {

    /**
     * Every field stays null until its setter is called; the only constructor is the implicit
     * no-argument one.
     */
    private String id;
    private String type;
    private String orgId;
    private String posterUrl;
    private String reportDate;
    private String reportName;
    private String reportTel;
    private String reportDept;
    private String currentAddress;
    /**
     * Latitude and longitude are separate Strings; converting an unset one with Double.parseDouble
     * throws NullPointerException, and non-numeric text throws NumberFormatException.
     */
    private String latitude;
    private String longitude;
    /**
     * Flag-like fields such as this one hold whatever text was set, so any check must compare
     * text, and an unset flag is null rather than a false-like value.
     */
    private String isTemperature;
    /**
     * The reading is separate from the flag above; nothing keeps the two consistent, so either may
     * be set without the other.
     */
    private String temperature;
    private String isCough;
    private String isSymptom;
    private String symptomInfo;
    private String liveCity;
    /**
     * This flag and the stay date and name on the next lines are independent fields; setting the
     * flag neither requires nor clears the other two.
     */
    private String isStayedHotel;
    private String stayedDate;
    private String stayedHotel;
    /**
     * Each of the four travel fields is a separate String; none is derived from another.
     */
    private String isLeaveAirplane;
    private String isBackAirplane;
    private String isLeaveTrain;
    private String isBackTrain;
    private String isOthers;
    /**
     * Kept as a String here, unlike the int delFlag in OrgStructureBean, so code moving values
     * between the two types must convert.
     */
    private String delFlag;
    private String createUid;
    private String createTime;
    /**
     * A count held as text, so arithmetic needs parsing first: Integer.parseInt("12") gives 12,
     * while an unset value is null and would throw.
     */
    private String shareNum;
    private String focusOn;
    private String sourceType;
    private String workingState;
    /**
     * Like the report date and create time, this date is plain text, and no format is enforced
     * here.
     */
    private String workingDate;
    private String remark;
    private String timeInterval;
    /**
     * The avatar and organisation image fields hold text references exactly as given; nothing here
     * checks their form.
     */
    private String avatarUrl;
    private String orgName;
    private String orgUrl;

    public String getId() {
        return id;
    }

    /**
     * Every setter in this class stores the given reference unchanged, null included, with no
     * trimming or checks.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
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

    /**
     * Returns the stored text as is, so an unset coordinate comes back as null.
     */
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

    public String getIsTemperature() {
        return isTemperature;
    }

    public void setIsTemperature(String isTemperature) {
        this.isTemperature = isTemperature;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getIsCough() {
        return isCough;
    }

    public void setIsCough(String isCough) {
        this.isCough = isCough;
    }

    public String getIsSymptom() {
        return isSymptom;
    }

    public void setIsSymptom(String isSymptom) {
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

    public String getIsStayedHotel() {
        return isStayedHotel;
    }

    public void setIsStayedHotel(String isStayedHotel) {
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

    public String getIsLeaveAirplane() {
        return isLeaveAirplane;
    }

    public void setIsLeaveAirplane(String isLeaveAirplane) {
        this.isLeaveAirplane = isLeaveAirplane;
    }

    public String getIsBackAirplane() {
        return isBackAirplane;
    }

    public void setIsBackAirplane(String isBackAirplane) {
        this.isBackAirplane = isBackAirplane;
    }

    public String getIsLeaveTrain() {
        return isLeaveTrain;
    }

    public void setIsLeaveTrain(String isLeaveTrain) {
        this.isLeaveTrain = isLeaveTrain;
    }

    public String getIsBackTrain() {
        return isBackTrain;
    }

    public void setIsBackTrain(String isBackTrain) {
        this.isBackTrain = isBackTrain;
    }

    public String getIsOthers() {
        return isOthers;
    }

    public void setIsOthers(String isOthers) {
        this.isOthers = isOthers;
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

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getFocusOn() {
        return focusOn;
    }

    public void setFocusOn(String focusOn) {
        this.focusOn = focusOn;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getWorkingState() {
        return workingState;
    }

    public void setWorkingState(String workingState) {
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

    public String getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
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
}
