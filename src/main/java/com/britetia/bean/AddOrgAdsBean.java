/*
 * Mutable holder for an id, an ads string, a tag and a coordinate pair, all kept as plain strings
 * with a getter and setter each.
 */
package com.britetia.bean;

public class AddOrgAdsBean {
    private String ads;
    private String id;
    /**
     * Latitude and longitude are stored as text with no parsing or range check, so any string,
     * including null or empty, is accepted.
     */
    private String latitude;
    private String longitude;
    private String tag;

    public String getAds() {
        return ads;
    }

    public void setAds(String ads) {
        this.ads = ads;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
