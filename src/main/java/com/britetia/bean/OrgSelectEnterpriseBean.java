/*
 * Holds an enterprise id and name plus a boolean selection mark, which is set through setCheck and
 * read through isCheck.
 */
package com.britetia.bean;

public class OrgSelectEnterpriseBean {
    private String id;
    private boolean isCheck;
    private String orgName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
