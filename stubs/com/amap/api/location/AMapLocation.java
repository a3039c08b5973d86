// Stand-in for the AMap location SDK's AMapLocation: a position fix with its address parts and
// an error code (LOCATION_SUCCESS when the fix is good). Address parts read "" when unknown.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String poiName = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
    public String getPoiName() { return poiName; }
    public void setPoiName(String poiName) { this.poiName = poiName; }

    /**
     * This stub's toStr has only position, five address parts and error fields; the SDK's string
     * also carries parts such as country and city code.
     */
    public String toStr() {
        return "latitude=" + getLatitude() + "#longitude=" + getLongitude()
                + "#province=" + province + "#city=" + city + "#district=" + district
                + "#street=" + street + "#poiName=" + poiName
                + "#errorCode=" + errorCode + "#errorInfo=" + errorInfo;
    }
}
