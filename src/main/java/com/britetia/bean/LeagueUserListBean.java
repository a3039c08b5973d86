/*
 * Serializable organisation entry whose constructors each fill a different subset of id, orgId,
 * orgName, orgUrl, type, orgType and h5URL, leaving the rest null or 0 until the setters are used.
 */
package com.britetia.bean;

import java.io.Serializable;

public class LeagueUserListBean implements Serializable {

    private String  id;
    private String  orgId;
    private String  orgName;
    private String  orgUrl;
    private int     type;
    private int     orgType;
    private String  h5URL;

    public LeagueUserListBean() {
        super();
    }

    /**
     * Leaves id, orgType and h5URL unset.
     */
    public LeagueUserListBean(String orgId, String orgName, String orgUrl, int type) {
        this.orgId = orgId;
        this.orgName = orgName;
        this.orgUrl = orgUrl;
        this.type = type;
    }

    /**
     * Same as the (String, String, String, int) constructor plus orgType and h5URL; only id stays
     * null.
     */
    public LeagueUserListBean(String orgId, String orgName, String orgUrl, int type, int orgType, String h5URL) {
        this.orgId = orgId;
        this.orgName = orgName;
        this.orgUrl = orgUrl;
        this.type = type;
        this.orgType = orgType;
        this.h5URL = h5URL;
    }

    /**
     * Has the same arity as the (String, String, String, int) constructor and is chosen only when
     * the fourth argument is a String: new LeagueUserListBean("a", "b", "c", 1) sets orgId to "a"
     * and type to 1, while new LeagueUserListBean("a", "b", "c", "d") sets id to "a" and orgId to
     * "b".
     */
    public LeagueUserListBean(String id, String orgId, String orgName, String orgUrl) {
        this.id = id;
        this.orgId = orgId;
        this.orgName = orgName;
        this.orgUrl = orgUrl;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrgType() {
        return orgType;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public String getH5URL() {
        return h5URL;
    }

    public void setH5URL(String h5URL) {
        this.h5URL = h5URL;
    }
}
