/*
 * Serializable holder of one avatar URL string, stored and returned unchanged by its getter and
 * setter.
 */
package com.britetia.bean;

import java.io.Serializable;

public class UserHeadBean implements Serializable {
    private String avatarUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
