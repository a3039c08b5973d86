/*
 * Holds an organization account's details as plain fields, each with a getter and a setter. It has
 * no logic, checks or conversions of its own.
 */
package com.britetia.activity;

/**
 * Package-private, so only code in com.britetia.activity can use it. Every field starts as null or
 * 0 until its setter runs.
 */
class OrgAccountInfo {

    private String orgId;
    private String orgName;
    private String orgUserId;
    /**
     * The balance is kept as text, so no parsing or rounding happens here; callers convert it if
     * they need a number.
     */
    private String orgAccountBalance;
    /**
     * Flag fields mix types: isAdmin and isCashUser are strings, while isOrg, isAccountSeeAdmin
     * and isCash are ints. Comparisons must match each field's type.
     */
    private String isAdmin;
    private int isOrg;
    private String cashUserName;
    /**
     * An int, so it reads as 0 rather than null when never set.
     */
    private int cashApplyNumber;
    private String isCashUser;
    private String cashCheckUserName;
    private int isAccountSeeAdmin;
    private int isCash;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgUserId() {
        return orgUserId;
    }

    public void setOrgUserId(String orgUserId) {
        this.orgUserId = orgUserId;
    }

    public String getOrgAccountBalance() {
        return orgAccountBalance;
    }

    public void setOrgAccountBalance(String orgAccountBalance) {
        this.orgAccountBalance = orgAccountBalance;
    }

    public String getIsCashUser() {
        return isCashUser;
    }

    public void setIsCashUser(String isCashUser) {
        this.isCashUser = isCashUser;
    }

    public int getIsAccountSeeAdmin() {
        return isAccountSeeAdmin;
    }

    public void setIsAccountSeeAdmin(int isAccountSeeAdmin) {
        this.isAccountSeeAdmin = isAccountSeeAdmin;
    }

    public String getCashUserName() {
        return cashUserName;
    }

    public void setCashUserName(String cashUserName) {
        this.cashUserName = cashUserName;
    }

    public String getCashCheckUserName() {
        return cashCheckUserName;
    }

    public void setCashCheckUserName(String cashCheckUserName) {
        this.cashCheckUserName = cashCheckUserName;
    }

    public int getCashApplyNumber() {
        return cashApplyNumber;
    }

    public void setCashApplyNumber(int cashApplyNumber) {
        this.cashApplyNumber = cashApplyNumber;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public int getIsOrg() {
        return isOrg;
    }

    public void setIsOrg(int isOrg) {
        this.isOrg = isOrg;
    }

    public int getIsCash() {
        return isCash;
    }

    public void setIsCash(int isCash) {
        this.isCash = isCash;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
