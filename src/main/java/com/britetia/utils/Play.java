package com.britetia.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Alipay payment: pays the order off the main thread and hands Alipay's result to the handler as
 * message 1 (obj: the result map, whose text holds resultStatus=9000 when paid).
 */
public class Play {

    public static final int SDK_PAY_FLAG = 1;

    public static void startAliPlay(final Activity activity, final Handler handler, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
