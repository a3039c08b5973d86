/*
 * Carries a summary of one organisation: id and text fields, int type and status codes, an int
 * value and several boolean flags. It implements Serializable, and since no field is transient,
 * each declared field is written when an instance goes through Java serialization.
 */
package com.britetia.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the id is computed from the class shape; adding, removing or
 * retyping fields changes it and makes earlier serialized copies fail to load.
 */
public class OrgListHomeBean implements Serializable {

    private String id;
    private String orgUrl;
    private String orgName;
    private int orgType;
    private int authStatus;
    private int calorificValue;
    private boolean auth;
    private boolean check;
    private boolean isAdmin;
    private boolean orgSearch;
    private String coverUrl;
    private String orgIntroduce;

    public int getOrgType() {
        return orgType;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getCalorificValue() {
        return calorificValue;
    }

    public void setCalorificValue(int calorificValue) {
        this.calorificValue = calorificValue;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }

    /**
     * Accessor names repeat the field's prefix, giving isIsAdmin and setIsAdmin for the isAdmin
     * field.
     */
    public boolean isIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public boolean isOrgSearch() {
        return orgSearch;
    }

    public void setOrgSearch(boolean orgSearch) {
        this.orgSearch = orgSearch;
    }
}
