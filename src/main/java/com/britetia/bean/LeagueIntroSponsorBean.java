/*
 * Plain holder for a unit's logo, introduction and initiating units together with organisation
 * identifiers, names, URLs, an int org type and a boolean selection marker. Values are stored and
 * returned without copying or checks; Strings start null, orgType at 0 and isCheck at false.
 */
package com.britetia.bean;

public class LeagueIntroSponsorBean {

    private String unitLogo;
    private String unitIntroduce;
    private String initiateUnits;
    private String unionId;
    private String orgName;
    private String orgUrl;
    private String userName;
    private String id;
    private String orgId;
    private int orgType;
    /**
     * The accessors keep this field's capitalisation, giving getH5URL and setH5URL.
     */
    private String h5URL;
    private String orgIntroduce;
    /**
     * The field is named isCheck but its accessors are isCheck() and setCheck(boolean), so the
     * JavaBeans property they form is named check, not isCheck.
     */
    private boolean isCheck;

    public String getUnitLogo() {
        return unitLogo;
    }

    public void setUnitLogo(String unitLogo) {
        this.unitLogo = unitLogo;
    }

    public String getInitiateUnits() {
        return initiateUnits;
    }

    public void setInitiateUnits(String initiateUnits) {
        this.initiateUnits = initiateUnits;
    }

    public String getUnitIntroduce() {
        return unitIntroduce;
    }

    public void setUnitIntroduce(String unitIntroduce) {
        this.unitIntroduce = unitIntroduce;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public int getOrgType() {
        return orgType;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public String getH5URL() {
        return h5URL;
    }

    public void setH5URL(String h5URL) {
        this.h5URL = h5URL;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOrgIntroduce() {
        return orgIntroduce;
    }

    public void setOrgIntroduce(String orgIntroduce) {
        this.orgIntroduce = orgIntroduce;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Assigns without this. because the parameter name check differs from the field name isCheck.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }
}
