/*
 * Holds an organization name and id together with two int flags, all read and written through
 * plain accessors.
 */
package com.britetia.bean;

public class CadOrgPrivacyBean {
    /**
     * delFlag and status are primitive ints that default to 0, so a fresh instance cannot
     * distinguish an unset flag from an explicit 0.
     */
    private int delFlag;
    private String id;
    private String orgName;
    private int status;

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
