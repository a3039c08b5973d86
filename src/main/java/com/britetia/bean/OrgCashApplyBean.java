/*
 * Holds one cash application; applyExplain, applyMoney and applyTime have only getters, so they
 * can only be read here, and the amount is text that needs parsing before any arithmetic.
 */
package com.britetia.bean;

public class OrgCashApplyBean {
    private String applyExplain;
    /**
     * Read-only money amount stored as a String with no numeric check.
     */
    private String applyMoney;
    private String applyName;
    private String applyTime;
    private String avatarUrl;
    private String id;

    public String getApplyExplain() {
        return applyExplain;
    }

    public String getApplyMoney() {
        return applyMoney;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
