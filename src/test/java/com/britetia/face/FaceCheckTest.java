/*
 * Follows real-name authentication to the face liveness check as user u1, using the "face"
 * replies. The first tap is refused under the reply's count of tries today. The reply is then
 * replaced with a count of 0 and the real-name screen reopened, so the tap starts the liveness
 * activity. The test then checks the actions the face SDK was given and the toast it ends on.
 */
package com.britetia.face;

import static com.britetia.AppRun.click;
import static com.britetia.AppRun.next;
import static com.britetia.AppRun.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.britetia.AppRun;
import com.britetia.R;
import com.britetia.activity.baiduFace.FaceLivenessExpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The face check of real-name authentication: from the real-name screen to the liveness check, which
 * sets up its actions and thresholds and stops where the face SDK, licensed for no device here, refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceCheckTest {
    private AppRun app;

    @Before
    public void start() throws Exception {
        app = AppRun.with("face");
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void theFaceCheckOpensWithItsActionsAndStopsAtTheUnlicensedSdk() throws Exception {
        Activity main = app.launch("u1");
        click(main, "我的");
        click(main, R.id.llAuthUser);
        Activity realName = next(main);
        click(realName, R.id.llUserFace);
        assertNull("three failures today keep the face check shut",
                shadowOf(realName).getNextStartedActivity());

        // todayAuthNumber 0 means no tries used today, so the face check is allowed.
        app.reply("userAuthInfo", "{\"code\":200,\"msg\":\"success\",\"data\":{\"realName\":\"Test User\","
                + "\"idCard\":\"110105********002X\",\"authStatus\":1,\"todayAuthNumber\":0}}");
        // Leaves the real-name screen and opens it again, so it reads the replaced reply.
        click(realName, R.id.imgView);
        click(main, R.id.llAuthUser);
        realName = next(main);
        click(realName, R.id.llUserFace);
        // peek leaves the intent queued, so next() below can still start it.
        Intent face = shadowOf(realName).peekNextStartedActivity();
        assertEquals(FaceLivenessExpActivity.class.getName(), face.getComponent().getClassName());
        // resolveActivity gives null for an activity that the manifest does not declare.
        assertNotNull("declared in the manifest", realName.getPackageManager().resolveActivity(face, 0));
        next(realName);
        // The list must hold exactly these three actions in this order: eye, mouth, then head
        // right.
        assertEquals(Arrays.asList(LivenessTypeEnum.Eye, LivenessTypeEnum.Mouth, LivenessTypeEnum.HeadRight),
                FaceSDKManager.getInstance().getFaceConfig().getLivenessTypeList());
        // The SDK refuses to initialise here, and the screen reports it with this toast.
        assertEquals("初始化失败", toast());
    }
}
