package com.britetia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.britetia.activity.WelcomeActivity;
import com.britetia.global.GlobalKt;
import com.britetia.http.Url;
import com.britetia.stubserver.StubApiServer;
import com.britetia.stubserver.StubUploadServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, as the README's start command runs it: Robolectric creates App and
 * launches the launcher screen, with the stand-in API server on 127.0.0.1 behind it (replies from
 * the folder that britetia.stub.replies names) and the upload stand-in (files kept in the folder
 * that britetia.stub.uploads names). The app runs on as it does; each screen it reaches
 * is printed and saved as a screenshot under target/screens. -Dstart.user=ID starts with a stored
 * user. Not a test: surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubApiServer server = new StubApiServer();
        Url.INSTANCE.setHost(server.start());
        System.out.println("stand-in API server: " + Url.INSTANCE.getHost());
        StubUploadServer uploads = new StubUploadServer();
        Url.INSTANCE.setUploadHost(uploads.start());
        StartTest.prepareHost();
        String user = System.getProperty("start.user", "");
        GlobalKt.setUserId(user.isEmpty() ? null : user);
        try {
            WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            save(splash, 1);
            save(StartTest.toNextScreen(splash), 2);
        } finally {
            server.shutdown();
            uploads.shutdown();
        }
    }

    private static void save(Activity screen, int index) throws Exception {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, index + "-" + screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + index + ": " + screen.getClass().getName() + " -> " + file.getPath());
    }
}
