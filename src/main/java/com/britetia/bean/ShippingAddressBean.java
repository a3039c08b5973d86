/*
 * Serializable record of one shipping address: receiver name and phone, province and city text and
 * its code, full address, postcode, id and an int isDefault flag. Each field has a getter and
 * setter and nothing is validated, so empty or null strings pass through unchanged.
 */
package com.britetia.bean;

import java.io.Serializable;

public class ShippingAddressBean implements Serializable {
    private String fullAddress;
    private String id;
    /**
     * Kept as an int rather than a boolean, so any value can be stored; it is 0 until set.
     */
    private int isDefault;
    private String postcode;
    private String provinceCity;
    /**
     * Stored apart from provinceCity; the class does not keep the two in step, so callers must
     * update both together.
     */
    private String provinceCityCode;
    private String receiveName;
    private String receivePhone;

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getProvinceCity() {
        return provinceCity;
    }

    public void setProvinceCity(String provinceCity) {
        this.provinceCity = provinceCity;
    }

    public String getProvinceCityCode() {
        return provinceCityCode;
    }

    public void setProvinceCityCode(String provinceCityCode) {
        this.provinceCityCode = provinceCityCode;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }
}
