/*
 * Holds one organisation list entry: id, name, code, orgUrl, position, applicant name, description
 * and an unread count. Each value is read and written unchanged through its accessors. The class
 * is Serializable with no serialVersionUID declared, so changing its fields changes its serialized
 * form.
 */
package com.britetia.bean;

import java.io.Serializable;

/**
 * Describe:我的组织列表
 */
public class MyOrgListBean implements Serializable {
    private String id;//组织id
    private String orgName;//组织名称
    private String orgCode;//组织编码
    private String orgUrl;//组织头像
    private String orgPositions;//职位
    private String applyName;//申请人昵名
    /**
     * This is the only int field. It defaults to 0 when unset and accepts any value, negatives
     * included, while every other field starts as null.
     */
    private int unreadNum;//未读消息数量
    private String orgIntroduce;//组织描述

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }

    public String getOrgPositions() {
        return orgPositions;
    }

    public void setOrgPositions(String orgPositions) {
        this.orgPositions = orgPositions;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public String getOrgIntroduce() {
        return orgIntroduce;
    }

    public void setOrgIntroduce(String orgIntroduce) {
        this.orgIntroduce = orgIntroduce;
    }

}
