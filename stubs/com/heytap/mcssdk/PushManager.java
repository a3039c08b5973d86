// Stand-in for the OPPO (heytap) push SDK's PushManager (phone-maker push service, not served).
// Push is not supported on this device and no registration id is ever issued.
package com.heytap.mcssdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public String getRegisterID() {
        return null;
    }
}
