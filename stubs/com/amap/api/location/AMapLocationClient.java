// Stand-in for the AMap location SDK's AMapLocationClient. It hands on to the host: each
// startLocation reports, on the main thread and again at the option's interval until stopped, the
// device's newest last known location from Android's LocationManager, with the address parts that
// Android's Geocoder gives for it. Where the device has no fix (or the app may not read it) the
// result is an error with no fix (latitude and longitude 0, address parts empty).
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
    /** Error code of the result: no fix could be had. */
    public static final int ERROR_NO_FIX = 12;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started || listener == null) {
                return;
            }
            listener.onLocationChanged(locate());
            if (started) {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        AMapLocation location = new AMapLocation("lbs");
        Location fix = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (fix == null || last.getTime() > fix.getTime())) {
                    fix = last;
                }
            }
        } catch (SecurityException e) {
            fix = null;
        }
        if (fix == null) {
            location.setErrorCode(ERROR_NO_FIX);
            location.setErrorInfo("no location fix on this device");
            return location;
        }
        location.set(fix);
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    location.setProvince(part(a.getAdminArea()));
                    location.setCity(part(a.getLocality()));
                    location.setDistrict(part(a.getSubLocality()));
                    location.setStreet(part(a.getThoroughfare()));
                    location.setPoiName(part(a.getFeatureName()));
                }
            } catch (Exception e) {
                // No address for this fix: the parts stay empty.
            }
        }
        return location;
    }

    private static String part(String s) {
        return s == null ? "" : s;
    }
}
