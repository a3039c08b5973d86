/*
 * Checks the app's start path against a new stub API server for each test, whose address becomes
 * Url's host before anything is launched. startApp builds the launcher activity and passes it to
 * toNextScreen, which advances the main looper until the launcher finishes and then builds
 * whichever activity its last started intent names. StartApp reuses prepareHost and toNextScreen.
 * Each test sets the stored user id before starting, since null ends on login and "u1" ends on the
 * main screen.
 */
package com.britetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.britetia.activity.LoginActivity;
import com.britetia.activity.MainActivity;
import com.britetia.activity.WelcomeActivity;
import com.britetia.global.GlobalKt;
import com.britetia.http.Url;
import com.britetia.stubserver.StubApiServer;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start job: the launcher screen counts down, then opens the login or the main screen, whose five tabs each answer a tap. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StubApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubApiServer();
        // start() returns the address the app must call, and it is set before prepareHost and any
        // launch so that every request reaches this server.
        Url.INSTANCE.setHost(server.start());
        prepareHost();
    }

    /**
     * What the phone does before the app's first screen: creates the manifest's content provider
     * (Picasso takes its context there) and grants the permissions the launcher screen asks for,
     * as a user would.
     */
    static void prepareHost() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.britetia.com.squareup.picasso");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stopServer() {
        server.shutdown();
    }

    static Activity startApp() throws Exception {
        return toNextScreen(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
    }

    /** Lets the launcher screen's countdown run out and opens the screen it starts. */
    static Activity toNextScreen(WelcomeActivity splash) throws Exception {
        // Wall-clock limit of 20 seconds; if the launcher has not finished by then the loop just
        // stops, and with no started intent next is null and next.getComponent() throws.
        long end = System.currentTimeMillis() + 20000;
        while (!splash.isFinishing() && System.currentTimeMillis() < end) {
            // Each pass moves the looper's clock 250 ms forward and runs the tasks that fall due,
            // so a countdown of n seconds takes about 4n passes; the 10 ms real sleep gives other
            // threads, such as the server's replies, time to arrive.
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class named by the intent's component is loaded and checked to be an Activity;
        // asSubclass throws ClassCastException for any other class.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Building with the same intent gives the new screen the extras the launcher sent, and
        // setup takes it through create, start and resume.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void noStoredUserEndsOnTheLoginScreenWhichRefusesAWrongNumber() throws Exception {
        GlobalKt.setUserId(null);
        Activity login = startApp();
        assertTrue(login instanceof LoginActivity);
        assertEquals("the start toasts nothing (such as the analytics library's set-up errors)", 0, ShadowToast.shownToastCount());
        AppRun.type(login, R.id.etAccount, "123");
        AppRun.click(login, R.id.btnCheckCode);
        assertEquals("请输入正确的手机号码", AppRun.toast());
        // No request path begins with /verificationCode, so a number that is too short is refused
        // before anything is sent.
        assertTrue(server.requests().stream().noneMatch(r -> r.path.startsWith("/verificationCode")));
    }

    @Test
    public void backOnTheLauncherScreenOpensNoOtherScreen() throws Exception {
        GlobalKt.setUserId("u1");
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Back is pressed before the countdown ends; ten seconds of looper time then pass, and no
        // screen may have been started.
        splash.onBackPressed();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aStoredUserEndsOnTheMainScreenWithItsFiveTabsEachOnScreenAndTappable() throws Exception {
        GlobalKt.setUserId("u1");
        MainActivity main = (MainActivity) startApp();
        AppRun.settle();
        SmartTabLayout tabs = main.findViewById(R.id.smartTabLayout);
        ViewPager pager = main.findViewById(R.id.vp);
        List<String> names = new ArrayList<>();
        // The pager starts on item 0, so tab 0 is tapped last: every tap then has to move the
        // pager to a different page, which proves the tap took effect.
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            View tab = tabs.getTabAt(i);
            names.add(((TextView) tab.findViewById(R.id.custom_tab_main_text)).getText().toString());
            Rect seen = new Rect();
            // A tab counts as on screen only when its visible rect is as wide and as high as the
            // tab itself, so a partly clipped tab fails.
            assertTrue("tab " + i + " on screen", tab.getGlobalVisibleRect(seen) && seen.width() == tab.getWidth() && seen.height() == tab.getHeight());
            AppRun.click(tab);
            assertEquals(i, pager.getCurrentItem());
        }
        // The names are collected in tap order, which is why 首页, tab 0, comes last.
        assertEquals(Arrays.asList("圈子", "商机", "消息", "我的", "首页"), names);
    }
}
