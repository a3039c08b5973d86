/*
 * Gathers an organisation's address, phone, intro text, name and image URL plus two nested lists.
 * Each is exposed through a getter, and every value except cocList also has a setter.
 */
package com.britetia.bean;

import java.util.List;

public class OrgInfoNewBean {
    private String address;
    /**
     * Only a getter exists, so instances made here hold null until something outside these methods
     * sets the field.
     */
    private List<MyOrgListBean> cocList;
    private String linkTel;
    private String orgIntroduce;
    private String orgName;
    private String orgUrl;
    private List<MyOrgUserListBean> userList;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<MyOrgListBean> getCocList() {
        return cocList;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public String getOrgIntroduce() {
        return orgIntroduce;
    }

    public void setOrgIntroduce(String orgIntroduce) {
        this.orgIntroduce = orgIntroduce;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this bean's contents.
     */
    public List<MyOrgUserListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<MyOrgUserListBean> userList) {
        this.userList = userList;
    }
}
