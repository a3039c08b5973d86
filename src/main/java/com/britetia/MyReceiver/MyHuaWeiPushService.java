/*
 * Receives new push tokens from the Huawei HMS push service; a non-empty token becomes the app's
 * push id and is sent to the chat SDK client's server.
 */
package com.britetia.MyReceiver;

import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.hyphenate.chat.EMClient;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;

public class MyHuaWeiPushService  extends HmsMessageService {


    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        if (!StringUtil.isEmpty(s)) {
            GlobalKt.setPushId(s);
            EMClient.getInstance().sendHMSPushTokenToServer("YOUR_HMS_APP_ID", s);
            Log.v("oppoPushManager","ServicepushId:"+s);
        }
    }
}
