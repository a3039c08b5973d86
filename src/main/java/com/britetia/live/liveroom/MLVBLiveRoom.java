package com.britetia.live.liveroom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.britetia.live.liveroom.roomutil.commondef.LoginInfo;

/**
 * The live room: one shared instance per process that holds the signed-in live user. A login
 * needs the live service's app id, a user id and that user's signature; without them it fails
 * and the previous login, if any, stays as it was.
 */
public class MLVBLiveRoom {

    /** Login error codes. */
    public static final int ERR_INVALID_APP_ID = -1;
    public static final int ERR_INVALID_USER = -2;

    private static MLVBLiveRoom sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private LoginInfo mLoginInfo;

    public static synchronized MLVBLiveRoom sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MLVBLiveRoom();
        }
        return sInstance;
    }

    public void login(final LoginInfo loginInfo, final IMLVBLiveRoomListener.LoginCallback callback) {
        final int errCode;
        final String errInfo;
        if (loginInfo == null || loginInfo.sdkAppID == 0) {
            errCode = ERR_INVALID_APP_ID;
            errInfo = "no live service app id";
        } else if (TextUtils.isEmpty(loginInfo.userID) || TextUtils.isEmpty(loginInfo.userSig)) {
            errCode = ERR_INVALID_USER;
            errInfo = "no user id or user signature";
        } else {
            errCode = 0;
            errInfo = null;
            mLoginInfo = loginInfo;
        }
        mMainHandler.post(() -> {
            if (callback == null) {
                return;
            }
            if (errCode == 0) {
                callback.onSuccess();
            } else {
                callback.onError(errCode, errInfo);
            }
        });
    }
}
