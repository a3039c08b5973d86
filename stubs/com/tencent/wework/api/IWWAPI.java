// Stand-in for the WeCom (WeWork) SDK's IWWAPI.
package com.tencent.wework.api;

import com.tencent.wework.api.model.WWMediaLink;

public interface IWWAPI {
    /** Registers the app's scheme, under which WeCom answers. */
    boolean registerApp(String schema);

    /** Whether the WeCom client is installed on this device. */
    boolean isWWAppInstalled();

    /** Returns whether the message was handed to WeCom. */
    boolean sendMessage(WWMediaLink message);
}
