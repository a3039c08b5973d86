package com.britetia.activity.circle;

/**
 * The reply to removing a circle topic: type 1 means it was removed; str is the server's message.
 */
public class RemoveFriendsTopicBean {
    private int type;
    private String str;

    public int getType() {
        return type;
    }

    public String getStr() {
        return str;
    }
}
