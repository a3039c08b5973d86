/*
 * Drives the app's organisation screens end to end under Robolectric, as a user would. Each test
 * builds its own AppRun on the organisations fixtures and replaces any server reply it needs with
 * app.reply before the step that loads it. It then walks from screen to screen with click and
 * next, and checks the request bodies the app sent, its toasts and what the screens show.
 */
package com.britetia.org;

import static com.britetia.AppRun.click;
import static com.britetia.AppRun.next;
import static com.britetia.AppRun.tap;
import static com.britetia.AppRun.text;
import static com.britetia.AppRun.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.AppRun;
import com.britetia.R;
import com.britetia.global.GlobalKt;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Organisations: from my organisations to one I am not in, and the application to join it; an admin's account row and photos; the creator's apply-info field type. */
@RunWith(RobolectricTestRunner.class)
public class OrganisationJobTest {
    /**
     * One organisation's info reply with a single %d for isOrg, which String.format fills: 1 shows
     * the account row and 0 hides it. Test four edits this string with String.replace on the exact
     * texts "authStatus":2 and [2,3,4,6,15]. replace returns the string unchanged when a text is
     * not found, so changing those parts here quietly changes what that test checks.
     */
    private static final String ACCOUNT_ORG = "{\"code\":200,\"msg\":\"success\",\"data\":{\"id\":\"o1\",\"orgName\":\"Hill Walkers\","
            + "\"orgType\":3,\"isOrg\":%d,\"authStatus\":2,\"peopleNumber\":12,\"calorificValue\":\"88\",\"managerAuthList\":[2,3,4,6,15],"
            + "\"attentionStatus\":\"1\",\"orgSearch\":1,\"orgAccountBalance\":\"12.5\",\"isAccountSeeAdmin\":1,\"isSeeAccount\":0,"
            + "\"fansUrlList\":[],\"userUrlList\":[],\"birthdayUerList\":[],\"todayUserBirthday\":[]}}";
    /**
     * Each test assigns this as its first step, before any reply is set, and stop releases it
     * after the test.
     */
    private AppRun app;

    @After
    public void stop() {
        app.stop();
    }

    /** From the start to 我的组织, as a stored user. */
    private Activity myOrganisations() throws Exception {
        Activity main = app.launch("u1");
        click(main, "我的");
        click(main, R.id.rlMineOrg);
        return next(main);
    }

    /**
     * Fill colour of an icon's drawable, read as the default colour of its ColorStateList. The
     * cast fails the test with ClassCastException if the drawable is not a GradientDrawable.
     */
    private static int colour(Activity screen, int icon) {
        return ((GradientDrawable) ((ImageView) screen.findViewById(icon)).getDrawable()).getColor().getDefaultColor();
    }

