// Stand-in for the Xiaomi push SDK's MiPushClient (phone-maker push service, not served).
// No push service is on this device: alias calls do nothing and no region is known.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void setAlias(Context context, String alias, String category) {
    }

    public static void unsetAlias(Context context, String alias, String category) {
    }

    public static String getAppRegion(Context context) {
        return null;
    }
}
