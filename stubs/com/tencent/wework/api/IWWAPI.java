// Stand-in for the WeCom (WeWork) SDK's IWWAPI.
package com.tencent.wework.api;

import com.tencent.wework.api.model.WWMediaLink;

public interface IWWAPI {
    /** Returns whether the message was handed to WeCom. */
    boolean sendMessage(WWMediaLink message);
}