    @Test
    public void aUserAppliesToJoinAnOrganisationWithTheFormItAsksFor() throws Exception {
        app = AppRun.with("organisations");
        Activity mine = myOrganisations();
        click(mine, "Hill Walkers");
        Activity org = next(mine);
        // The info request is form-encoded, with the tapped organisation's id o1 as its only
        // field.
        assertEquals("orgId=o1", app.request("/newGetOrgInfo").body);
        text(org, "活跃会员12人");
        assertNotEquals("the invite bar's 同意 and 拒绝 look alike", colour(org, R.id.ivInviteOk), colour(org, R.id.ivInviteNo));
        click(org, "圈子");
        text(org, "Trail Circle");
        click(org, "申请加入");
        Activity form = next(org);
        RecyclerView rows = form.findViewById(R.id.rvApplyInfoList);
        // The apply form loaded three fields, and the later steps reach them by child index.
        assertEquals(3, rows.getAdapter().getItemCount());

        GlobalKt.setForeground(true); // as the app keeps it while one of its screens is in front
        // Submitting while the company field is still empty gives the toast 请输入公司 and sends
        // nothing, as the zero count of /orgInvitationJoin proves.
        click(form, R.id.tvSubmit);
        assertEquals("请输入公司", toast());
        assertEquals(0, app.count("/orgInvitationJoin"));

        ((EditText) rows.getChildAt(1).findViewById(R.id.editInput)).setText("Acme Ltd");
        click(form, R.id.tvSubmit);
        JSONObject sent = new JSONObject(app.request("/orgInvitationJoin").body);
        assertEquals("o1", sent.getString("orgId"));
        JSONArray fields = sent.getJSONArray("orgFieldContent");
        // The first field is never typed here yet is sent as Li Lei, so the form arrives with it
        // filled; fields go out in row order.
        assertEquals("Li Lei", fields.getJSONObject(0).getString("fieldContent"));
        assertEquals("Acme Ltd", fields.getJSONObject(1).getString("fieldContent"));
        assertEquals("申请成功", toast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void anAdminSeesTheAccountBalanceAndDeletesATickedPhotoAndAMemberSeesNoBalanceWhenOnlyAdminsMaySeeItAndTheCreatorChoosesAFieldType() throws Exception {
        app = AppRun.with("organisations");
        // Here isOrg is 1 and isAccountSeeAdmin is 1, the case in which the account row must show.
        app.reply("newGetOrgInfo", String.format(ACCOUNT_ORG, 1));
        app.reply("orgStylePictureList", "{\"code\":200,\"msg\":\"success\",\"data\":{\"rows\":[{\"id\":\"p1\",\"isDelFlag\":1},{\"id\":\"p2\",\"isDelFlag\":1}]}}");
        Activity mine = myOrganisations();
        click(mine, "Hill Walkers");
        Activity org = next(mine);
        assertTrue(org.findViewById(R.id.llOrgAccount).isShown());
        // The balance 12.5 is shown with two decimals after a ¥ and a space: ¥ 12.50.
        assertEquals("¥ 12.50", ((TextView) org.findViewById(R.id.tvOrgAccountSize)).getText().toString());

        click(((RecyclerView) org.findViewById(R.id.rvOrgHomeTopTab)).getChildAt(1));
        Activity photos = next(org);
        click(photos, "删除");
        // In delete mode, ticking the check of grid child 1 picks p2 while p1 stays unticked. 确定
        // and then the dialog's yes send the deletion.
        tap(photos, ((GridView) photos.findViewById(R.id.gv_pic_list)).getChildAt(1).findViewById(R.id.rlCheck));
        click(photos, "确定");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        // Only the ticked id goes out, in a JSON array under ids.
        assertEquals("{\"ids\":[\"p2\"]}", app.request("/deleteOrgStylePicture").body);

        // With isOrg 0, the same organisation, opened again from the list that is still alive,
        // hides the account row.
        app.reply("newGetOrgInfo", String.format(ACCOUNT_ORG, 0));
        click(mine, "Hill Walkers");
        assertFalse(next(mine).findViewById(R.id.llOrgAccount).isShown());

        app.reply("newGetOrgInfo", String.format(ACCOUNT_ORG, 5));
        click(mine, "Hill Walkers");
        Activity own = next(mine);
        click(own, R.id.ivSetting);
        Activity settings = next(own);
        click(settings, "设置审核信息");
        Activity applyInfo = next(settings);
        click(applyInfo, R.id.ivAddInfo);
        RecyclerView fields = applyInfo.findViewById(R.id.rvListInfo);
        // The row that ivAddInfo added is the last one, at item count minus one. Reading it with
        // getChildAt(added) assumes the child index equals the adapter position.
        int added = fields.getAdapter().getItemCount() - 1;
        click(fields.getChildAt(added).findViewById(R.id.tvType));
        // text finds the 上传图片 entry in the type dialog's window, and the click picks it; the next
        // dialog's dflmp_tv_sm then confirms the choice.
        click(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上传图片"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dflmp_tv_sm));
        assertEquals("上传图片", ((TextView) fields.getChildAt(added).findViewById(R.id.tvType)).getText().toString());
    }

    /** 管理员可见 on the account screen, once checked, sends the flag that loads it checked. */
    @Test
    public void anAdminChecksAdminsMaySeeTheAccountAndTheSettingSentIsTheOneShown() throws Exception {
        app = AppRun.with("organisations");
        app.reply("newGetOrgInfo", String.format(ACCOUNT_ORG, 1));
        // The cash info loads isAccountSeeAdmin 0, so the switch starts off and one click turns it
        // on, which is why the update carries 1.
        app.reply("orgAccountGetOrgCashInfo", "{\"code\":200,\"msg\":\"success\",\"data\":{\"orgAccountBalance\":\"12.5\",\"isOrg\":5,\"isAccountSeeAdmin\":0}}");
        Activity mine = myOrganisations();
        click(mine, "Hill Walkers");
        Activity org = next(mine);
        click(org, R.id.llOrgAccount);
        click(next(org), R.id.swSeeAdmin);
        assertEquals("isAccountSeeAdmin=1&orgId=o1&status=1", app.request("/orgAccountUpdateOrgAccount").body);
    }

    /** 组织认证 opens with an organisation still to certify first, whatever status the server gives it. */
    @Test
    public void anAdminOpensTheCertificationListWithAnOrganisationToCertifyFirst() throws Exception {
        app = AppRun.with("organisations");
        // The two replace calls make the organisation uncertified (authStatus 0) and leave 14 as
        // the only manager right, before the screen opens.
        app.reply("newGetOrgInfo", String.format(ACCOUNT_ORG, 1).replace("\"authStatus\":2", "\"authStatus\":0").replace("[2,3,4,6,15]", "[14]"));
        app.reply("authenticationList", "{\"code\":200,\"msg\":\"success\",\"data\":{\"noCertified\":[{\"id\":\"o2\",\"orgName\":\"River Rowers\","
                + "\"Certification\":-1,\"createTime\":\"2024-03-01 10:00:00\"}],\"certified\":[{\"id\":\"o1\",\"orgName\":\"Hill Walkers\","
                + "\"createTime\":\"2023-05-02 09:00:00\"}]}}");
        Activity mine = myOrganisations();
        click(mine, "Hill Walkers");
        Activity org = next(mine);
        click(org, R.id.tvAuthStatus);
        Activity list = next(org);
        text(list, "River Rowers");
        // The certified row shows only the date part of createTime 2023-05-02 09:00:00, after
        // 认证时间：.
        text(list, "认证时间：2023-05-02");
    }

    /** A questionnaire in the organisation's news sends the answer typed before the member scrolled on through it. */
    @Test
    public void aQuestionnaireSendsTheAnswerTypedBeforeScrollingOn() throws Exception {
        app = AppRun.with("organisations");
        app.reply("newGetOrgInfo", String.format(ACCOUNT_ORG, 1));
        app.reply("orgTrendsList", "{\"code\":200,\"msg\":\"success\",\"data\":{\"total\":1,\"rows\":[{\"id\":\"q1\",\"orgId\":\"o1\","
                + "\"messageType\":16,\"newsDigest\":\"Club survey\",\"content\":\"\",\"commentsNumber\":\"0\",\"sharesNumber\":\"0\"}]}}");
        StringBuilder subjects = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            // Builds twelve type 2 subjects, s1 to s12, with no options and separated by commas.
            // i=1 writes {"id":"s1",...} with no comma, and every later i puts a comma first.
            subjects.append(i > 1 ? "," : "").append("{\"id\":\"s").append(i).append("\",\"type\":2,\"questionSubject\":\"Question ").append(i)
                    .append("\",\"content\":\"\",\"options\":[]}");
        }
        // isReply 0 and an endTime far ahead keep the survey open to answer.
        app.reply("questionMainInfo", "{\"code\":200,\"msg\":\"success\",\"data\":{\"id\":\"q1\",\"isReply\":0,\"endTime\":\"2099-12-31 23:59:59\","
                + "\"questionTitle\":\"Club survey\",\"endWords\":\"Thanks\",\"subjects\":[" + subjects + "]}}");
        Activity mine = myOrganisations();
        click(mine, "Hill Walkers");
        Activity org = next(mine);
        click(org, "动态");
        click(org, "调查问卷•Club survey");
        Activity survey = next(org);
        RecyclerView questions = survey.findViewById(R.id.recyclerView);
        ((EditText) questions.getChildAt(0).findViewById(R.id.edtContent)).setText("Twice a week");
        // Twelve 200-pixel scrolls, each settled so the list lays out, carry the first row off
        // screen and let its view be recycled; the answer typed into it must still be sent
        // afterwards.
        for (int i = 0; i < 12; i++) {
            questions.scrollBy(0, 200);
            AppRun.settle();
        }
        click(survey, R.id.btnSubmit);
        JSONArray sent = new JSONObject(app.request("/replyQuestionSave").body).getJSONArray("subjects");
        // Only the answered subject s1 is sent; the eleven left blank are not.
        assertEquals(1, sent.length());
        assertEquals("s1", sent.getJSONObject(0).getString("questionSubjectId"));
        assertEquals("Twice a week", sent.getJSONObject(0).getString("questionReply"));
    }
}
