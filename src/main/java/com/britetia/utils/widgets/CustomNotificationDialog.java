package com.britetia.utils.widgets;

import android.content.Context;

/**
 * CustomDialog asking the user to switch on the app's notifications; the caller's yes listener
 * opens the system setting.
 */
public class CustomNotificationDialog extends CustomDialog {

    public CustomNotificationDialog(Context context) {
        super(context, false);
        setTitle("开启消息通知");
        setMessage("开启通知后，可及时收到活动、圈子和好友的消息");
    }
}
