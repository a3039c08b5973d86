package com.britetia.im;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.chat.EMClient;
import com.britetia.im.domain.RobotUser;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's side of the IM service: whether the user is signed in to it, the chat settings and
 * the robot accounts that chats treat apart.
 */
public class IMHelper {

    private static IMHelper sInstance;

    private final Model mModel = new Model();
    private final Map<String, RobotUser> mRobotList = new HashMap<>();
    private Handler mHandler;

    /** Chat settings. Message roaming and the typing notice are off. */
    public static class Model {
        private boolean msgRoaming = false;
        private boolean showMsgTyping = false;

        public boolean isMsgRoaming() {
            return msgRoaming;
        }

        public boolean isShowMsgTyping() {
            return showMsgTyping;
        }
    }

    private IMHelper() {
    }

    public static synchronized IMHelper getInstance() {
        if (sInstance == null) {
            sInstance = new IMHelper();
        }
        return sInstance;
    }

    /** The handler on which IM events are handed to the screens. */
    public void initHandler(Looper looper) {
        mHandler = new Handler(looper);
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public Model getModel() {
        return mModel;
    }

    /** Robot accounts by user name; there are none unless added to this map. */
    public Map<String, RobotUser> getRobotList() {
        return mRobotList;
    }
}
