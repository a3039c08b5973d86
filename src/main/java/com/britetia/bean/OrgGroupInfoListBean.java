/*
 * Holds five text values for one entry of a group listing, each read and written through a
 * matching getter and setter with no checks or conversion. As a Serializable type with no declared
 * serialVersionUID, the runtime derives its stream version from the class shape, so adding,
 * removing or renaming fields changes it.
 */
package com.britetia.bean;

import java.io.Serializable;

public class OrgGroupInfoListBean implements Serializable {
    private String avatarUrl;
    private String groupUser;
    private String id;
    private String realName;
    private String structure;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getGroupUser() {
        return groupUser;
    }

    public void setGroupUser(String groupUser) {
        this.groupUser = groupUser;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getStructure() {
        return structure;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }
}
