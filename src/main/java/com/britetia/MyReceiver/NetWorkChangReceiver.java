/*
 * Turns system network broadcasts into app events. A connectivity change posts a MessageEvent of
 * type IS_NETWORK on the default EventBus. It carries "1" when a Wi-Fi or mobile network is
 * connected and available, and "2" when the network is not connected or not available. Wi-Fi
 * on/off changes are only logged.
 */
package com.britetia.MyReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.britetia.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class NetWorkChangReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction())) {  //wifi的打开与关闭，与wifi的连接无关

            // Falls back to 0 when the extra is absent.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Log.e("TAG", "wifiState:" + wifiState);
        }

        // 监听网络连接，包括wifi和移动数据，以及网络变化的状态
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {

            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // Without network info in the broadcast, no event is posted.
            if (info != null) {
                if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                    // A connected network of any other type, such as Ethernet, posts nothing, so
                    // listeners keep their last state.
                    if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.IS_NETWORK, "1"));
                    }
                } else {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.IS_NETWORK, "2"));
                }
            }
        }
    }

    /**
     * Maps a connectivity type to a display label; any type other than mobile or Wi-Fi gives an
     * empty string.
     */
    private String getConnectionType(int type) {
        String connType = "";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            connType = "3G网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            connType = "WIFI网络";
        }
        return connType;
    }
}
