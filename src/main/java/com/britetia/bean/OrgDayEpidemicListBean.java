/*
 * Holds one report entry as String fields reached through plain getters and setters. Every value
 * is stored as text exactly as set, including 0/1 flags, temperatures, coordinates and counts, and
 * nothing converts, checks or links one field to another. Unlike the two org beans, this class
 * does not implement Serializable. Fields can be set in any order, and an unset field reads null.
 */
package com.britetia.bean;

/**
 * 组织日报列表
 */
public class OrgDayEpidemicListBean {

    /**
     * No constructor is declared, so the implicit no-argument one leaves every field null until
     * its setter runs. Readers must expect null for any part of a report that was not filled in.
     */
    private String id;
    private String type;
    /**
     * relationId points to an organization by value only. The bean holds no reference to a
     * NewOrgListBean, and orgName and orgUrl below are separate Strings that are not refreshed
     * from it.
     */
    private String relationId;//组织ID
    private String posterUrl;//图片地址
    private String reportDate;//上报日期
    private String reportName;//上报人姓名
    private String reportTel;//上报人电话
    private String reportDept;//上报人部门
    private String currentAddress;//当前所在地区
    /**
     * The coordinates are Strings, so arithmetic needs parsing first: Double.parseDouble("12.5")
     * gives 12.5. An empty or non-numeric value makes that call throw NumberFormatException.
     */
    private String latitude;//纬度
    private String longitude;//经度
    private String backDate;//离开报告地区日期
    /**
     * The flag and the reading beside it are stored independently. With temperature "38.0" and
     * isTemperature "0", both are kept as set, because no code here compares the reading against
     * the threshold.
     */
    private String isTemperature;//最近一天是否体温≥37.3℃？(0、否;1、是)
    private String temperature;//最近一天体温
    private String isCough;//最近一天是否有咳嗽<未发烧的同学注意咳嗽，自己感觉不舒服,请等同于发烧>？(0、否;1、是)
    /**
     * The symptom flags hold the text "0" or "1". A test written as "1".equals(isSymptom) also
     * handles null without throwing.
     */
    private String isSymptom;//最近一天是否有上述症状？(0、否;1、是)
    private String symptomInfo;//症状情况说明
    /**
     * familyNumber is a count held as text, so Integer.parseInt("3") yields 3. Null or "" makes
     * parseInt throw, so callers must parse defensively.
     */
    private String familyNumber;//家庭成员数-若同住、则填自己所在杭州市居住的家庭员数
    private String familyRelation;//家庭成员关系说明--若同住、则填自己所在杭州市居住的家庭成员情况
    /**
     * The family fields mirror the reporter's own flag, temperature and symptom fields one for
     * one. They have the same lack of cross-checks between a flag and its value.
     */
    private String familyIsTemperature;//家庭成员最近一天是否有体温≥37.3℃？(0、否;1、是)
    private String familyTemperature;//家庭成员最近一天体温
    private String familyIsCough;//家庭成员最近一天是否有咳嗽<未发烧的同学注意咳嗽.自己感觉不舒服.请等同于发烧>？(0、否;1、是)
    private String familyIsSymptom;//家庭成员最近一天是否有上述症状？(0、否;1、是)
    private String familySymptomInfo;//家庭成员症状情况说明
    private String liveCity;//居住地所在城市
    /**
     * isStayedHotel relates to stayedDate and stayedHotel by meaning only. Their setters accept a
     * date and a place even when the flag is "0" or null.
     */
    private String isStayedHotel;//是否到(住)过区内或杭州市其他基层疫情容易发生的人员密集场所、单位
    private String stayedDate;//最后一次到(住)的日期
    private String stayedHotel;//到(住)过的地点
    /**
     * Each travel mode (airplane, train, subway, bus, others) uses the same trio of a flag, a date
     * and a number String. Nothing keeps the three consistent, so a new mode needs all three
     * fields plus their accessors.
     */
    private String isAirplane;//是否到达或途径新型肺炎疫情高发地区-航空
    private String airplaneDate;//航空日期
    private String airplaneNum;//航空班次
    private String isTrain;//是否到达或途径新型肺炎疫情高发地区-铁路
    private String trainDate;//铁路日期
    private String trainNum;//铁路班次
    private String isSubway;//是否途径杭州市新型冠状病毒肺炎的高危传播地区(地铁)
    private String subwayDate;//地铁乘坐日期
    private String subwayNum;//地铁路线
    private String isBus;//是否途径杭州市新型冠状病毒肺炎的高危传播地区(公共汽车 长途汽车等)
    private String busDate;//乘坐日期
    private String busNum;//乘坐车次
    private String isOthers;//是否途径杭州市新型冠状病毒肺炎的高危传播地区(其他)
    private String othersDate;//乘坐日期
    private String othersNum;//乘坐车次
    /**
     * isQuarantine is a 0/1 text flag like the others. Unlike the stay and travel flags, it has no
     * date or place field of its own.
     */
    private String isQuarantine;//是否被隔离观察(0、否;1、是)
    /**
     * delFlag marks deletion inside the record only. This bean removes and hides nothing itself,
     * so list code must check the flag, comparing the text with equals.
     */
    private String delFlag;//删除标记(0、正常;1、删除)
    private String createUid;//创建人
    /**
     * createTime is a String with no format rule. Sorting reports by it as text matches time order
     * only if every source writes the same fixed-width format.
     */
    private String createTime;//创建时间
    private String orgName;//组织名称
    /**
     * shareNum and focusOn are counts kept as text. Bumping one means parse, add and set back: "4"
     * becomes 4, then 5, then setShareNum(String.valueOf(5)).
     */
    private String shareNum;//分享
    private String focusOn;//点赞
    private String avatarUrl;//发布人头像
    private String orgUrl;//组织地址

