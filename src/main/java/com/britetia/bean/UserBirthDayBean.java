package com.britetia.bean;

public class UserBirthDayBean {
    private String orgId;
    private int pageNo;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
