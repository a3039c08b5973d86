/*
 * Serializable wrapper for a single image URL string, with a getter and setter.
 */
package com.britetia.bean;

import java.io.Serializable;

public class RecommendCommentPicUrlBean implements Serializable {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
