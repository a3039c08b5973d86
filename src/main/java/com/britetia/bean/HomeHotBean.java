/*
 * Holds one hot-list item: an image URL, a title, a related id and two String type codes; every
 * field is a read-write String that starts null.
 */
package com.britetia.bean;

public class HomeHotBean {
    /**
     * eventType and type are separate String codes; setting one leaves the other unchanged.
     */
    private String eventType;
    private String imgUrl;
    private String relationId;
    private String title;
    private String type;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
