/*
 * Holds one dictionary entry: name, type name, int value, head picture, sort code and a selection
 * flag. Only name, value and the flag have setters; the other fields stay null unless filled
 * another way.
 */
package com.britetia.bean;

public class SystemDictBean {
    private String dictName;
    private String dictTypeName;
    private int dictValue;
    private String headPicture;
    /**
     * Starts false; toggled through setCheckd.
     */
    private boolean isCheckd;
    private String sortCode;

    public String getDictName() {
        return dictName;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public String getDictTypeName() {
        return dictTypeName;
    }

    public int getDictValue() {
        return dictValue;
    }

    public void setDictValue(int dictValue) {
        this.dictValue = dictValue;
    }

    public String getHeadPicture() {
        return headPicture;
    }

    public boolean isCheckd() {
        return isCheckd;
    }

    public void setCheckd(boolean isCheckd) {
        this.isCheckd = isCheckd;
    }

    public String getSortCode() {
        return sortCode;
    }
}
