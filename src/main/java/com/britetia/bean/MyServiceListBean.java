/*
 * Holds one service entry as plain fields with accessors and no logic or checks, so each value,
 * null included, is stored exactly as given. Five fields (androidDownloadUrl, androidLink,
 * serviceIcon, serviceName and serviceUrl) have only a getter, so no method here assigns them and
 * they read as null unless filled by other means.
 */
package com.britetia.bean;

public class MyServiceListBean {
    private String androidDownloadUrl;
    private String androidLink;
    private int businessType;
    private String id;
    private int isDefault;
    /**
     * The only boolean field, so it defaults to false until setSelect is called.
     */
    private boolean isSelect;
    private String serviceIcon;
    private String serviceName;
    private String serviceUrl;
    private int type;

    public String getAndroidDownloadUrl() {
        return androidDownloadUrl;
    }

    public String getAndroidLink() {
        return androidLink;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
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

    /**
     * The getter for the boolean field drops the "get" prefix, so the accessor pair is isSelect()
     * and setSelect(), not getIsSelect().
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getServiceIcon() {
        return serviceIcon;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
