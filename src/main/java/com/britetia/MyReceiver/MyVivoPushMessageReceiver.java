/*
 * Handles vivo push SDK callbacks by only logging them: the registration id when it arrives and
 * the content of a notification the user taps.
 */
package com.britetia.MyReceiver;

import android.content.Context;
import android.util.Log;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class MyVivoPushMessageReceiver extends OpenClientPushMessageReceiver {
    @Override
    public void onReceiveRegId(Context context, String regId) {
        Log.v("MyVivoPush", "onReceiveRegId" + regId);
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        Log.v("MyVivoPush", "onNotificationMessageClicked" + msg.getContent());

    }
}
