/*
 * Walks the anchor's live flow on a fixed 360x640dp xhdpi screen: publishing from an
 * organisation's post menu, the live list that follows, reopening one live and ending it. The
 * recorded request body of each step is checked before the test moves on. The flow depends on each
 * screen having been started by the one before it.
 */
package com.britetia.live;

import static com.britetia.AppRun.click;
import static com.britetia.AppRun.next;
import static com.britetia.AppRun.pick;
import static com.britetia.AppRun.picture;
import static com.britetia.AppRun.tap;
import static com.britetia.AppRun.text;
import static com.britetia.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.TextView;

import com.britetia.AppRun;
import com.britetia.R;
import com.britetia.live.zhibo.anchor.TCCameraAnchorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The live job: publishing a new live from an organisation, its live list, going back on air with one's own live, and ending it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveTest {
    private AppRun app;

    /**
     * Each test gets a new AppRun over the "live" replies; stop ends it afterwards.
     */
    @Before
    public void start() throws Exception {
        app = AppRun.with("live");
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void theAnchorPublishesALiveThenGoesBackOnAirWithOneAndEndsIt() throws Exception {
        Activity main = app.launch("u1");
        click(main, "我的");
        click(main, R.id.rlMineOrg);
        Activity orgs = next(main);
        click(text(orgs, "Hiking Club"));
        Activity org = next(orgs);
        // A new live: its typed title is sent, and publishing opens the organisation's live list.
        tap(org, org.findViewById(R.id.ivOrgPost));
        // The post icon opens a popup window, reached through the application's shadow, whose
        // publish-live entry is clicked.
        click(text(shadowOf(org.getApplication()).getLatestPopupWindow().getContentView(), "发布直播"));
        Activity prepare = next(org);
        type(prepare, R.id.anchor_tv_title, "Spring Gala");
        // Each of the two picture slots opens a dialog whose photo button leads to a generated red
        // picture being picked; both are filled before publishing.
        for (int slot : new int[]{R.id.rlUpFm, R.id.tvUpImg}) {
            click(prepare, slot);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.btnPhoto));
            pick(prepare, picture(Color.RED));
        }
        click(prepare, R.id.anchor_btn_publish);
        // The typed title travels in a JSON body.
        assertTrue(app.request("/loadPushUrl").body.contains("\"title\":\"Spring Gala\""));
        Activity lives = next(prepare);
        assertTrue(app.request("/liveList").body.contains("\"businessId\":\"o1\""));
        text(lives, "Evening talk");

        // Tapping a listed live opens the camera anchor screen for it, titled with that live's
        // topic.
        click(text(lives, "Morning talk"));
        TCCameraAnchorActivity anchor = next(lives);
        assertEquals("Morning talk", ((TextView) anchor.findViewById(R.id.tvAnchorRoomTitle)).getText().toString());
        click(anchor, R.id.tvAnchorStop);
        // Ending sends only the live's id, l1, as JSON.
        assertEquals("{\"id\":\"l1\"}", app.request("/endLive").body);
        Dialog summary = ShadowDialog.getLatestDialog();
        assertTrue(summary.isShowing());
        // Cancelling the summary dialog finishes the anchor screen.
        click(summary.findViewById(R.id.anchor_btn_cancel));
        assertTrue(anchor.isFinishing());
    }
}
