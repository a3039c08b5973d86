package com.britetia;

import static com.britetia.AppRun.click;
import static com.britetia.AppRun.next;
import static com.britetia.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.britetia.activity.AddHundredDayWishActivity;
import com.britetia.activity.AtvAddActivity;
import com.britetia.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's publish menu: a new event of the chosen type, and a wish through the wish type dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private AppRun run;

    @Before
    public void start() throws Exception {
        run = AppRun.with("mainscreen");
    }

    @After
    public void stop() {
        run.stop();
    }

    /** Taps the entry [label] of the dialog shown last. */
    private static void choose(String label) throws Exception {
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        click(text(shown.getWindow().getDecorView(), label));
    }

    @Test
    public void thePublishMenuStartsAnEventOfTheChosenTypeAndAHundredDayWish() throws Exception {
        MainActivity main = (MainActivity) run.launch("u1");
        click(main, R.id.ivCreate);
        choose("发起活动");
        choose("会议");
        Activity event = next(main);
        assertTrue(event instanceof AtvAddActivity);
        assertEquals("8", event.getIntent().getStringExtra("actType"));
        assertEquals("Main User", event.getIntent().getStringExtra("userName"));
        assertFalse("a personal event invites no members", event.findViewById(R.id.rlInvite).isShown());

        click(main, R.id.ivCreate);
        choose("发起活动");
        choose("生日");
        choose("百日宴");
        assertTrue(next(main) instanceof AddHundredDayWishActivity);
    }
}
