/*
 * Holds the detail of one wish record: name, start and end times, place, organiser and receiver
 * contacts, content blocks, top pictures and two nested row types. Getters return the stored lists
 * themselves, so a caller that edits a returned list edits this object's list. Times, coordinates
 * and phone numbers are all kept as Strings, and nothing is parsed or checked here.
 */
package com.britetia.bean;

import java.util.List;

public class WishDetailBean {
    private String adress;
    private String babyName;
    /**
     * contactsList has no setter, so it stays null unless it is filled from inside the class or by
     * reflection.
     */
    private List<ContactsListBean> contactsList;
    private List<ImageTextBean> contents;
    private String endTime;
    private List<ExhibitionOrgListBean> exhibitionOrgList;
    /**
     * isOrgShow is an int that defaults to 0. No set of allowed values is enforced here.
     */
    private int isOrgShow;
    /**
     * latitude and longtitude are Strings, so callers must parse them before any numeric use. Only
     * latitude has a setter.
     */
    private String latitude;
    private String longtitude;
    private String name;
    private String organizerMobile;
    private String organizerName;
    private String receiveMobile;
    private String receiveName;
    private String room;
    private String startTime;
    /**
     * topPictureList holds plain String entries and has no setter.
     */
    private List<String> topPictureList;

    public String getAdress() {
        return adress;
    }

    public String getBabyName() {
        return babyName;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public List<ContactsListBean> getContactsList() {
        return contactsList;
    }

    public List<ImageTextBean> getContents() {
        return contents;
    }

    /**
     * The given list reference is stored as is, so later changes to that list also show through
     * getContents.
     */
    public void setContents(List<ImageTextBean> contents) {
        this.contents = contents;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<ExhibitionOrgListBean> getExhibitionOrgList() {
        return exhibitionOrgList;
    }

    public int getIsOrgShow() {
        return isOrgShow;
    }

    public void setIsOrgShow(int isOrgShow) {
        this.isOrgShow = isOrgShow;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrganizerMobile() {
        return organizerMobile;
    }

    public String getOrganizerName() {
        return organizerName;
    }

    public String getReceiveMobile() {
        return receiveMobile;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getRoom() {
        return room;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public List<String> getTopPictureList() {
        return topPictureList;
    }

    /**
     * ContactsListBean is a static nested class, so it can be created without a WishDetailBean.
     * Each instance is one contact row with a name and a tel.
     */
    public static class ContactsListBean {
        private String name;
        private String tel;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }

    /**
     * ExhibitionOrgListBean is also static: one org row with id, name and URL Strings, each with a
     * getter and setter.
     */
    public static class ExhibitionOrgListBean {
        private String id;
        private String orgName;
        private String orgUrl;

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

        public String getOrgUrl() {
            return orgUrl;
        }

        public void setOrgUrl(String orgUrl) {
            this.orgUrl = orgUrl;
        }
    }
}
