package com.britetia.activity;

import static com.britetia.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.britetia.AppRun;
import com.britetia.R;
import com.britetia.activity.atv.AtvTabActivity;
import com.britetia.event.MessageEvent;
import com.britetia.fragment.AtvFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The event job: home -> 活动 -> the event list -> a row opens the detail, drawn from the reply. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    private final AppRun run;

    public EventsTest() throws Exception {
        run = AppRun.with("events");
    }

    @After
    public void stop() {
        run.stop();
    }

    /** From the start to the detail of the list's "New Hike" row. */
    static AtvDetailActivity openDetail(AppRun run) throws Exception {
        Activity main = run.launch("u1");
        click(main, R.id.llTools2);
        Activity list = next(main);
        click(list, "New Hike");
        AtvDetailActivity detail = next(list);
        settle(1000);
        return detail;
    }

    /** As openDetail, with the detail reply's "createUid":"u9" replaced by [detailChange] unless that is null. */
    static AtvDetailActivity openDetail(AppRun run, String detailChange) throws Exception {
        if (detailChange != null) {
            String detail = new String(java.nio.file.Files.readAllBytes(new java.io.File(run.replies, "activityDetail.json").toPath()), "UTF-8");
            run.reply("activityDetail", detail.replace("\"createUid\":\"u9\"", detailChange));
        }
        return openDetail(run);
    }

    @Test
    public void detailShowsTheChosenEvent() throws Exception {
        AtvDetailActivity detail = openDetail(run);
        assertEquals("id=a1", run.request("/activityDetail").body);
        assertEquals("New Hike", ((TextView) detail.findViewById(R.id.tvTheme)).getText().toString());
        assertEquals("West Hill", ((TextView) detail.findViewById(R.id.tvAtvAddress)).getText().toString());
        assertEquals("人数上限50人 已报名12人", ((TextView) detail.findViewById(R.id.tvAtvJoinedNum)).getText().toString());
        // starts in 2099 and takes sign-ups until the day before: not "已结束"
        assertEquals("报名中", ((TextView) detail.findViewById(R.id.tvRestInTime)).getText().toString());
        assertTrue(text(detail, "Where to meet?").isShown());
    }

    /** An organisation's event shows its topic and, under 来自：, the organisation's logo and name. */
    @Test
    public void organisationEventShowsItsTopicAndOrganisation() throws Exception {
        AtvDetailActivity screen = openDetail(run, "\"createUid\":\"u9\",\"orgId\":\"c1\",\"orgName\":\"Hill Club\",\"orgActType\":1");
        assertEquals("New Hike", ((TextView) screen.findViewById(R.id.tvTheme)).getText().toString());
        assertTrue(text(screen, "来自：").isShown() && text(screen, "Hill Club").isShown());
    }

    /** The 活动 tab's banner: shown from the cache, emptied by an empty answer, and filled again by a later one. */
    @Test
    public void bannerEmptiesAndFillsAgain() throws Exception {
        String banner = "{\"code\":200,\"msg\":\"success\",\"data\":[{\"actId\":\"a1\",\"topic\":\"%s\"}]}";
        run.reply("recommendActManage", String.format(banner, "Autumn Fair"));
        Activity main = run.launch("u1");
        click(main, R.id.llTools2);
        next(main).finish();
        run.reply("recommendActManage", "{\"code\":200,\"msg\":\"success\",\"data\":[]}");
        click(main, R.id.llTools2);
        AtvTabActivity tab = next(main);
        assertTrue(tab.findViewById(R.id.ivNoAtv).isShown());
        run.reply("recommendActManage", String.format(banner, "Spring Fair"));
        // what a pull on the list posts (to this tab's fragment alone: earlier tests' tabs stay registered)
        ((AtvFragment) tab.getSupportFragmentManager().findFragmentById(R.id.fragment_atv_tab)).receiveEvent(new MessageEvent(28));
        settle();
        assertTrue(text(tab, "Spring Fair").isShown());
    }

    /** 免费 and 自愿缴费 carry no sum: the form still saves them, with their fee type; the cover offers the system pictures. */
    @Test
    public void freeAndVoluntaryEventsAreSavedWithTheirFeeType() throws Exception {
        run.reply("saveActivity", "{\"code\":200,\"msg\":\"success\",\"data\":77}");
        Activity main = run.launch("u1");
        int[] fees = {R.id.rbNone, R.id.rbVoluntarily};
        String[] shown = {"免费", "自愿缴费"}, sent = {"\"chooseConsume\":\"3\"", "\"chooseConsume\":\"7\""};
        for (int i = 0; i < 2; i++) {
            click(main, R.id.ivCreate);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.llHomeCreateAct));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.llMeeting));
            Activity add = next(main);
            if (i == 0) {
                click(add, R.id.tvChangePhoto);
                click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSystem));
                assertEquals(119, shadowOf(add).getNextStartedActivityForResult().requestCode);
            }
            click(add, R.id.rlMoney);
            click(ShadowDialog.getLatestDialog().findViewById(fees[i]));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
            assertEquals(shown[i], ((TextView) add.findViewById(R.id.tvMoney)).getText().toString());
            click(add, R.id.checkbox);
            click(add, R.id.btnSave);
            assertTrue(run.request("/saveActivity").body.contains(sent[i]));
            assertEquals(AtvDetailActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Backspacing the first digit of an AA fee of 1.5 leaves ".5" in the field, which OK refuses. */
    @Test
    public void deletingTheFeesFirstDigitLeavesTheFormOpen() throws Exception {
        Activity main = run.launch("u1");
        click(main, R.id.ivCreate);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.llHomeCreateAct));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.llMeeting));
        Activity add = next(main);
        click(add, R.id.rlMoney);
        Dialog fee = ShadowDialog.getLatestDialog();
        click(fee.findViewById(R.id.rbAa));
        EditText aa = fee.findViewById(R.id.etAa);
        aa.setText("1.5");
        aa.setSelection(1);
        aa.getText().delete(0, 1);
        click(fee.findViewById(R.id.tvOk));
        assertEquals("请输入正确的费用", toast());
    }
}
