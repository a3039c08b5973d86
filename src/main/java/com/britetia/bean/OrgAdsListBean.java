/*
 * Holds an address and its coordinates, all as Strings; deptAddress has no setter, so it can only
 * be read here.
 */
package com.britetia.bean;

public class OrgAdsListBean {
    private String deptAddress;
    private String id;
    /**
     * Latitude and longitude are text, so callers must parse them before any numeric or map use;
     * nothing here checks their range.
     */
    private String latitude;
    private String longitude;

    public String getDeptAddress() {
        return deptAddress;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
