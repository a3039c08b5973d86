/*
 * Holds one member entry: record id and user id, user name, avatar URL, phone, company, company
 * and org position strings, and a selection flag. Every field but companyPositions has a setter.
 */
package com.britetia.bean;

public class StructureUserInfo {
    private String avatarUrl;
    private String company;
    /**
     * Getter only here, so it stays null unless filled by means other than this class's setters.
     */
    private String companyPositions;
    /**
     * id and userId are separate fields; the class never derives one from the other, so both must
     * be set.
     */
    private String id;
    /**
     * Starts false and changes only through setChecked.
     */
    private boolean isChecked;
    private String orgPositions;
    private String telphone;
    private String userId;
    private String userName;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompanyPositions() {
        return companyPositions;
    }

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

    public String getOrgPositions() {
        return orgPositions;
    }

    public void setOrgPositions(String orgPositions) {
        this.orgPositions = orgPositions;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
