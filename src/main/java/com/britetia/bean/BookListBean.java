/*
 * Holds two String values, category and id, each read and replaced through a getter and setter;
 * both are null until set.
 */
package com.britetia.bean;

public class BookListBean {
    private String category;
    private String id;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
