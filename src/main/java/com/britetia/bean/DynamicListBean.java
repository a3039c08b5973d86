/*
 * Describes one feed item: id, topic, display date, a friend's name and avatar, an organisation,
 * an h5URL link and int codes for actType, type and orgType. friendName and friendUrl have getters
 * only; every other field can be set.
 */
package com.britetia.bean;

public class DynamicListBean {
    /**
     * actType, type and orgType are independent int codes that start at 0; nothing here checks
     * them against each other.
     */
    private int actType;
    private String createUid;
    private String friendName;
    private String friendUrl;
    private String h5URL;
    private String id;
    private String orgId;
    private String orgName;
    private int orgType;
    private String orgUrl;
    /**
     * A ready-to-show string that is not derived from any other field here, so it must be set
     * along with the item.
     */
    private String showDate;
    private String topic;
    private int type;

    public int getActType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getFriendName() {
        return friendName;
    }

    public String getFriendUrl() {
        return friendUrl;
    }

    public String getH5URL() {
        return h5URL;
    }

    public void setH5URL(String h5URL) {
        this.h5URL = h5URL;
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

    public int getOrgType() {
        return orgType;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
