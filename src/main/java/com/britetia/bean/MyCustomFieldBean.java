/*
 * Describes one selectable field through an id, a name, two int values and a checked state. Four
 * constructors each fill a different subset and leave the rest at their defaults.
 */
package com.britetia.bean;

public class MyCustomFieldBean {
    /**
     * These initialisers give empty strings, 0 and false, so the getters return non-null text
     * unless a setter or constructor passes null.
     */
    private String id = "";
    private String fieldsName = "";
    private int isChoose = 0;
    private int isSystem = 0;

    public MyCustomFieldBean() {
    }

    /**
     * This constructor leaves id empty and isSystem at 0.
     */
    public MyCustomFieldBean(String fieldsName, int isChoose,boolean isChecked) {
        this.fieldsName = fieldsName;
        this.isChoose = isChoose;
        this.isChecked = isChecked;
    }

    /**
     * This constructor leaves id empty, isChoose at 0 and isChecked false. A (String, int) call
     * resolves to it, while the three-argument form needs the boolean.
     */
    public MyCustomFieldBean(String fieldsName, int isSystem) {
        this.fieldsName = fieldsName;
        this.isSystem = isSystem;
    }

    public MyCustomFieldBean(String id, String fieldsName, int isChoose, boolean isChecked) {
        this.id = id;
        this.fieldsName = fieldsName;
        this.isChoose = isChoose;
        this.isChecked = isChecked;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFieldsName() {
        return fieldsName;
    }

    public int getIsSystem() {
        return isSystem;
    }

    public void setIsSystem(int isSystem) {
        this.isSystem = isSystem;
    }

    public void setFieldsName(String fieldsName) {
        this.fieldsName = fieldsName;
    }

    public int getIsChoose() {
        return isChoose;
    }

    public void setIsChoose(int isChoose) {
        this.isChoose = isChoose;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Although declared last, this initialiser runs before any constructor body, so constructors
     * that assign isChecked override false.
     */
    private boolean isChecked = false;
}
