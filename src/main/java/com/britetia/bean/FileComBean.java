/*
 * Describes one attached file by extension, name, size, an int type code and URL;
 * CreateBusinessBean and DuesDetailBean keep lists of it. It is Serializable and holds only
 * strings and an int, so it serializes along with those parents.
 */
package com.britetia.bean;

import java.io.Serializable;

public class FileComBean implements Serializable {
    private String fileExtension;
    private String fileName;
    /**
     * The size is a string, so compare or sum it only after parsing.
     */
    private String fileSize;
    private int fileType;
    private String fileUrl;

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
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
