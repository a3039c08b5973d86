package com.britetia.policy;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.britetia.AppRun;
import com.britetia.R;
import com.britetia.activity.MainActivity;
import com.britetia.activity.govservice.GovServiceListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The service hall's answer rows hold the views their adapter fills, and a chosen government body filters them. */
@RunWith(RobolectricTestRunner.class)
public class GovServiceHallTest {
    private AppRun app;

    @Before
    public void start() throws Exception {
        app = AppRun.with("policy");
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void answersShowAndAChosenBodyFiltersThem() throws Exception {
        MainActivity main = (MainActivity) app.launch("u1");
        AppRun.click(main, "更多服务");
        Activity services = AppRun.next(main);
        AppRun.click(services, "Service hall");
        GovServiceListActivity hall = AppRun.next(services);
        AppRun.text(hall, "How to register a trademark?");
        AppRun.text(hall, "Apply online at the bureau");
        AppRun.text(hall, "等待回复中~");
        AppRun.click(hall, R.id.rlSelectOrg);
        Dialog bodies = ShadowDialog.getLatestDialog();
        ListView list = bodies.findViewById(R.id.gvGovList);
        list.performItemClick(list.getChildAt(1), 1, 1);
        AppRun.click(bodies.findViewById(R.id.tvSave));
        assertTrue(app.request("/govProblemList").body.startsWith("{\"govIds\":[\"g2\"]"));
    }
}
