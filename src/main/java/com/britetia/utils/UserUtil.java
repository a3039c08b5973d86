package com.britetia.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.britetia.global.GlobalKt;

/**
 * The user's last known position (the app's latest location fix), as text.
 */
public class UserUtil {

    /** The latitude of the latest fix, or "0" when there is none yet. */
    public static String getLatitude(Context context) {
        AMapLocation location = GlobalKt.getAMapLocation();
        return location == null ? "0" : String.valueOf(location.getLatitude());
    }

    /** The longitude of the latest fix, or "0" when there is none yet. */
    public static String getLongitude(Context context) {
        AMapLocation location = GlobalKt.getAMapLocation();
        return location == null ? "0" : String.valueOf(location.getLongitude());
    }
}
