/*
 * Serializable attachment record with name, size and url strings and an int type code, all with
 * plain accessors.
 */
package com.britetia.bean;

import java.io.Serializable;

public class AttachmentsBean implements Serializable {
    private String name;
    /**
     * size is kept as text, so no numeric unit or format is enforced here.
     */
    private String size;
    private int type;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
