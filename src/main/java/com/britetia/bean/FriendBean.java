/*
 * Holds one friend's id, name, phone and avatar URL. None of them has a setter, so they are filled
 * only from inside the class or by reflection.
 */
package com.britetia.bean;

public class FriendBean {
    private String friendId;
    private String friendName;
    private String friendTel;
    private String friendUrl;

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
}
