/*
 * Mutable record of ids, names, a url and two int flags, with plain accessors.
 */
package com.britetia.bean;

public class BirthdayBean {
    /**
     * birthdayId and friendUrl have getters only, so they stay null unless assigned from inside
     * the class or reflectively.
     */
    private String birthdayId;
    private String friendUrl;
    private int isAdmin;
    /**
     * isBirthday is read-only from outside and reads 0 when never set, while isAdmin has a setter.
     */
    private int isBirthday;
    private String orgId;
    private String orgName;
    private String userName;

    public String getBirthdayId() {
        return birthdayId;
    }

    public String getFriendUrl() {
        return friendUrl;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public int getIsBirthday() {
        return isBirthday;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
