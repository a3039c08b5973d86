/*
 * Drives the app under Robolectric to check the screens that depend on the device's last GPS fix
 * and on the geocoder, which DevicePlace.Geocoding answers for every Geocoder. Each test gets a
 * fresh AppRun in start. Two tests reuse MapTest.eventCreate, which puts the device at 30.2741,
 * 120.1551 and points the places property at the map job's file. The other two set the fix
 * themselves or leave it empty. stop undoes the shared JVM-wide state (the system property and the
 * global location), so no test inherits another's fix or places file.
 */
package com.britetia;

import static com.britetia.AppRun.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.britetia.activity.AtvAddActivity;
import com.britetia.activity.AtvSetSignActivity;
import com.britetia.activity.MainActivity;
import com.britetia.activity.MapActivity;
import com.britetia.global.GlobalKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The rules that rest on the device's fix and the place search: sign-in set-up, daily attendance, the map's search. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DevicePlace.Geocoding.class)
public class LocationRulesTest {
    private AppRun run;

    @Before
    public void start() throws Exception {
        run = AppRun.with("map");
    }

    @After
    public void stop() {
        // eventCreate sets this property; clearing it keeps a later test in the same JVM from
        // reading the map places file.
        System.clearProperty("britetia.stub.places");
        // The global location is static, so it is reset here to let the next test start with no
        // fix.
        GlobalKt.setAMapLocation(null);
        run.stop();
    }

    @Test
    public void theSignInSetUpPicksItsPointsAroundTheDevice() throws Exception {
        // Puts the device in Hangzhou and opens event create, so the map below must receive
        // exactly those coordinates.
        AtvAddActivity add = MapTest.eventCreate(run);
        click(add, R.id.cmSignIn);
        Activity sign = AppRun.next(add);
        click(sign, R.id.rbSign);
        click(sign, R.id.llAddSign);
        RecyclerView rows = sign.findViewById(R.id.recyclerView);
        // The first sign-in point row's address icon is what opens the map for that point.
        click(rows.getChildAt(0).findViewById(R.id.ivAddress));
        MapActivity map = AppRun.next(sign);
        // The latitude and longitude come from DevicePlace.at in eventCreate. The 1e-9 tolerance
        // means they must pass through unchanged.
        assertEquals(30.2741, map.getIntent().getDoubleExtra("lat", 0), 1e-9);
        assertEquals(120.1551, map.getIntent().getDoubleExtra("lon", 0), 1e-9);
        // These are the same two rows that event create's own address row shows, so the sign-in
        // set-up searches around the same fix.
        assertEquals(Arrays.asList("West Lake Cafe", "Border Mall"), MapTest.rows((RecyclerView) map.findViewById(R.id.rv)));
    }

    @Test
    public void theSignInSetUpOpensBeforeAnyFix() throws Exception {
        // This test never calls DevicePlace.at, and the global is nulled again so the app launches
        // with no fix at all.
        GlobalKt.setAMapLocation(null);
        MainActivity main = (MainActivity) run.launch("u1");
        click(main, R.id.ivCreate);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.llHomeCreateAct));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.llMeeting));
        AtvAddActivity add = AppRun.next(main);
        click(add, R.id.cmSignIn);
        // Only the type of the opened screen is checked: reaching it without a fix is the whole
        // rule.
        assertTrue(AppRun.next(add) instanceof AtvSetSignActivity);
    }

    @Test
    public void aSearchThatFindsNothingKeepsTheNearbyPlaces() throws Exception {
        AtvAddActivity add = MapTest.eventCreate(run);
        click(add, R.id.rlAddress);
        MapActivity map = AppRun.next(add);
        ((EditText) map.findViewById(R.id.edtSearch)).setText("Harbour");
        // The rows are read only after settle, the same step MapTest takes between typing a search
        // and reading the list.
        AppRun.settle();
        assertEquals(Arrays.asList("West Lake Cafe", "Border Mall"), MapTest.rows((RecyclerView) map.findViewById(R.id.rv)));
    }

    @Test
    public void dailyAttendanceTakesTheAddressOfTheFixAndThenLoadsTheSettings() throws Exception {
        // The fix and the geocoded place are set here, but no places property is set.
        DevicePlace.at(30.2741, 120.1551, "浙江省", "杭州市", "西湖区", "Lakeside Road");
        MainActivity main = (MainActivity) run.launch("u1");
        click(((RecyclerView) main.findViewById(R.id.rvMyOrg)).getChildAt(0));
        Activity org = AppRun.next(main);
        // The attendance entry is found by its visible label, not by an id.
        click(org, "复工打卡");
        Activity attendance = AppRun.next(org);
        // Expected text: the province, city, district and street fields, each followed by one
        // space, so it ends with a trailing space.
        assertEquals("浙江省 杭州市 西湖区 Lakeside Road ",
                ((TextView) attendance.findViewById(R.id.edtCurrentAddress)).getText().toString());
        // The settings request must carry only the orgId of the first organisation row, "o1".
        assertEquals("{\"orgId\":\"o1\"}", run.request("/rtWorkSetInfo").body);
    }
}
