/*
 * Holds one line of a bill list. The three money amounts (applyMoney, payMoney and receiveMoney)
 * are Strings with no setters, and the class never derives one from another. They can only be read
 * here and need parsing before any arithmetic.
 */
package com.britetia.bean;

public class OrgBillListBean {
    private String applyMoney;
    private String applyName;
    private String applyTime;
    private String avatarUrl;
    private String id;
    private String orgId;
    private String payMoney;
    private String receiveMoney;
    /**
     * Int code with no setter, so it reads 0 unless filled from outside the accessors.
     */
    private int relationType;
    private String userId;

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

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getReceiveMoney() {
        return receiveMoney;
    }

    public int getRelationType() {
        return relationType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
