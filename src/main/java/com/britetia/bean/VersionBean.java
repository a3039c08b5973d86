/*
 * Read-only view of version data: six fields with getters and no setters. Their values can only
 * come from code inside the class or from reflection.
 */
package com.britetia.bean;

public class VersionBean {
    /**
     * Both update flags are ints that read as 0 when never filled.
     */
    private int isForceUpdate;
    private int isHalfForceUpdate;
    private String remake;
    private String uploadFile;
    private String version;
    /**
     * versionNum is an int kept alongside the String version, so it can be compared as a number
     * without parsing text.
     */
    private int versionNum;

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public int getIsHalfForceUpdate() {
        return isHalfForceUpdate;
    }

    public String getRemake() {
        return remake;
    }

    public String getUploadFile() {
        return uploadFile;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionNum() {
        return versionNum;
    }
}
