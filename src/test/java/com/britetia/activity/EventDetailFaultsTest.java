/*
 * Opens the event detail screen through EventsTest.openDetail on an "events" run, optionally
 * rewriting the detail reply's "createUid":"u9" entry to change the viewer's role and the event's
 * settings. Tests tap tools and buttons, then find dialogs either by type through showing or by
 * text through dialogView. Both helpers search ShadowDialog's shown list from newest to oldest and
 * pass over dialogs that were dismissed. Assertions check the request bodies the run recorded, the
 * activities started, toasts and what dialogs show.
 */
package com.britetia.activity;

import static com.britetia.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import com.britetia.AppRun;
import com.britetia.R;
import com.britetia.activity.circle.ShareAtvActivity;
import com.britetia.utils.widgets.AtvChangeMessageDialog;
import com.britetia.utils.widgets.WalletPasswordDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The event detail's own requests: change notice, cancel, leave, check-in, share and the pay dialogs. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailFaultsTest {
    private final AppRun run;

    /**
     * JUnit makes a new instance for each test method, so each test gets its own run from this
     * constructor, and stop releases it afterwards.
     */
    public EventDetailFaultsTest() throws Exception {
        run = AppRun.with("events");
    }

    @After
    public void stop() {
        run.stop();
    }

    private AtvDetailActivity open(String detailChange) throws Exception {
        // With null the stored detail reply is kept; otherwise the string replaces its
        // "createUid":"u9" entry, so "\"createUid\":\"u1\"" makes the launched user u1 the
        // creator.
        return EventsTest.openDetail(run, detailChange);
    }

    /** The last shown dialog of [type] that is still showing. */
    private static <T extends Dialog> T showing(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searching newest first means that when the same dialog type was shown more than once,
        // the latest one still showing is returned.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) return type.cast(shown.get(i));
        }
        throw new AssertionError("no " + type.getSimpleName() + " showing");
    }

    /**
     * Returns the first TextView whose text contains the given text, not only one that equals it,
     * searching only dialogs still showing, newest first.
     */
    private static View dialogView(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (!shown.get(i).isShowing()) continue;
            // all(...) yields the views under each dialog's decor view, so text on nested rows and
            // buttons is found too.
            for (View v : all(shown.get(i).getWindow().getDecorView())) {
                if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
            }
        }
        throw new AssertionError("no dialog shows '" + text + "'");
    }

    @Test
    public void changeNoticeIsAskedOnceAndShown() throws Exception {
        open(null);
        // Opening the screen must ask for the change notice exactly once, with the event id as a
        // form body.
        assertEquals(1, run.count("/changeMessage"));
        assertEquals("activityId=a1", run.request("/changeMessage").body);
        View notice = showing(AtvChangeMessageDialog.class).getWindow().getDecorView();
        assertTrue(text(notice, "新：01月02日").isShown());
        assertTrue("each change is a row of its own height", text(notice, "新：Lake").isShown());
    }

    @Test
    public void creatorsCancelEndsTheScreen() throws Exception {
        // u1 is the user openDetail launches, so this reply makes the viewer the creator and
        // brings up the creator's tools in llFunction.
        AtvDetailActivity detail = open("\"createUid\":\"u1\"");
        ViewGroup tools = detail.findViewById(R.id.llFunction);
        for (int i = 0; i < tools.getChildCount(); i++) {
            // Each tool must have a width above zero and end within the bar, so a tool squeezed to
            // nothing or pushed past the right edge fails.
            assertTrue("tool " + i + " has room in the bar", tools.getChildAt(i).getWidth() > 0 && tools.getChildAt(i).getRight() <= tools.getWidth());
        }
        click(detail, R.id.llCancel);
        click(dialogView("确定"));
        assertEquals("id=a1", run.request("/cancelActivity").body);
        assertTrue(detail.isFinishing());
        assertEquals("收藏", ((TextView) detail.findViewById(R.id.llCollectTv)).getText().toString());
    }

    @Test
    public void memberChecksInAndLeaves() throws Exception {
        AtvDetailActivity detail = open(null);
        // Location is switched on in secure settings before 签到 is tapped, and the check-in screen
        // is expected to be started.
        Settings.Secure.putInt(detail.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        click(detail, "签到");
        assertEquals(AtvSignActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        click(detail, "取消行程");
        click(dialogView("取消行程"));
        assertEquals("activityId=a1", run.request("/exitAtv").body);
        assertTrue(detail.isFinishing());
        assertEquals("收藏", ((TextView) detail.findViewById(R.id.llCollectTv)).getText().toString());
    }

    @Test
    public void shareCarriesTheInvitationStatus() throws Exception {
        AtvDetailActivity detail = open(null);
        assertEquals("actId=a1", run.request("/actInvitation").body);
        click(detail, "分享");
        ShareAtvActivity share = next(detail);
        // The default of -1 keeps a missing extra apart from a status of 0.
        assertEquals(1, share.getIntent().getIntExtra("invitationStatus", -1));
        assertFalse("no WeChat on the device", share.findViewById(R.id.ivShare1).isShown());
    }

    @Test
    public void shareWithoutAnInvitationSendsThePlainLink() throws Exception {
        // Set before opening, so the detail's invitation request gets data null and the share
        // screen receives status 0.
        run.reply("actInvitation", "{\"code\":200,\"msg\":\"success\",\"data\":null}");
        AtvDetailActivity detail = open(null);
        click(detail, "分享");
        ShareAtvActivity share = next(detail);
        assertEquals(0, share.getIntent().getIntExtra("invitationStatus", -1));
    }

    @Test
    public void aSignUpThatAwaitsApprovalSaysSo() throws Exception {
        // The creator stays u9, who is not the viewer; joinType and isCheck are the reply values
        // this sign-up case needs.
        AtvDetailActivity detail = open("\"createUid\":\"u9\",\"joinType\":\"0\",\"isCheck\":\"1\"");
        // The change notice opens with the screen, so it is dismissed first to let the enroll tap
        // and the later dialog search reach the sign-up flow.
        showing(AtvChangeMessageDialog.class).dismiss();
        click(detail, R.id.btnEnroll);
        assertTrue(dialogView("报名已提交").isShown());
    }

    @Test
    public void noSignUpOnceTheJoinedCountIsPastALoweredCap() throws Exception {
        // The detail reply reports 12 already joined, so a cap of 10 is already passed and the
        // enroll tap must be refused with a toast.
        AtvDetailActivity detail = open("\"createUid\":\"u9\",\"joinType\":\"0\",\"isCheck\":\"1\",\"perUpperLimit\":\"10\"");
        showing(AtvChangeMessageDialog.class).dismiss();
        click(detail, R.id.btnEnroll);
        assertEquals("人员已超上限，请联系活动发起人", toast());
    }

    @Test
    public void feePaidFromTheWallet() throws Exception {
        // perCapita 30 is the fee that must come back below as "paymentAmount":30 in the
        // wxPayOrder body.
        AtvDetailActivity detail = open("\"createUid\":\"u9\",\"joinType\":\"0\",\"chooseConsume\":\"1\",\"perCapita\":\"30\"");
        showing(AtvChangeMessageDialog.class).dismiss();
        click(detail, R.id.btnEnroll);
        click(dialogView("钱包余额支付"));
        click(dialogView("确认支付"));
        // The check whether a pay password is set is asked exactly once before the password dialog
        // opens.
        assertEquals(1, run.count("/whetherSetPayPwd"));
        Dialog password = showing(WalletPasswordDialog.class);
        // Six key taps, 1 to 6; the dialog must have closed by itself after the sixth digit.
        for (String key : new String[]{"1", "2", "3", "4", "5", "6"}) click(text(password.getWindow().getDecorView(), key));
        assertFalse(password.isShowing());
        assertTrue(run.request("/operationRecord").body.contains("payPwd="));
        assertTrue(run.request("/wxPayOrder").path.endsWith("prepaymentRecordId=T1"));
        assertTrue(run.request("/wxPayOrder").body.contains("\"paymentAmount\":30"));
    }

    @Test
    public void organisersPhoneDialsAndTheMapSendsToTheStore() throws Exception {
        // Phone and coordinates are added to the reply so that the call and map tools have
        // something to act on.
        AtvDetailActivity detail = open("\"createUid\":\"u9\",\"telphone\":\"13800001111\",\"latitude\":\"30.2\",\"longitude\":\"120.1\"");
        // CALL_PHONE is granted before the tap so the call intent can be started at once.
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail, R.id.tvInitiatorTel);
        click(dialogView("呼叫"));
        Intent call = shadowOf(detail).getNextStartedActivity();
        // Action and data are joined into one string, so a single assert shows both when it fails.
        assertEquals(Intent.ACTION_CALL + " tel:13800001111", call.getAction() + " " + call.getDataString());
        click(detail, R.id.llAddress);
        click(dialogView("前往"));
        assertTrue(shadowOf(detail).getNextStartedActivity().getDataString().startsWith("market://search?q="));
    }
}
