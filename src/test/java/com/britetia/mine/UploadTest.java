/*
 * Checks identity-card submission under Robolectric with native graphics, using an AppRun harness
 * that each test builds from the "upload" data. The test first submits a ten-digit ID number and
 * checks that nothing is sent. It then picks a front and a back picture through the screen's own
 * dialog, enters a full ID number and reads the form-encoded body recorded for /bindingUserIdCard.
 * The two sent addresses must differ, and each must name a file in the harness's upload folder.
 * pickFromGallery and param have package access, so other tests such as the profile one reuse
 * them.
 */
package com.britetia.mine;

import static com.britetia.AppRun.click;
import static com.britetia.AppRun.next;
import static com.britetia.AppRun.pick;
import static com.britetia.AppRun.picture;
import static com.britetia.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;

import com.britetia.AppRun;
import com.britetia.R;
import com.britetia.activity.mine.RealNameUpPicActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** Uploads: picked pictures go through the upload stand-in, and the screen sends the addresses built from its keys. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadTest {
    private AppRun app;

    @Before
    public void start() throws Exception {
        app = AppRun.with("upload");
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Returns the URL-decoded value of the first pair whose text starts with the name plus "=", so
     * faceUrl cannot match a longer name. For example, param("a=1&b=x%20y", "b") gives "x y". A
     * missing name fails the test, and the message includes the whole form.
     */
    static String param(String form, String name) throws Exception {
        for (String pair : form.split("&")) {
            if (pair.startsWith(name + "=")) return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
        }
        throw new AssertionError("no " + name + " in " + form);
    }

    /** Picks [picture] from the gallery through the screen's own dialog after a click on [id]. */
    static void pickFromGallery(Activity screen, int id, File picture) throws Exception {
        // Order matters: the click opens the screen's dialog, btnPhoto in that latest dialog
        // starts the gallery request, and only then can pick answer it with the file.
        click(screen, id);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnPhoto));
        pick(screen, picture);
    }

    @Test
    public void realNameSubmitSendsTheAddressesOfBothUploadedCardPictures() throws Exception {
        Activity main = app.launch("u1");
        click(main, "我的");
        click(main, R.id.llAuthUser);
        RealNameUpPicActivity screen = next(main);
        type(screen, R.id.etUserName, "张三");
        type(screen, R.id.etUserCard, "1101051949");
        click(screen, R.id.tvSubmit);
        // The assertion message names the ten-digit ID number as the reason the submit records no
        // /bindingUserIdCard request.
        assertEquals("a wrong ID number is not sent", 0, app.count("/bindingUserIdCard"));

        pickFromGallery(screen, R.id.rlCardZm, picture(Color.RED));
        pickFromGallery(screen, R.id.rlCardFm, picture(Color.BLUE));
        // An eighteen-character number with both card sides already uploaded lets the submit go
        // through.
        type(screen, R.id.etUserCard, "11010519491231002X");
        click(screen, R.id.tvSubmit);
        String form = app.request("/bindingUserIdCard").body;
        assertEquals("张三", param(form, "realName"));
        String face = param(form, "faceUrl"), back = param(form, "backUrl");
        // Distinct addresses show that each card side got its own upload rather than one shared
        // result.
        assertNotEquals(face, back);
        for (String url : new String[]{face, back}) {
            assertTrue(url, url.startsWith("http://img.example.org/"));
            assertTrue(url, new File(app.uploads.folder(), url.substring("http://img.example.org/".length())).isFile());
        }
    }
}
