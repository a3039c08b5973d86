/*
 * Checks the ways the app is entered from outside: a Xiaomi push tapped in the tray, a link that
 * WeChat hands to WXEntryActivity, and the login and share screens when WeChat and WeWork are
 * installed. The push and WeChat tests call the receiver and the entry activity directly, then
 * follow the intents they start. The share test runs under WeChatPhone, which installs both
 * clients before the app's own onCreate. Each test gets a fresh run with the "outside" replies.
 */
package com.britetia;

import static com.britetia.AppRun.click;
import static com.britetia.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.britetia.MyReceiver.MyXiaoMiPushMessageReceiver;
import com.britetia.activity.MainActivity;
import com.britetia.activity.business.BusinessDetailActivity;
import com.britetia.global.GlobalKt;
import com.britetia.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

/** Outside entry points: a push click, WeChat's link back to the app, and sharing through installed clients. */
@RunWith(RobolectricTestRunner.class)
public class OutsideTest {
    /** A phone on which WeChat and WeWork are installed before the app starts. */
    public static class WeChatPhone extends App {
        @Override
        public void onCreate() {
            // Both package names are installed, so both the WeChat login and the WeWork share row
            // have a client.
            for (String name : new String[]{"com.tencent.mm", "com.tencent.wework"}) {
                PackageInfo client = new PackageInfo();
                client.packageName = name;
                // Each fake client gets one signature, so any code that reads the package's
                // signatures finds one.
                client.signatures = new Signature[]{new Signature("0102")};
                shadowOf(getPackageManager()).installPackage(client);
            }
            // super.onCreate runs after the installs, so the app's own start-up already sees both
            // clients.
            super.onCreate();
        }
    }

    private AppRun run;

    @Before
    public void start() throws Exception {
        run = AppRun.with("outside");
    }

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void aXiaomiPushOfMsgType8002OpensTheMessagesTab() throws Exception {
        // The brand is set to Xiaomi before launch.
        ShadowBuild.setBrand("Xiaomi");
        Activity running = run.launch("u1");
        MiPushMessage push = new MiPushMessage();
        // The payload is a JSON string under this extra key, with msgType 8002 and every id left
        // empty.
        push.getExtra().put("COM_YQLW_HMSPUSH_MSG", "{\"msgType\":8002,\"sendType\":0,\"activityId\":\"\",\"orgId\":\"\",\"orgType\":0}");
        // The receiver is called directly with the application context, just as a tapped
        // notification would trigger it.
        new MyXiaoMiPushMessageReceiver().onNotificationMessageClicked(RuntimeEnvironment.getApplication(), push);
        // The click must bring up a new MainActivity above the running one.
        MainActivity main = next(running);
        // msgType 8002 must land on page 3 of the main pager.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
    }

    @Test
    public void aLinkThatWeChatHandsBackOpensItsDetailThroughTheMainScreen() throws Exception {
        // Nothing is launched through AppRun here, so the user id is set on the global state
        // directly.
        GlobalKt.setUserId("u1");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        // The link carries jumpType 11 and serviceId b7, which must reach the detail screen as its
        // id.
        req.message.messageExt = "https://h5.app.example/openDetail?jumpType=11&serviceId=b7";
        entry.onReq(req);
        Intent link = shadowOf(entry).getNextStartedActivity();
        // The intent is resolved through the package manager, so this checks the app's declared
        // intent filters, not a class name.
        ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        // The null check makes an unresolved intent fail this assert instead of throwing.
        assertEquals(MainActivity.class.getName(), screen == null ? null : screen.activityInfo.name);
        // The resolved class is set on the intent, and MainActivity is built from it to see what
        // it forwards to.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link.setClassName(entry, screen.activityInfo.name)).setup().get();
        Intent detail = shadowOf(main).getNextStartedActivity();
        // The main screen must go on to the business detail screen with id "b7".
        assertEquals(BusinessDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("b7", detail.getStringExtra("id"));
    }

    @Test
    @Config(application = WeChatPhone.class)
    public void withWeChatAndWeWorkInstalledTheWeChatLoginShowsAndBothShareRowsShare() throws Exception {
        // With no user, launch shows the screen with tvWx, which must be visible now that WeChat
        // is installed.
        assertTrue(run.launch(null).findViewById(R.id.tvWx).isShown());
        MainActivity main = (MainActivity) run.launch("u1");
        click(main, "我的");
        click(main, R.id.llUserInfo);
        Activity card = next(main);
        // ll_4 and ll_1 are the two client rows checked in the share dialog.
        for (int row : new int[]{R.id.ll_4, R.id.ll_1}) {
            // The share dialog is opened again on each pass because tapping a row closes it.
            click(card, R.id.llCardShare);
            Dialog share = ShadowDialog.getLatestDialog();
            View client = share.findViewById(row);
            // The row must be both visible and laid out with a height, not just present.
            assertTrue(client.isShown() && client.getHeight() > 0);
            click(client);
            // Tapping a client row must close the share dialog.
            assertFalse(share.isShowing());
        }
    }
}
