// Stand-in for the Hyphenate IM SDK's EMPushManager: the name shown in offline pushes. Updating it
// needs a signed-in user.
package com.hyphenate.chat;

public class EMPushManager {
    private final EMClient client;
    private String pushNickname;

    EMPushManager(EMClient client) {
        this.client = client;
    }

    public boolean updatePushNickname(String nickname) {
        if (!client.isLoggedInBefore()) {
            return false;
        }
        pushNickname = nickname;
        return true;
    }
}
