package com.britetia.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * Draft of a member-home post being written, kept per org and user until it is sent.
 */
@Entity
public class DataVipHomeBean {
    @Id(autoincrement = true)
    private Long id;
    private String orgId;
    private String userId;
    private String content;
    private String imgCollection;
    private int isOnlyOrg;
    private String location;
    private String city;
    private String latitude;
    private String longitude;

    @Generated
    public DataVipHomeBean(Long id, String orgId, String userId, String content, String imgCollection, int isOnlyOrg, String location, String city, String latitude, String longitude) {
        this.id = id;
        this.orgId = orgId;
        this.userId = userId;
        this.content = content;
        this.imgCollection = imgCollection;
        this.isOnlyOrg = isOnlyOrg;
        this.location = location;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Generated
    public DataVipHomeBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrgId() {
        return this.orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgCollection() {
        return this.imgCollection;
    }

    public void setImgCollection(String imgCollection) {
        this.imgCollection = imgCollection;
    }

    public int getIsOnlyOrg() {
        return this.isOnlyOrg;
    }

    public void setIsOnlyOrg(int isOnlyOrg) {
        this.isOnlyOrg = isOnlyOrg;
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
