/*
 * Carries one file reference together with its pixel height and width, which stay 0 until set;
 * being Serializable, it can go through Java serialization, since its String and int fields are
 * serializable.
 */
package com.britetia.bean;

import java.io.Serializable;

public class GovProblemFileEntityListBean implements Serializable {
    private String fileUrl;
    private int height;
    private int width;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
