/*
 * Plain holder for a record that links an id to an organisation (id, type) and a user, plus two
 * data-screen fields and a digital-commerce value; every value is a String and starts null.
 */
package com.britetia.bean;

public class GovernmentInfoBean {
    /**
     * dataScreenImg and dataScreenUrl have getters but no setters, so no method here writes them;
     * they stay null unless filled by field-level means such as reflection.
     */
    private String dataScreenImg;
    private String dataScreenUrl;
    private String digitalCommerce;
    private String id;
    private String orgId;
    private String orgType;
    private String userId;

    public String getDataScreenImg() {
        return dataScreenImg;
    }

    public String getDataScreenUrl() {
        return dataScreenUrl;
    }

    public String getDigitalCommerce() {
        return digitalCommerce;
    }

    public void setDigitalCommerce(String digitalCommerce) {
        this.digitalCommerce = digitalCommerce;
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

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
