package com.britetia.bean;

import java.util.List;

/**
 * Holds one organisation group. Every field has a setter except userAvatarList, which can only be
 * read. authStatus and the member count num are Strings, while imIsOpen is an int. id and
 * imGroupId are separate identifiers, and nothing here links one to the other.
 */
public class OrgGroupBean {
    /**
     * Status kept as text, unlike the int authStatus in NewAllCollectsBean.
     */
    private String authStatus;
    private String createUid;
    private String groupName;
    private String id;
    private String imGroupId;
    /**
     * Int flag with default 0; its setter takes any int.
     */
    private int imIsOpen;
    /**
     * A count kept as a String, so it must be parsed before any arithmetic.
     */
    private String num;
    private String orgId;
    private String orgUrl;
    /**
     * No setter; the getter returns this list by reference, and it is null unless filled from
     * outside the accessors.
     */
    private List<String> userAvatarList;

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public int getImIsOpen() {
        return imIsOpen;
    }

    public void setImIsOpen(int imIsOpen) {
        this.imIsOpen = imIsOpen;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }

    public List<String> getUserAvatarList() {
        return userAvatarList;
    }
}
