/*
 * Holds an organisation's introduction as plain fields read through getters: text fields, a list
 * of chairman names, a list of CommerceIntroduceMemberBean entries and a list of user URLs. Only
 * address, fax, mail, org, telephone and userUrlList have setters. The other fields have none, so
 * in Java they can be filled only from inside the class or by reflection.
 */
package com.britetia.bean;

import java.io.Serializable;
import java.util.List;

public class CommerceIntroduceBean implements Serializable {
    private String address;
    private List<String> chairman;
    private String fax;
    private String intro;
    private String mail;
    private List<CommerceIntroduceMemberBean> member;
    private String org;
    private String rule;
    private String telephone;
    private String userNumber;
    private List<String> userUrlList;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<String> getChairman() {
        return chairman;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getIntro() {
        return intro;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public List<CommerceIntroduceMemberBean> getMember() {
        return member;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getRule() {
        return rule;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public List<String> getUserUrlList() {
        return userUrlList;
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list show through
     * getUserUrlList; null is accepted.
     */
    public void setUserUrlList(List<String> userUrlList) {
        this.userUrlList = userUrlList;
    }
}
