/*
 * Tests the policy and service screens under Robolectric as user u1. Each test gets a fresh AppRun
 * on the policy fixtures from start, and may override a server reply before launching. It then
 * drives the screens with click, next and type, and checks the bodies sent, request counts and the
 * texts shown.
 */
package com.britetia.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.britetia.AppRun;
import com.britetia.R;
import com.britetia.activity.MainActivity;
import com.britetia.activity.PutOnRecord.OnlineFilingActivity;
import com.britetia.activity.PutOnRecord.PutOnRecordListActivity;
import com.britetia.activity.govservice.GovServiceListActivity;
import com.britetia.activity.policy.PolicyDetailActivity;
import com.britetia.activity.policy.PolicyListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The policy job: an organisation's policy list opens a policy, whose attachment downloads; a filing is checked and sent. */
@RunWith(RobolectricTestRunner.class)
public class PolicyTest {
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
    public void aPolicyDownloadsItsAttachmentAndAFilingIsSent() throws Exception {
        MainActivity main = (MainActivity) app.launch("u1");
        AppRun.click(((RecyclerView) main.findViewById(R.id.rvMyOrg)).getChildAt(0));
        Activity org = AppRun.next(main);
        AppRun.click(org, "政府政策");
        PolicyListActivity list = AppRun.next(org);
        // The list asks for type 1600 entries of organisation o1, which is the first row of
        // rvMyOrg.
        assertTrue(app.request("/policyList").body.contains("\"entityId\":\"o1\",\"type\":1600"));
        AppRun.click(list, "Tax relief for SMEs");
        PolicyDetailActivity policy = AppRun.next(list);
        assertEquals("{\"id\":\"p2\",\"type\":1600}", app.request("/policyListDetail").body);
        AppRun.text(policy, "Export subsidy 2027");
        AppRun.click(policy, R.id.tvDownFile);
        // tvDownFile opens a dialog; text finds its 下载 entry in the dialog's window, and the click
        // confirms the download.
        AppRun.click(AppRun.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下载"));
        // The download is handed on by an intent whose data is the attachment's URL, and
        // Robolectric records that intent in place of starting anything.
        assertEquals("http://files.example/form.pdf", shadowOf(policy).getNextStartedActivity().getDataString());

        // llXsba sits on the policy list screen, which is still alive under the detail screen.
        AppRun.click(list, R.id.llXsba);
        PutOnRecordListActivity records = AppRun.next(list);
        AppRun.text(records, "Solar panel project");
        AppRun.click(records, R.id.tvAddRecord);
        OnlineFilingActivity filing = AppRun.next(records);
        AppRun.click(filing, R.id.tvAddRecord);
        // Pressing tvAddRecord with no project name sends nothing.
        assertEquals("no project name yet", 0, app.count("/commitReply"));
        AppRun.type(filing, R.id.editContent, "Wind farm");
        AppRun.click(filing, R.id.tvAddRecord);
        // creator is the launched user u1, and orgId is the organisation that was opened.
        assertTrue(app.request("/commitReply").body.contains("\"orgId\":\"o1\",\"creator\":\"u1\",\"title\":\"Wind farm\""));
    }

    /** The menu of a policy whose detail failed to load opens nothing, and the screen stays. */
    @Test
    public void theMenuOfAPolicyThatFailedToLoadKeepsTheScreen() throws Exception {
        // Set after start has made app and before launch, so the detail load answers code 500.
        app.reply("policyListDetail", "{\"code\":500,\"msg\":\"busy\"}");
        MainActivity main = (MainActivity) app.launch("u1");
        AppRun.click(((RecyclerView) main.findViewById(R.id.rvMyOrg)).getChildAt(0));
        Activity org = AppRun.next(main);
        AppRun.click(org, "政府政策");
        PolicyListActivity list = AppRun.next(org);
        AppRun.click(list, "Tax relief for SMEs");
        PolicyDetailActivity policy = AppRun.next(list);
        // With no detail loaded, the ivSet menu must neither crash nor close the screen.
        AppRun.click(policy, R.id.ivSet);
        assertFalse(policy.isFinishing());
    }

    /** A service ticked in two groups and then unticked in one is left out of the saved list. */
    @Test
    public void aServiceTickedInTwoGroupsThenUntickedIsNotSaved() throws Exception {
        // The same Service hall entry, id s3, goes into both topics, while the user's own list
        // holds only s1.
        String hall = "{\"id\":\"s3\",\"serviceName\":\"Service hall\",\"type\":1,\"businessType\":1002,\"isDefault\":0,\"serviceIcon\":\"\"}";
        app.reply("serviceList", "{\"code\":200,\"msg\":\"success\",\"data\":[{\"topic\":\"Government\",\"list\":[" + hall + "]},{\"topic\":\"Business\",\"list\":[" + hall + "]}]}");
        app.reply("myServiceList", "{\"code\":200,\"msg\":\"success\",\"data\":[{\"id\":\"s1\",\"type\":1,\"businessType\":1002,\"serviceName\":\"Government services\"}]}");
        MainActivity main = (MainActivity) app.launch("u1");
        AppRun.click(main, "更多服务");
        Activity services = AppRun.next(main);
        AppRun.click(services, R.id.ivTopMore);
        AppRun.click(AppRun.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑"));
        // Ticks Service hall in group 0, then in group 1, then unticks it in group 0, looking the
        // row up again on each pass. An id ticked in two groups and unticked once must be left
        // out, so only s1 is saved.
        for (int group : new int[]{0, 1, 0}) {
            View row = ((ListView) services.findViewById(R.id.lvService)).getChildAt(group);
            AppRun.click(AppRun.text(row, "Service hall"));
        }
        AppRun.click(services, R.id.btnSave);
        assertEquals("{\"list\":[\"s1\"]}", app.request("/editService").body);
    }

    /** The service hall's answer rows hold the views their adapter fills, and a chosen government body filters them. */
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
        // Clicks the second government body (position 1, id 1), after which the problem list
        // request starts with its id g2.
        list.performItemClick(list.getChildAt(1), 1, 1);
        AppRun.click(bodies.findViewById(R.id.tvSave));
        assertTrue(app.request("/govProblemList").body.startsWith("{\"govIds\":[\"g2\"]"));
    }
}
