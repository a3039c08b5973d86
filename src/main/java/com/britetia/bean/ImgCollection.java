/*
 * Describes one media file by URL, name, extension, size, type, first-frame URL, video time and
 * pixel size. Three constructors set different subsets, and none of them sets fileDate,
 * showDuration or showSize, which only have getters. It implements Serializable, so lists of it
 * can be held in serializable beans such as the notice model.
 */
package com.britetia.bean;

import java.io.Serializable;

public class ImgCollection implements Serializable {
    /**
     * fileDate, showDuration and showSize are read-only here; no constructor or setter assigns
     * them, so they stay null unless filled by field-level means.
     */
    private String fileDate;
    private String fileExtension;
    private String fileName;
    private String fileSize;
    private int fileType;
    private String fileUrl;
    private String firstUrl;
    private int height;
    private String showDuration;
    private String showSize;
    private String videoTime;
    private int width;

    /**
     * Leaves every String null and fileType, height and width 0; the setters fill the fields
     * afterwards.
     */
    public ImgCollection() {
    }

    /**
     * Sets the seven given values and leaves height and width at 0; for example, new
     * ImgCollection(url, name, ext, size, time, 2, first) has getHeight() == 0 until setHeight is
     * called.
     */
    public ImgCollection(String fileUrl, String fileName, String fileExtension, String fileSize, String videoTime, int fileType, String firstUrl) {
        this.fileUrl = fileUrl;
        this.fileName = fileName;
        this.fileExtension = fileExtension;
        this.fileSize = fileSize;
        this.videoTime = videoTime;
        this.fileType = fileType;
        this.firstUrl = firstUrl;
    }

    /**
     * Same as the seven-argument form but also stores height and width; note that height comes
     * before width in the parameters.
     */
    public ImgCollection(String fileUrl, String fileName, String fileExtension, String fileSize, String videoTime, int fileType, String firstUrl, int height, int width) {
        this.fileUrl = fileUrl;
        this.fileName = fileName;
        this.fileExtension = fileExtension;
        this.fileSize = fileSize;
        this.videoTime = videoTime;
        this.fileType = fileType;
        this.firstUrl = firstUrl;
        this.height = height;
        this.width = width;
    }

    public String getFileDate() {
        return fileDate;
    }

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

    public String getFirstUrl() {
        return firstUrl;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getShowDuration() {
        return showDuration;
    }

    public String getShowSize() {
        return showSize;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
