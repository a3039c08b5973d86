/*
 * Describes one friend entry with id, name, phone, avatar URL, an int flag and a sort-letters
 * string. The four friend fields have getters only, so isTelphone and sortLetters are the only
 * values a caller can change after the object is built.
 */
package com.britetia.bean;

public class ContactsFriendBean {
    private String friendId;
    private String friendName;
    private String friendTel;
    private String friendUrl;
    private int isTelphone;
    private String sortLetters;

    public String getFriendId() {
        return friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public String getFriendTel() {
        return friendTel;
    }

    public String getFriendUrl() {
        return friendUrl;
    }

    public int getIsTelphone() {
        return isTelphone;
    }

    public void setIsTelphone(int isTelphone) {
        this.isTelphone = isTelphone;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
