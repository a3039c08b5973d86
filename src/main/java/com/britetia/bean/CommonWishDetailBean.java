/*
 * Carries the detail of one wish entry: texts, times and counts as strings, status and type codes
 * as ints, and lists of blessings, contacts, image-text contents, top pictures and user URLs.
 * Unlike several sibling beans it does not implement Serializable, so writing it with an
 * ObjectOutputStream throws NotSerializableException.
 */
package com.britetia.bean;

import java.util.List;

public class CommonWishDetailBean {
    private String actName;
    /**
     * The field and its getter share the spelling adress, so any tool that maps by field or
     * property name expects that exact key.
     */
    private String adress;
    private String babyName;
    /**
     * Birthday, createTime and startTime are held as unparsed strings; no format is checked here,
     * so ordering them compares text, not dates.
     */
    private String birthday;
    private String birthdayPortrait;
    private List<BlessingBarrageBean> blessingList;
    /**
     * blessingNumber, redEnvelopesNumber and signUpNumber are strings and must be parsed before
     * any arithmetic; noCheckNumber alone is an int.
     */
    private String blessingNumber;
    /**
     * The int fields start at 0 when never set, so a 0 here cannot be told apart from a value that
     * was never filled.
     */
    private int checkStatus;
    private List<Contacts> contactsList;
    private List<ImageTextBean> contents;
    private String createTime;
    private String createUid;
    private String description;
    /**
     * Has a setter but no getter in this class, so nothing shown here reads the value back.
     */
    private String hobby;
    private String id;
    private int moneyWay;
    private String name;
    private int noCheckNumber;
    private String organizerName;
    private String organizerUrl;
    private String redEnvelopesNumber;
    private String room;
    private int signStatus;
    private String signUpNumber;
    private String startTime;
    private int status;
    /**
     * Kept apart from status: setting one does not update the other, so callers changing status
     * must set this too if they want the two to match.
     */
    private String statusStr;
    private List<String> topPictureList;
    private int type;
    private String userId;
    private List<String> userUrlList;

    public String getActName() {
        return actName;
    }

    public String getAdress() {
        return adress;
    }

    public String getBabyName() {
        return babyName;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthdayPortrait() {
        return birthdayPortrait;
    }

    /**
     * Returns the stored list itself, so changes through it change the bean. No list field here is
     * initialised, so it is null until filled.
     */
    public List<BlessingBarrageBean> getBlessingList() {
        return blessingList;
    }

    public String getBlessingNumber() {
        return blessingNumber;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public List<Contacts> getContactsList() {
        return contactsList;
    }

    public List<ImageTextBean> getContents() {
        return contents;
    }

    public void setContents(List<ImageTextBean> contents) {
        this.contents = contents;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMoneyWay() {
        return moneyWay;
    }

    public void setMoneyWay(int moneyWay) {
        this.moneyWay = moneyWay;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNoCheckNumber() {
        return noCheckNumber;
    }

    public String getOrganizerName() {
        return organizerName;
    }

    public String getOrganizerUrl() {
        return organizerUrl;
    }

    public String getRedEnvelopesNumber() {
        return redEnvelopesNumber;
    }

    public String getRoom() {
        return room;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public String getSignUpNumber() {
        return signUpNumber;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public List<String> getTopPictureList() {
        return topPictureList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<String> getUserUrlList() {
        return userUrlList;
    }

    public void setUserUrlList(List<String> userUrlList) {
        this.userUrlList = userUrlList;
    }
}
