/*
 * Holds one activity's id, topic, address, poster string, show date and an int number, each read
 * and written through plain accessors. SocialBean carries one of these as its act field.
 */
package com.britetia.bean;

public class SocialActBean {
    private String actAddress;
    private String actPoster;
    private String id;
    /**
     * Plain int with no range check: it starts at 0 and setNumber accepts negatives too.
     */
    private int number;
    private String showDate;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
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
}
