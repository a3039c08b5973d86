/*
 * Holds one epidemic health report for a person and, optionally, a related family member: contact
 * details, symptom flags, body temperatures, travel by each transport mode, hotel stay, quarantine
 * need and location. Yes/no answers are stored as int flags, and only the value 1 counts as yes.
 * Each paired Str getter turns a flag into a display label, and the two temperature labels also
 * read the matching temperature string. Dates, times, coordinates and temperatures are kept as
 * unparsed strings, so their format is whatever the caller sets. Nothing here checks that a detail
 * field is filled when its flag is 1.
 */
package com.britetia.bean;

public class EpidemicBean {
    /**
     * Only stored and returned; no method in this class reads it, so its meaning comes from the
     * callers.
     */
    private int type;

    private String relationId;
    private String posterUrl;//海报地址
    private String reportName;//上报人姓名
    private String reportTel;//上报人手机号码
    private String reportDept;//上报人工作单位或者部门
    /**
     * A plain count with no range check, so zero or negative values are stored as given.
     */
    private int familyNumber;//家人数量
    /**
     * Values other than 0 and 1 are not rejected, and getFamilyRelationStr displays them as
     * family.
     */
    private int familyRelation;//家人关系  0 家人   1 其他
    /**
     * Like every flag below, an unset field stays 0 and so shows the negative label in its Str
     * getter.
     */
    private int isTemperature;//是否发热
    private int isCough;//是否咳嗽
    private int isSymptom;//是否出现乏力及其他症状
    private int familyIsTemperature;//家人是否发热
    private int familyIsCough;//家人是否咳嗽
    private int familyIsSymptom;//家人是否出现乏力及其他症状
    /**
     * This flag and isQuarantine render as 是/否 (yes/no), while the symptom and transport flags
     * render as 有/无 (have/none).
     */
    private int isStayedHotel;//是否需要留宿酒店
    /**
     * Each transport mode pairs a flag with a date field and a number field. The Str getter
     * reports only the flag, so the date and number must be read separately.
     */
    private int isAirplane;//坐飞机
    private int isTrain;//坐火车，动车
    private int isSubway;//坐地铁
    private int isBus;//坐公交
    private int isOthers;//其他交通工具
    private int isQuarantine;//是否需要进行隔离
    private String symptomInfo;//症状详细描述
    private String familySymptomInfo;//家人症状详细描述
    private String relationName;//家人姓名
    private String relationUrl;//家人头像
    /**
     * Unlike the yes/no fields above, this is a string, so it has no Str getter and the
     * 1-means-yes rule does not apply to it.
     */
    private String focusOn;//是否重点人群
    private String reportDate;//上报时间
    /**
     * Kept as text rather than a number, so no unit conversion or range check happens here;
     * getIsTemperatureStr inserts it verbatim before the ℃ sign.
     */
    private String temperature;//体温
    private String familyTemperature;//家人体温
    private String stayedHotel;//酒店住宿地址
    private String stayedDate;//酒店住宿时间
    private String liveCity;//居住城市
    private String airplaneDate;//乘坐日期
    private String airplaneNum;//乘坐班次
    private String trainDate;//乘坐日期
    private String trainNum;//乘坐班次
    private String subwayDate;//乘坐日期
    private String subwayNum;//乘坐班次
    private String busDate;//乘坐日期
    private String busNum;//乘坐班次
    private String othersDate;//乘坐日期
    private String othersNum;//乘坐班次
    private String currentAddress;//当前地址
    /**
     * Coordinates are strings, so any numeric use needs parsing by the caller.
     */
    private String latitude;//纬度
    private String longitude;//经度
    private String backDate;//返回时间
    private String createTime;//创建时间

    /**
     * Leaves every int flag at 0 and every string at null until setters run.
     */
    public EpidemicBean() {
    }

    public int getFamilyRelation() {
        return familyRelation;
    }

    /**
     * Only familyRelation == 1 gives 其他 (other). The value 0, and any unexpected value such as 2
     * or -1, gives 家人 (family).
     */
    public String getFamilyRelationStr() {
        return familyRelation == 1 ? "其他" : "家人";
    }

