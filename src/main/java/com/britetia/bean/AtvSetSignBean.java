/*
 * Serializable settings record tied to an actId, holding an address, a coordinate pair, a time
 * window, a range and two int values.
 */
package com.britetia.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and adding,
 * removing or retyping a field makes earlier serialized forms unreadable.
 */
public class AtvSetSignBean implements Serializable {
    private String actId;
    private String address;
    /**
     * Start and end times are plain strings; nothing here parses them or checks that the start
     * comes before the end.
     */
    private String endTime;
    private String id;
    /**
     * isSign and signNum are primitive ints that read 0 until set.
     */
    private int isSign;
    /**
     * Coordinates and signRange are stored as text, without numeric parsing or range checks.
     */
    private String latitude;
    private String longitude;
    private int signNum;
    private String signRange;
    private String startTime;

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getSignNum() {
        return signNum;
    }

    public void setSignNum(int signNum) {
        this.signNum = signNum;
    }

    public String getSignRange() {
        return signRange;
    }

    public void setSignRange(String signRange) {
        this.signRange = signRange;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
