/*
 * Holds one invitee's id, name, company, avatar and topic, plus an isCheck selection flag changed
 * through setCheck; isInvite and uid can only be read.
 */
package com.britetia.bean;

public class CircleInviteToJoinBean {
    private String avatarUrl;
    private String company;
    private String id;
    /**
     * isCheck defaults to false and is the only boolean here; isInvite is a separate int that no
     * method assigns, so the two are not kept in step.
     */
    private boolean isCheck;
    private int isInvite;
    private String realName;
    private String topic;
    private String uid;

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

    public int getIsInvite() {
        return isInvite;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getUid() {
        return uid;
    }
}
