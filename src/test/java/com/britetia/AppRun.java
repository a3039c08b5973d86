package com.britetia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.britetia.global.GlobalKt;
import com.britetia.greendao.DaoMaster;
import com.britetia.greendao.DaoSession;
import com.britetia.http.Url;
import com.britetia.stubserver.StubApiServer;
import com.britetia.stubserver.StubUploadServer;
import com.britetia.utils.greendaoUtils.DaoManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: runs the app from its launcher screen as a user would, with the stand-in API server
 * answering from the start's replies (stubs/replies) and a job's own (src/test/resources/replies/JOB),
 * the job's replacing the start's where both hold a path. Uploads go to the upload stand-in, which
 * keeps the files in a folder of its own.
 */
public final class AppRun {
    public final StubApiServer server;
    public final File replies;
    public final StubUploadServer uploads;

    private AppRun(File replies) throws IOException {
        this.replies = replies;
        freshDatabase();
        server = new StubApiServer(replies);
        Url.INSTANCE.setHost(server.start());
        uploads = new StubUploadServer(Files.createTempDirectory("uploads").toFile());
        Url.INSTANCE.setUploadHost(uploads.start());
        StartTest.prepareHost();
    }

    /**
     * Empties the app's local database, as on a new install: the database stays open across the tests
     * of one JVM (App opens it once per process), and one test's cached replies would show in the next.
     */
    private static void freshDatabase() {
        DaoSession session = DaoManager.getInstance().getDaoSession();
        DaoMaster.dropAllTables(session.getDatabase(), true);
        DaoMaster.createAllTables(session.getDatabase(), true);
        session.clear();
    }

    /** Starts the stand-in server with the replies of [job] (a folder under src/test/resources/replies, or null). */
    public static AppRun with(String job) throws IOException {
        File dir = Files.createTempDirectory("replies").toFile();
        copy(new File("stubs/replies"), dir);
        if (job != null) copy(new File("src/test/resources/replies/" + job), dir);
        return new AppRun(dir);
    }

    private static void copy(File from, File to) throws IOException {
        File[] files = from.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isFile()) Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Sets the reply of [path] (such as "activityDetail") from here on. */
    public void reply(String path, String json) throws IOException {
        Files.write(new File(replies, path + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    public void stop() {
        server.shutdown();
        uploads.shutdown();
    }

    /** From the launcher screen to the screen it opens: the main screen for a stored [user], else the login screen. */
    public Activity launch(String user) throws Exception {
        GlobalKt.setUserId(user);
        Activity screen = StartTest.startApp();
        settle();
        return screen;
    }

    /** Lets the main thread run until the requests sent so far have been answered and handled. */
    public static void settle() throws Exception {
        settle(300);
    }

    /** Runs the main thread for at least [ms], then on while the app's requests are still out (up to 10 s more). */
    public static void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        long limit = end + 10000;
        do {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end || (requestsOut() > 0 && System.currentTimeMillis() < limit));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The app's requests (com.britetia.http's client) sent and not yet handed to their callbacks. */
    private static int requestsOut() throws Exception {
        java.lang.reflect.Field client = Class.forName("com.britetia.http.HttpKt").getDeclaredField("client");
        client.setAccessible(true);
        return ((okhttp3.OkHttpClient) client.get(null)).dispatcher().runningCallsCount();
    }

    /** Creates and shows the screen that [from] (or else the application) started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        T opened = (T) Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return opened;
    }

    public static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** The first shown view under [root] whose text is [text], else the first whose text contains it. */
    public static TextView text(View root, String text) {
        for (View v : all(root)) {
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        }
        for (View v : all(root)) {
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        }
        throw new AssertionError("no shown text '" + text + "'");
    }

    public static TextView text(Activity screen, String text) {
        return text(screen.getWindow().getDecorView(), text);
    }

    /** Clicks as a finger would: the view, or the nearest clickable view around it. */
    public static void click(View v) throws Exception {
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        target.performClick();
        settle();
    }

    /** Taps [screen] by position where [target] lies, brought on screen first: whatever view is there takes the tap. */
    public static void tap(Activity screen, View target) throws Exception {
        target.requestRectangleOnScreen(new Rect(0, 0, target.getWidth(), target.getHeight()), true);
        settle();
        int[] at = new int[2];
        target.getLocationInWindow(at);
        assertTrue("on screen with room: " + target.getWidth() + "x" + target.getHeight(), target.getWidth() > 0 && target.getHeight() > 0);
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        View window = screen.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Drags a finger over target at x, from y to y, as a pull down to refresh or up to load more. */
    public static void drag(View target, float x, float from, float to) throws Exception {
        drag(target, x, from, to, 0);
    }

    /** The same, with the finger first held still for [hold] ms, as a long press that picks up a row to move. */
    public static void drag(View target, float x, float from, float to, long hold) throws Exception {
        long t = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        if (hold > 0) settle(hold);
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + hold + 10, MotionEvent.ACTION_MOVE, x, from + Math.signum(to - from) * 40, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + hold + 20, MotionEvent.ACTION_MOVE, x, to, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + hold + 30, MotionEvent.ACTION_UP, x, to, 0));
        settle();
    }

    public static void click(Activity screen, int id) throws Exception {
        click(screen.findViewById(id));
    }

    public static void click(Activity screen, String text) throws Exception {
        click(text(screen, text));
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The last request to [path] (such as "/login"); fails if none was sent. */
    public StubApiServer.Request request(String path) {
        List<StubApiServer.Request> all = server.requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            String p = all.get(i).path;
            if (p.equals(path) || p.startsWith(path + "?")) return all.get(i);
        }
        throw new AssertionError("no request to " + path);
    }

    /** How many requests to [path] were sent. */
    public int count(String path) {
        int n = 0;
        for (StubApiServer.Request r : server.requests()) if (r.path.equals(path) || r.path.startsWith(path + "?")) n++;
        return n;
    }

    /** Hands the result that [child] finished with back to [parent], which started it for a result, as Android does. */
    public static void returnResult(Activity child, Activity parent) throws Exception {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** Answers the gallery or camera that [screen] asked last with [file], as the user's pick. */
    public static void pick(Activity screen, File file) throws Exception {
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
    }

    /** A small PNG of one colour, as a picture on the device. */
    public static File picture(int color) throws IOException {
        File file = File.createTempFile("picture", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
