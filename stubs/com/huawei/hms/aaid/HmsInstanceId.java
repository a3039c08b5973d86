// Stand-in for Huawei HMS's HmsInstanceId (push token). No HMS is on this device: getToken
// reports that the service is not available.
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {
    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws Exception {
        throw new Exception("HMS push is not available on this device");
    }
}
