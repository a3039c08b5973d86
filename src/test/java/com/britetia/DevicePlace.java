package com.britetia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Test helper: where the phone is, as its GPS and geocoder tell it. A test that uses it names
 * DevicePlace.Geocoding in @Config(shadows), so every Geocoder answers with the place set here.
 */
public final class DevicePlace {
    private static Address place;

    /** Puts the device at [lat], [lon], in [province] / [city] / [district] / [street]. */
    public static void at(double lat, double lon, String province, String city, String district, String street) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        place = new Address(Locale.CHINA);
        place.setAdminArea(province);
        place.setLocality(city);
        place.setSubLocality(district);
        place.setThoroughfare(street);
    }

    /** Every Geocoder: the address of the place set by [at]. */
    @Implements(Geocoder.class)
    public static class Geocoding {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            return place == null ? Collections.<Address>emptyList() : Collections.singletonList(place);
        }
    }
}
