/*
 * Serializable value with an int content type, a content string, a size and a video time, filled
 * through one of four constructors or the setters.
 */
package com.britetia.bean;

import java.io.Serializable;

public class ImageTextBean implements Serializable {

    private int contentType;
    /**
     * content starts as an empty string rather than null for the no-argument and one-argument
     * constructors; the two- and four-argument constructors and setContent store whatever they are
     * given, null included.
     */
    private String content = "";
    /**
     * contentSize and videoTime stay 0 unless the four-argument constructor or their setters
     * supply values.
     */
    private double contentSize = 0;
    private long videoTime = 0;

    public ImageTextBean() {
        super();
    }

    public ImageTextBean(int contentType) {
        this.contentType = contentType;
    }

    public ImageTextBean(int contentType, String content) {
        this.contentType = contentType;
        this.content = content;
    }

    public ImageTextBean(int contentType, String content, double contentSize, long videoTime) {
        this.contentType = contentType;
        this.content = content;
        this.contentSize = contentSize;
        this.videoTime = videoTime;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getContentSize() {
        return contentSize;
    }

    public void setContentSize(double contentSize) {
        this.contentSize = contentSize;
    }

    public long getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }
}
