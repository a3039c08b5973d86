/*
 * Holds one company entry with its name, positions text and organisation id; companyPositions has
 * a getter but no setter.
 */
package com.britetia.bean;

public class CompanyListBean {
    private String company;
    private String companyPositions;
    private String orgId;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompanyPositions() {
        return companyPositions;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
