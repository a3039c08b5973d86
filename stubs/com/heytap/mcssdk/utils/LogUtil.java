// Stand-in for the OPPO (heytap) push SDK's LogUtil: writes to the Android log.
package com.heytap.mcssdk.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String msg) {
        Log.d("mcssdk", String.valueOf(msg));
    }
}
