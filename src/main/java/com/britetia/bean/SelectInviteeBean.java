/*
 * Serializable holder for one selectable entry: id, name, image URL, num and structure strings,
 * plus two booleans, isChecked and isFlag. Every field is a String or boolean, so Java
 * serialization writes all of them.
 */
package com.britetia.bean;

import java.io.Serializable;

public class SelectInviteeBean implements Serializable {
    private String id;
    private String imgUrl;
    /**
     * Both flags start false and change only through their setters; the class never ties one to
     * the other.
     */
    private boolean isChecked;
    private boolean isFlag;
    private String name;
    private String num;
    private String structure;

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

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isFlag() {
        return isFlag;
    }

    public void setFlag(boolean isFlag) {
        this.isFlag = isFlag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getStructure() {
        return structure;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }
}
