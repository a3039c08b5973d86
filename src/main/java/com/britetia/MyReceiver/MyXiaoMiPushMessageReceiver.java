/*
 * Receives callbacks from the Xiaomi push SDK. Pass-through and arrived messages record the latest
 * content plus one of topic, alias or user account in instance fields. Command and registration
 * results record their arguments only when the result code is 0. A tapped notification instead
 * opens MainActivity, passing one extra from the message along in the intent.
 */
package com.britetia.MyReceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.britetia.activity.MainActivity;
import com.britetia.utils.StringUtil;

import java.util.List;

public class MyXiaoMiPushMessageReceiver extends PushMessageReceiver {

    private String mRegId;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;

    private String mCommand;
    private long mResultCode = -1;
    private String mReason;

    /**
     * 接收透传消息，记录消息内容及其 topic、alias 或 userAccount。
     *
     * @param context 上下文
     * @param message 消息对象
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        // Only the first non-empty of topic, alias and user account is taken; the other two fields
        // keep whatever they held before.
        if (!StringUtil.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!StringUtil.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!StringUtil.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    /**
     * 通知栏消息被点击时，打开 MainActivity 并带上消息中的自定义参数。
     *
     * @param context 上下文
     * @param message 消息参数
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        //这里做跳转，然后在相应的 Activity解析 intent里面携带的参数
        try {
            Intent intent = new Intent(context, MainActivity.class);
            Bundle bundle = new Bundle();
            // If the extra is missing, null is put into the bundle. A non-String value throws
            // ClassCastException, which the empty catch swallows, so no activity is opened.
            String senderInfoJsonStr = (String) message.getExtra().get("COM_YQLW_HMSPUSH_MSG");
            bundle.putString("COM_YQLW_HMSPUSH_MSG", senderInfoJsonStr);
            intent.putExtras(bundle);
            // NEW_TASK is required because a receiver's context is not an Activity. CLEAR_TOP
            // removes activities above an existing MainActivity so it comes to the front.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception ex) {

        }

    }

    /**
     * 通知栏消息到达时，记录消息内容及其 topic、alias 或 userAccount。
     *
     * @param context 上下文
     * @param message 消息对象
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        if (!StringUtil.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!StringUtil.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!StringUtil.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    /**
     * 命令执行结果的回调，成功时记录命令的参数。
     *
     * @param context 上下文
     * @param message 消息对象
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // A null or short argument list yields null arguments; for example, a one-element list
        // gives cmdArg1 that element and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // A result code of 0 means success; on any other code the fields keep their previous
            // values.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                // The alias argument is stored here as well, so mAlias holds the alias that was
                // just unset.
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // accept-time carries two arguments, the start and end of the accepted period,
                // taken in that order.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    /**
     * 注册结果的回调，注册成功时记录 regId。
     *
     * @param context 上下文
     * @param message 消息对象
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Only the register command is handled here; results for any other command are ignored.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        }
    }
}
