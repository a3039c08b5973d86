package com.britetia;

import static com.britetia.AppRun.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.britetia.activity.AtvAddActivity;
import com.britetia.activity.MainActivity;
import com.britetia.activity.MapActivity;
import com.britetia.global.GlobalKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Map and places: event create's address row opens the map at the device, and the picked place fills the event. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DevicePlace.Geocoding.class)
public class MapTest {
    private AppRun run;

    /** From the start to event create, with the device in Hangzhou and the places file of the map job. */
    static AtvAddActivity eventCreate(AppRun run) throws Exception {
        DevicePlace.at(30.2741, 120.1551, "浙江省", "杭州市", "西湖区", "Lakeside Road");
        System.setProperty("britetia.stub.places", "src/test/resources/replies/map/places.json");
        MainActivity main = (MainActivity) run.launch("u1");
        click(main, R.id.ivCreate);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.llHomeCreateAct));
        Dialog types = ShadowDialog.getLatestDialog();
        click(types.findViewById(R.id.llMeeting));
        return AppRun.next(main);
    }

    static List<String> rows(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    @After
    public void stop() {
        System.clearProperty("britetia.stub.places");
        GlobalKt.setAMapLocation(null);
        if (run != null) run.stop();
    }

    @Test
    public void theAddressRowPicksANearbyPlaceForTheEvent() throws Exception {
        run = AppRun.with("map");
        AtvAddActivity add = eventCreate(run);
        // A finger on the place row opens the map: the address field takes no tap until a place is picked.
        AppRun.tap(add, add.findViewById(R.id.rlAddress));
        MapActivity map = AppRun.next(add);
        assertEquals(30.2741, map.getIntent().getDoubleExtra("lat", 0), 1e-9);
        RecyclerView rv = map.findViewById(R.id.rv);
        // Within 1 km, nearest first, but the place in the device's city goes first; Far Tower is 5 km off.
        assertEquals(Arrays.asList("West Lake Cafe", "Border Mall"), rows(rv));

        ((EditText) map.findViewById(R.id.edtSearch)).setText("Cafe");
        AppRun.settle();
        assertEquals(Arrays.asList("West Lake Cafe"), rows(rv));
        click(rv.getChildAt(0));
        assertTrue(map.isFinishing());
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent,
                shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("West Lake Cafe", ((TextView) add.findViewById(R.id.etAddress)).getText().toString());
        assertEquals("30.276", add.getActivityBean().getLatitude());
        assertEquals("120.1551", add.getActivityBean().getLongitude());
    }
}
