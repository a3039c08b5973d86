/*
 * Holds one system pop-up's title, brief, image URL and jump data; the id, image and title are
 * writable, and the rest is read-only here.
 */
package com.britetia.bean;

public class HomeSystemPopBean {
    private String brief;
    private String id;
    private String imgUrl;
    /**
     * jumpParameter, jumpType and brief have no setters, so they keep null or 0 unless filled at
     * creation.
     */
    private String jumpParameter;
    private int jumpType;
    private String title;

    public String getBrief() {
        return brief;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getJumpParameter() {
        return jumpParameter;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
