/*
 * Pairs a label's id with its text. The text can be set only through the two-argument constructor,
 * since it has no setter.
 */
package com.britetia.bean;

import java.io.Serializable;

public class FriendsLabelBean implements Serializable {
    private String id;
    private String label;

    public FriendsLabelBean() {
    }

    public FriendsLabelBean(String id, String label) {
        this.id = id;
        this.label = label;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }
}
