/*
 * Holds one organization with id, name, image url and a member count stored as the String
 * peopleNumber, plus two mutable flags. It implements Serializable, so it can pass through Java
 * object serialization with all six fields.
 */
package com.britetia.bean;

import java.io.Serializable;

public class MyOrgBean implements Serializable {
    private String id;
    /**
     * The bean properties checked and flag come from isChecked()/setChecked() and
     * isFlag()/setFlag(); both start false.
     */
    private boolean isChecked;
    private boolean isFlag;
    private String orgName;
    private String orgUrl;
    private String peopleNumber;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isFlag() {
        return isFlag;
    }

    public void setFlag(boolean isFlag) {
        this.isFlag = isFlag;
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

    public String getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(String peopleNumber) {
        this.peopleNumber = peopleNumber;
    }
}
