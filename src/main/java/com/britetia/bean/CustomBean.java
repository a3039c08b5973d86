/*
 * Describes one custom field by its name, filled-in content, an int chosen flag and an int sort
 * position.
 */
package com.britetia.bean;

import java.io.Serializable;

public class CustomBean implements Serializable {
    private String fields;
    private String fieldsContent;
    private int isChoose;
    /**
     * Only the three-argument constructor writes sort; this class offers no getter or setter for
     * it.
     */
    private int sort;

    /**
     * Leaves every field at its default: null strings and 0 ints.
     */
    public CustomBean() {
    }

    /**
     * A custom sign-up field as the add screen sends it: name, chosen flag and its position.
     */
    public CustomBean(String fields, int isChoose, int sort) {
        // fieldsContent is not set here and stays null until setFieldsContent.
        this.fields = fields;
        this.isChoose = isChoose;
        this.sort = sort;
    }

    public String getFields() {
        return fields;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    public String getFieldsContent() {
        return fieldsContent;
    }

    public void setFieldsContent(String fieldsContent) {
        this.fieldsContent = fieldsContent;
    }

    public int getIsChoose() {
        return isChoose;
    }

    public void setIsChoose(int isChoose) {
        this.isChoose = isChoose;
    }
}
