/*
 * Record of one friend entry with an id, name, tel, url, a last-time string and sortLetters. Only
 * sortLetters has a setter, so it is the one value outside code can change; the rest stay null
 * unless filled from inside the class or reflectively.
 */
package com.britetia.bean;

public class BlacklistBean {
    private String friendId;
    private String friendName;
    private String friendTel;
    private String friendUrl;
    private String lastTime;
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

    public String getLastTime() {
        return lastTime;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
