/*
 * Serializable label record holding an id, a category string and two int codes.
 */
package com.britetia.bean;

import java.io.Serializable;

public class AddressLabelBean implements Serializable {
    private String category;
    /**
     * categoryType has a getter but no setter, so outside code cannot change it and it stays 0
     * unless set from inside the class or reflectively.
     */
    private int categoryType;
    private int dictValue;
    private String id;

    public AddressLabelBean() {
    }

    /**
     * Sets only id and category; both int fields keep their default of 0.
     */
    public AddressLabelBean(String id, String category) {
        this.id = id;
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public int getDictValue() {
        return dictValue;
    }

    public void setDictValue(int dictValue) {
        this.dictValue = dictValue;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
