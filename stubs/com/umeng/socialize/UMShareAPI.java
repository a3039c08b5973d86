// Stand-in for the Umeng share SDK's UMShareAPI. No platform client (WeChat, QQ) signs anyone in on
// this device: a sign-in answers with an error saying so, unless a test's own call sets the profile
// that the next sign-in answers with (setNextProfile).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMShareAPI {
    /** Action code of a sign-in that asks for the user's profile. */
    public static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    /** The analytics library (UMConfigure.init) looks this field up to tell a share SDK it works with (7.1.0 or later). */
    private static boolean isZyb;

    private static Map<String, String> nextProfile;

    /** For tests only: the profile (openid, unionid, name, gender, iconurl) of the next sign-in. */
    public static void setNextProfile(Map<String, String> profile) {
        nextProfile = profile;
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
            Map<String, String> profile = nextProfile;
            nextProfile = null;
            if (profile != null) {
                listener.onComplete(platform, ACTION_GET_PROFILE, profile);
                return;
            }
            listener.onError(platform, ACTION_GET_PROFILE,
                    new Throwable("错误信息：" + platform + " client is not installed"));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