    public void setFamilyRelation(int familyRelation) {
        this.familyRelation = familyRelation;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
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

    public String getBackDate() {
        return backDate;
    }

    public void setBackDate(String backDate) {
        this.backDate = backDate;
    }

    public int getIsTemperature() {
        return isTemperature;
    }

    /**
     * With isTemperature 1 and temperature "38.5" this returns "发热 38.5 ℃". Any other flag value
     * returns "正常" (normal) and ignores temperature. If the flag is 1 while temperature is null,
     * string concatenation inserts the text null.
     */
    public String getIsTemperatureStr() {
        return isTemperature == 1 ? "发热 " + temperature + " ℃" : "正常";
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

    /**
     * Only 1 maps to 有 (have); 0 or any other value maps to 无 (none).
     */
    public String getIsCoughStr() {
        return isCough == 1 ? "有" : "无";
    }

    public void setIsCough(int isCough) {
        this.isCough = isCough;
    }

    public int getIsSymptom() {
        return isSymptom;
    }

    public String getIsSymptomStr() {
        return isSymptom == 1 ? "有" : "无";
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

    public int getFamilyNumber() {
        return familyNumber;
    }

    public void setFamilyNumber(int familyNumber) {
        this.familyNumber = familyNumber;
    }

    public int getFamilyIsTemperature() {
        return familyIsTemperature;
    }

    /**
     * Mirrors getIsTemperatureStr but reads familyIsTemperature and familyTemperature, so both
     * must be set together for the family line to show a reading.
     */
    public String getFamilyIsTemperatureStr() {
        return familyIsTemperature == 1 ? "发热 " + familyTemperature + " ℃" : "正常";
    }

    public void setFamilyIsTemperature(int familyIsTemperature) {
        this.familyIsTemperature = familyIsTemperature;
    }

    public String getFamilyTemperature() {
        return familyTemperature;
    }

    public void setFamilyTemperature(String familyTemperature) {
        this.familyTemperature = familyTemperature;
    }

    public int getFamilyIsCough() {
        return familyIsCough;
    }

    public String getFamilyIsCoughStr() {
        return familyIsCough == 1 ? "有" : "无";
    }

    public void setFamilyIsCough(int familyIsCough) {
        this.familyIsCough = familyIsCough;
    }

    public int getFamilyIsSymptom() {
        return familyIsSymptom;
    }

    public String getFamilyIsSymptomStr() {
        return familyIsSymptom == 1 ? "有" : "无";
    }

    public void setFamilyIsSymptom(int familyIsSymptom) {
        this.familyIsSymptom = familyIsSymptom;
    }

    public String getFamilySymptomInfo() {
        return familySymptomInfo;
    }

    public void setFamilySymptomInfo(String familySymptomInfo) {
        this.familySymptomInfo = familySymptomInfo;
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

    /**
     * Returns 是 only for 1. The address in stayedHotel and the date in stayedDate are not included
     * in the label.
     */
    public String getIsStayedHotelStr() {
        return isStayedHotel == 1 ? "是" : "否";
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

    public int getIsAirplane() {
        return isAirplane;
    }

    public String getIsAirplaneStr() {
        return isAirplane == 1 ? "有" : "无";
    }

    public void setIsAirplane(int isAirplane) {
        this.isAirplane = isAirplane;
    }

    public String getAirplaneDate() {
        return airplaneDate;
    }

    public void setAirplaneDate(String airplaneDate) {
        this.airplaneDate = airplaneDate;
    }

    public String getAirplaneNum() {
        return airplaneNum;
    }

    public void setAirplaneNum(String airplaneNum) {
        this.airplaneNum = airplaneNum;
    }

    public int getIsTrain() {
        return isTrain;
    }

    public String getIsTrainStr() {
        return isTrain == 1 ? "有" : "无";
    }

    public void setIsTrain(int isTrain) {
        this.isTrain = isTrain;
    }

    public String getTrainDate() {
        return trainDate;
    }

    public void setTrainDate(String trainDate) {
        this.trainDate = trainDate;
    }

    public String getTrainNum() {
        return trainNum;
    }

    public void setTrainNum(String trainNum) {
        this.trainNum = trainNum;
    }

    public int getIsSubway() {
        return isSubway;
    }

    public String getIsSubwayStr() {
        return isSubway == 1 ? "有" : "无";
    }

    public void setIsSubway(int isSubway) {
        this.isSubway = isSubway;
    }

    public String getSubwayDate() {
        return subwayDate;
    }

    public void setSubwayDate(String subwayDate) {
        this.subwayDate = subwayDate;
    }

    public String getSubwayNum() {
        return subwayNum;
    }

    public void setSubwayNum(String subwayNum) {
        this.subwayNum = subwayNum;
    }

    public int getIsBus() {
        return isBus;
    }

    public String getIsBusStr() {
        return isBus == 1 ? "有" : "无";
    }

    public void setIsBus(int isBus) {
        this.isBus = isBus;
    }

    public String getBusDate() {
        return busDate;
    }

    public void setBusDate(String busDate) {
        this.busDate = busDate;
    }

    public String getBusNum() {
        return busNum;
    }

    public void setBusNum(String busNum) {
        this.busNum = busNum;
    }

    public int getIsOthers() {
        return isOthers;
    }

    public String getIsOthersStr() {
        return isOthers == 1 ? "有" : "无";
    }

    public void setIsOthers(int isOthers) {
        this.isOthers = isOthers;
    }

    public String getOthersDate() {
        return othersDate;
    }

    public void setOthersDate(String othersDate) {
        this.othersDate = othersDate;
    }

    public String getOthersNum() {
        return othersNum;
    }

    public void setOthersNum(String othersNum) {
        this.othersNum = othersNum;
    }

    public int getIsQuarantine() {
        return isQuarantine;
    }

    /**
     * Only 1 yields 是; the default 0 and any other value yield 否.
     */
    public String getIsQuarantineStr() {
        return isQuarantine == 1 ? "是" : "否";
    }

    public void setIsQuarantine(int isQuarantine) {
        this.isQuarantine = isQuarantine;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public String getRelationUrl() {
        return relationUrl;
    }

    public void setRelationUrl(String relationUrl) {
        this.relationUrl = relationUrl;
    }

    public String getFocusOn() {
        return focusOn;
    }

    public void setFocusOn(String focusOn) {
        this.focusOn = focusOn;
    }

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
