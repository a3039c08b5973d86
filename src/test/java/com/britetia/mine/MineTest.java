/*
 * Drives the 我的 tab and the profile screen under Robolectric, using an AppRun harness that each
 * test builds from the "mine" data and that is stopped after it. The first test reads the shown
 * profile and checks that a blank name is not sent. It then changes the avatar, name and birthday
 * and reads back the JSON body recorded for /realNameInfo. The second test makes the profile load
 * fail and checks that the identity-authentication tap starts no screen. The avatar is picked
 * through UploadTest.pickFromGallery, so both classes share its dialog steps.
 */
package com.britetia.mine;

import static com.britetia.AppRun.click;
import static com.britetia.AppRun.next;
import static com.britetia.AppRun.picture;
import static com.britetia.AppRun.text;
import static com.britetia.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;

import com.britetia.AppRun;
import com.britetia.R;
import com.contrarywind.view.WheelView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The mine job: the tab shows the profile, and the profile screen saves the edited name and birthday with a new avatar. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private AppRun app;

    @Before
    public void start() throws Exception {
        app = AppRun.with("mine");
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void theProfileIsShownAndSavedWithANewAvatar() throws Exception {
        Activity main = app.launch("u1");
        click(main, "我的");
        text(main, "Acme  Engineer");
        assertEquals("15", ((android.widget.TextView) main.findViewById(R.id.tvMineAccountSize)).getText().toString());
        click(main, R.id.rlMyInfo);
        Activity profile = next(main);
        assertEquals("Test User", ((android.widget.TextView) profile.findViewById(R.id.edRealName)).getText().toString());

        type(profile, R.id.edRealName, " ");
        click(profile, R.id.tvFunction);
        // A name of a single space counts as blank, so the save click sends nothing and no
        // /realNameInfo request is recorded.
        assertEquals("a blank name is not saved", 0, app.count("/realNameInfo"));

        // The picture is uploaded before the save, and the sent avatarUrl must point at that
        // upload.
        UploadTest.pickFromGallery(profile, R.id.rlUserUrl, picture(Color.GREEN));
        type(profile, R.id.edRealName, "李四");
        click(profile, R.id.tvSetBirthday); // the picker opens on the saved 1990-05-20
        ((WheelView) profile.getWindow().getDecorView().findViewById(R.id.day)).setCurrentItem(20);
        // Wheel items count from zero, so item 20 is day 21 and confirming makes the sent birthday
        // 1990-05-21.
        click(profile, "完成");
        click(profile, R.id.tvFunction);
        JSONObject sent = new JSONObject(app.request("/realNameInfo").body);
        assertEquals("李四", sent.getString("realName"));
        assertEquals("Acme", sent.getString("company"));
        assertEquals("1990-05-21 00:00:00", sent.getString("birthday"));
        String avatar = sent.getString("avatarUrl");
        assertTrue(avatar, avatar.startsWith("http://img.example.org/"));
        // Stripping the host part leaves the stored name, which must be a real file in the upload
        // folder, so the sent address names the picture actually uploaded.
        assertTrue(new File(app.uploads.folder(), avatar.substring("http://img.example.org/".length())).isFile());
    }

    @Test
    public void identityAuthenticationWaitsForAProfileThatFailedToLoad() throws Exception {
        // The reply is set before launch, so the very first profile load already gets the code-500
        // answer.
        app.reply("mineInfo", "{\"code\":500,\"msg\":\"服务繁忙\"}");
        Activity main = app.launch("u1");
        click(main, "我的");
        click(main, R.id.llAuthUser);
        // No started activity means the tap stays put instead of opening authentication without a
        // loaded profile.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
