package com.britetia.bean;

import java.math.BigDecimal;

public class MyRetailBean {
    private BigDecimal account;
    private BigDecimal actualAccount;
    private String avatarUrl;
    private String company;
    private String createUid;
    private String dueShowDate;
    private String joinShowDate;
    private String orgId;
    private String orgName;
    private String orgUrl;
    private BigDecimal payAccount;
    private String realName;
    private int settlementStatus;
    private String showDate;

    public BigDecimal getAccount() {
        return account;
    }

    public BigDecimal getActualAccount() {
        return actualAccount;
    }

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

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getDueShowDate() {
        return dueShowDate;
    }

    public String getJoinShowDate() {
        return joinShowDate;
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

    public String getOrgUrl() {
        return orgUrl;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }

    public BigDecimal getPayAccount() {
        return payAccount;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getSettlementStatus() {
        return settlementStatus;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }
}
