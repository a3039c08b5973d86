/*
 * Taps through the main screen's publish menu under Robolectric and checks three things: the
 * screens it starts, the extras they get, and the requests the organisation form sends. Each menu
 * level is a dialog. choose always acts on the latest dialog, so each call relies on the tap
 * before it having opened one. The organisation part sets up two replies for checkAddOrg in turn.
 * A non-empty orgId in the reply means the name is taken and nothing is sent to /newAddOrg. An
 * empty orgId lets the form submit.
 */
package com.britetia;

import static com.britetia.AppRun.click;
import static com.britetia.AppRun.next;
import static com.britetia.AppRun.text;
import static com.britetia.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.britetia.activity.AddHundredDayWishActivity;
import com.britetia.activity.AtvAddActivity;
import com.britetia.activity.MainActivity;
import com.britetia.activity.MapActivity;
import com.britetia.activity.OrgAddActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's publish menu: a new event of the chosen type, a wish through the wish type dialog, and a new organisation. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private AppRun run;

    @Before
    public void start() throws Exception {
        // Each test gets a fresh run with the "mainscreen" replies.
        run = AppRun.with("mainscreen");
    }

    @After
    public void stop() {
        run.stop();
    }

    /** Taps the entry [label] of the dialog shown last. */
    private static void choose(String label) throws Exception {
        Dialog shown = ShadowDialog.getLatestDialog();
        // getLatestDialog can return a dialog that is already dismissed, so this assert makes sure
        // the label is tapped in a dialog that is still up.
        assertTrue(shown.isShowing());
        // text is the same lookup used on its own at 227 and 235 to check that a text is on
        // screen. Here the view it finds is tapped.
        click(text(shown.getWindow().getDecorView(), label));
    }

    @Test
    public void thePublishMenuStartsAnEventOfTheChosenTypeAHundredDayWishAndAnOrganisation() throws Exception {
        MainActivity main = (MainActivity) run.launch("u1");
        // ivCreate opens the publish menu. It is tapped again before each branch because each
        // choice closes the menu.
        click(main, R.id.ivCreate);
        choose("发起活动");
        choose("会议");
        Activity event = next(main);
        assertTrue(event instanceof AtvAddActivity);
        // Choosing "会议" must start event create with actType "8" and the user's name as extras.
        assertEquals("8", event.getIntent().getStringExtra("actType"));
        assertEquals("Main User", event.getIntent().getStringExtra("userName"));
        // The invite row must not be visible for this event type.
        assertFalse("a personal event invites no members", event.findViewById(R.id.rlInvite).isShown());

        click(main, R.id.ivCreate);
        choose("发起活动");
        choose("生日");
        // A wish needs three levels: the publish entry, then "生日", then "百日宴".
        choose("百日宴");
        assertTrue(next(main) instanceof AddHundredDayWishActivity);

        click(main, R.id.ivCreate);
        choose("创建组织");
        OrgAddActivity org = next(main);
        type(org, R.id.etOrgName, "Walkers");
        click(org, R.id.rlSelectType);
        // Checks that the type picker is up, by its title, before an entry is chosen in it.
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选择组织类型");
        // The "协会" entry is the one that must be sent as orgType "2" at 242.
        choose("协会");
        click(org, R.id.checkboxyhxy);
        // Layout check: for each field, its bottom must not pass the top of btnFinish, so the
        // button sits below all of them.
        for (int field : new int[]{R.id.etOrgName, R.id.rlSelectType, R.id.etOrgDes, R.id.sw}) {
            assertTrue("完成 comes after the fields", org.findViewById(field).getBottom() <= org.findViewById(R.id.btnFinish).getTop());
        }
        // A non-empty orgId in the check reply is the "name taken" case that must stop the submit.
        run.reply("checkAddOrg", "{\"code\":200,\"msg\":\"success\",\"data\":{\"orgId\":\"o1\"}}");
        click(org, R.id.btnFinish);
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该组织名称已存在");
        // No /newAddOrg request may be recorded while the name is taken.
        assertEquals("a taken name is not sent", 0, run.count("/newAddOrg"));
        // Closes the "name taken" dialog so the form can be submitted again.
        choose("取消");
        // An empty orgId means the name is free, so the next tap must send the form.
        run.reply("checkAddOrg", "{\"code\":200,\"msg\":\"success\",\"data\":{\"orgId\":\"\"}}");
        click(org, R.id.btnFinish);
        // The recorded body is parsed as JSON so single fields can be compared.
        JSONObject sent = new JSONObject(run.request("/newAddOrg").body);
        assertEquals("Walkers", sent.getString("orgName"));
        assertEquals("2", sent.getString("orgType"));
    }

    /** The hundred-day wish's address row opens the map even when tapped before the first location fix is in. */
    @Test
    public void theWishAddressRowOpensTheMapBeforeAnyFix() throws Exception {
        MainActivity main = (MainActivity) run.launch("u1");
        click(main, R.id.ivCreate);
        choose("发起活动");
        choose("生日");
        choose("百日宴");
        // created only: the location client's first report is still queued
        AddHundredDayWishActivity wish = Robolectric.buildActivity(AddHundredDayWishActivity.class, shadowOf(main).getNextStartedActivity()).create().get();
        wish.findViewById(R.id.rlAddress).performClick();
        // Only the target class of the started intent is checked; the map itself is not launched.
        assertEquals(MapActivity.class.getName(), shadowOf(wish).getNextStartedActivity().getComponent().getClassName());
    }
}
