/*
 * Walks one user, under Robolectric, through screens reached from the home screen: an
 * organisation's showroom and hot list, and the reward screen of a notice. A fresh AppRun on the
 * other fixtures is made before the test and stopped after it. The test checks the request bodies
 * the screens sent and the texts they show.
 */
package com.britetia.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.britetia.AppRun;
import com.britetia.R;
import com.britetia.activity.MainActivity;
import com.britetia.activity.hot.HotDetailActivity;
import com.britetia.activity.reward.RewardUserActivity;
import com.britetia.activity.showroom.ProductDetailActivity;
import com.britetia.activity.showroom.ShowroomListActivity;
import com.britetia.utils.widgets.PaymentBlueDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Other screens: an organisation's showroom opens a product, its hot list shows the day's score; a notice's reward offers the picked amount. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    private AppRun app;

    @Before
    public void start() throws Exception {
        app = AppRun.with("other");
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void showroomHotAndReward() throws Exception {
        MainActivity main = (MainActivity) app.launch("u1");
        AppRun.click(((RecyclerView) main.findViewById(R.id.rvMyOrg)).getChildAt(0));
        Activity org = AppRun.next(main);
        AppRun.click(org, "产品展厅");
        ShowroomListActivity showroom = AppRun.next(org);
        // The showroom asks for policy list entries of type 1500 for organisation o1. The detail
        // request then carries the product id pr1 with the same type.
        assertTrue(app.request("/policyList").body.contains("\"entityId\":\"o1\",\"type\":1500"));
        AppRun.click(showroom, "Oak desk");
        ProductDetailActivity product = AppRun.next(showroom);
        assertEquals("{\"id\":\"pr1\",\"type\":1500}", app.request("/policyListDetail").body);
        AppRun.text(product, "Oak desk");
        ((RecyclerView) showroom.findViewById(R.id.rv_recyclerview)).scrollToPosition(1);
        AppRun.settle();
        AppRun.text(showroom, "Steel chair");

        AppRun.click(org, R.id.llHot);
        HotDetailActivity hot = AppRun.next(org);
        assertTrue(app.request("/orgHotList").body.contains("\"orgId\":\"o1\""));
        AppRun.text(hot, "今日增加7分");
        AppRun.text(hot, "Event held");

        AppRun.click(AppRun.text(main, "Spring meeting"));
        Activity notice = AppRun.next(main);
        AppRun.click(notice, R.id.tvReward);
        RewardUserActivity reward = AppRun.next(notice);
        assertEquals("Well written", ((EditText) reward.findViewById(R.id.edtBlessWord)).getText().toString());
        AppRun.click(reward, R.id.tvOk);
        // Pressing tvOk before an amount is picked opens no payment dialog. After packageSize3 is
        // picked it opens, showing 5.00.
        assertTrue("no amount picked yet", !(ShadowDialog.getLatestDialog() instanceof PaymentBlueDialog));
        AppRun.click(reward, R.id.packageSize3);
        AppRun.click(reward, R.id.tvOk);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof PaymentBlueDialog && pay.isShowing());
        AppRun.text(pay.getWindow().getDecorView(), "5.00");
    }
}
