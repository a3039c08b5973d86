/*
 * Holds one activity entry (id, topic, poster, address and start time) plus a boolean selection
 * mark, all with getters and setters. It is Serializable and can sit inside a serialized PostBean
 * as its act field. With no declared serialVersionUID, changing its fields changes the derived
 * stream version.
 */
package com.britetia.bean;

import java.io.Serializable;

public class PostAtvListBean implements Serializable {
    private String actAddress;
    private String actPoster;
    /**
     * The start time is kept as text and is not parsed here.
     */
    private String actStartTime;
    private String id;
    private boolean isSelect;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
