package com.britetia.utils;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

/**
 * Asks for the phone call permission.
 */
public class PermissionsUtil {

    public static final int REQUEST_CALL_PHONE = 0x11;

    public static void callPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
    }
}
