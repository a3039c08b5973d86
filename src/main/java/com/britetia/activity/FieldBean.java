/*
 * Holds one file's name, integer type and URL as a mutable bean, with an empty constructor and a
 * getter and setter for each field.
 */
package com.britetia.activity;

public class FieldBean {
    private String fileName;
    private int fileType;
    private String fileUrl;

    public FieldBean() {
    }

    /**
     * Takes the type first, then name, then URL; name and URL are both strings, so swapping them
     * still compiles.
     */
    public FieldBean(int fileType, String fileName, String fileUrl) {
        this.fileType = fileType;
        this.fileName = fileName;
        this.fileUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
