/*
 * Holds one extra-property pair as two Strings. Only fieldName has a setter, and fieldValue can
 * only be read.
 */
package com.britetia.bean;

public class extraPropertiesBean {
    private String fieldName;
    private String fieldValue;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }
}
