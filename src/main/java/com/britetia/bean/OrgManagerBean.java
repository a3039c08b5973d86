/*
 * Holds one manager record: three identifiers, a name, a phone, an avatar URL and an int flag. It
 * is Serializable with no declared serialVersionUID, so changing its fields changes the derived
 * stream version.
 */
package com.britetia.bean;

import java.io.Serializable;

public class OrgManagerBean implements Serializable {
    private String avatarUrl;
    private String id;
    /**
     * Stored as an int, not a boolean. This field and managerPhone have getters but no setters, so
     * both keep their defaults unless set outside these methods.
     */
    private int isSupervisor;
    private String manager;
    private String managerPhone;
    private String orgUserId;
    private String userId;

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

    public int getIsSupervisor() {
        return isSupervisor;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getManagerPhone() {
        return managerPhone;
    }

    public String getOrgUserId() {
        return orgUserId;
    }

    public void setOrgUserId(String orgUserId) {
        this.orgUserId = orgUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
