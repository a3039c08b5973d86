// Stand-in for the Hyphenate IM SDK's EMClient. There is no IM server here: login answers that
// the server cannot be reached, so no user is signed in unless a test's own call of
// setCurrentUser sets one. Chats are kept in memory on this device (EMChatManager).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMPushManager pushManager = new EMPushManager(this);
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (callback != null) {
            callback.onError(EMError.SERVER_NOT_REACHABLE, "IM server not reachable");
        }
    }

    public void logout(boolean unbindToken) {
        currentUser = null;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /** The signed-in user, or "" when nobody is signed in. */
    public String getCurrentUser() {
        return currentUser == null ? "" : currentUser;
    }

    /** Signs a user in on this device only; only a test's own call uses it. */
    public void setCurrentUser(String username) {
        currentUser = username;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** No HMS push here: the token is not handed on. */
    public void sendHMSPushTokenToServer(String appId, String token) {
    }
}