    /**
     * All getters hand back the stored String reference, and since String is immutable the bean
     * cannot be changed through it.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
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

    public String getBackDate() {
        return backDate;
    }

    public void setBackDate(String backDate) {
        this.backDate = backDate;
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

    public String getFamilyNumber() {
        return familyNumber;
    }

    public void setFamilyNumber(String familyNumber) {
        this.familyNumber = familyNumber;
    }

    public String getFamilyRelation() {
        return familyRelation;
    }

    public void setFamilyRelation(String familyRelation) {
        this.familyRelation = familyRelation;
    }

    public String getFamilyIsTemperature() {
        return familyIsTemperature;
    }

    public void setFamilyIsTemperature(String familyIsTemperature) {
        this.familyIsTemperature = familyIsTemperature;
    }

    public String getFamilyTemperature() {
        return familyTemperature;
    }

    public void setFamilyTemperature(String familyTemperature) {
        this.familyTemperature = familyTemperature;
    }

    public String getFamilyIsCough() {
        return familyIsCough;
    }

    public void setFamilyIsCough(String familyIsCough) {
        this.familyIsCough = familyIsCough;
    }

    public String getFamilyIsSymptom() {
        return familyIsSymptom;
    }

    public void setFamilyIsSymptom(String familyIsSymptom) {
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

    public String getIsAirplane() {
        return isAirplane;
    }

    public void setIsAirplane(String isAirplane) {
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

    public String getIsTrain() {
        return isTrain;
    }

    public void setIsTrain(String isTrain) {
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

    public String getIsSubway() {
        return isSubway;
    }

    public void setIsSubway(String isSubway) {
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

    public String getIsBus() {
        return isBus;
    }

    public void setIsBus(String isBus) {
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

    public String getIsOthers() {
        return isOthers;
    }

    public void setIsOthers(String isOthers) {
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

    public String getIsQuarantine() {
        return isQuarantine;
    }

    public void setIsQuarantine(String isQuarantine) {
        this.isQuarantine = isQuarantine;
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

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * orgName and orgUrl describe the organization inside each report. A list of reports for one
     * organization repeats them per entry, and each entry may hold a different value.
     */
    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    /**
     * The last setter, like the rest, overwrites without checks, so passing null clears the stored
     * value.
     */
    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }
}
