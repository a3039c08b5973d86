/*
 * Holds one selectable activity entry: address, poster, start time, id, number and topic text, a
 * list of avatar URLs and an isCheck flag, each with a getter and setter and no validation.
 */
package com.britetia.bean;

import java.util.List;

public class CircleSelectInviteActivityBean {
    private String actAddress;
    private String actPoster;
    private String actStartTime;
    /**
     * avatarUrls is stored and returned by reference, so editing the list a caller received
     * changes this bean's list; it is null until setAvatarUrls runs.
     */
    private List<String> avatarUrls;
    private String id;
    /**
     * isCheck starts false on each new instance.
     */
    private boolean isCheck;
    /**
     * number is text, not an int, so numeric use requires parsing.
     */
    private String number;
    private String topic;

    public String getActAddress() {
        return actAddress;
    }

    public void setActAddress(String actAddress) {
        this.actAddress = actAddress;
    }

    public String getActPoster() {
        return actPoster;
    }

    public void setActPoster(String actPoster) {
        this.actPoster = actPoster;
    }

    public String getActStartTime() {
        return actStartTime;
    }

    public void setActStartTime(String actStartTime) {
        this.actStartTime = actStartTime;
    }

    public List<String> getAvatarUrls() {
        return avatarUrls;
    }

    public void setAvatarUrls(List<String> avatarUrls) {
        this.avatarUrls = avatarUrls;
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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
