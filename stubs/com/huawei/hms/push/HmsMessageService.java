// Stand-in for Huawei HMS push's HmsMessageService, the base class of the app's push service.
// No HMS is on this device, so no token arrives but through a test's own call.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }
}
