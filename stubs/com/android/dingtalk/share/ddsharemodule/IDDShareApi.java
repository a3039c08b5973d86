// Stand-in for the DingTalk share SDK's IDDShareApi.
package com.android.dingtalk.share.ddsharemodule;

import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

public interface IDDShareApi {
    /** Whether the DingTalk client is installed on this device. */
    boolean isDDAppInstalled();

    /** Returns whether the request was handed to DingTalk. */
    boolean sendReq(SendMessageToDD.Req req);
}
