/*
 * Exercises the organisation screens under Robolectric. Each test builds an AppRun harness from
 * the "organisations" data, overrides chosen server answers with app.reply, walks from the 我的 tab
 * to a screen, and checks what the screen shows or what request body it records. The ORG template,
 * filled in by openOrganisation, sets the member role and the organisation type.
 * lakeClubApplicationForm, managerTools, pick and handInFix are shared navigation and input steps.
 * A reply must be set before the action that loads it, and app is assigned inside each test, not
 * in a @Before, while stop releases it after every test.
 */
package com.britetia.org;

import static com.britetia.AppRun.all;
import static com.britetia.AppRun.click;
import static com.britetia.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.britetia.AppRun;
import com.britetia.R;
import com.britetia.activity.EpidemicExportActivity;
import com.britetia.activity.OrgDetailActivity;
import com.britetia.activity.OrgPhotographActivity;
import com.britetia.activity.OrgStructureActivity;
import com.britetia.activity.org.DuesDetailActivity;
import com.britetia.utils.widgets.PayEditText;
import com.contrarywind.view.WheelView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/** The organisation screens' own rules: what the rights give, the live entry, the attendance form, the application form's birthday. */
@RunWith(RobolectricTestRunner.class)
public class OrganisationFaultsTest {
    /**
     * The organisation-info answer takes %d for the isOrg role. Callers change orgType, the id or
     * other keys by plain text replacement, so substrings such as "orgType":3, "o1", [15,4] and
     * "orgSearch" must stay exactly as written or those replacements change nothing.
     */
    private static final String ORG = "{\"code\":200,\"msg\":\"success\",\"data\":{\"id\":\"o1\",\"orgName\":\"Hill Walkers\",\"orgType\":3,"
            + "\"isOrg\":%d,\"orgSearch\":1,\"attentionStatus\":\"0\",\"managerAuthList\":[15,4],\"fansUrlList\":[],\"userUrlList\":[],"
            + "\"birthdayUerList\":[],\"todayUserBirthday\":[]}}";
    /**
     * Each test assigns this on its first line; stop dereferences it after every test.
     */
    private AppRun app;

    @After
    public void stop() {
        app.stop();
    }

    /** From the start to the organisation's screen, as a member with the role [isOrg]. */
    private Activity openOrganisation(int isOrg) throws Exception {
        return openOrganisation(isOrg, 3);
    }

    /** The same, for an organisation of [orgType] (1 a chamber, 3 a club). */
    private Activity openOrganisation(int isOrg, int orgType) throws Exception {
        // For example, openOrganisation(1, 1) formats role 1 and rewrites "orgType":3 to
        // "orgType":1, giving a chamber.
        app.reply("newGetOrgInfo", String.format(ORG, isOrg).replace("\"orgType\":3", "\"orgType\":" + orgType));
        Activity main = app.launch("u1");
        click(main, "我的");
        click(main, R.id.rlMineOrg);
        Activity mine = next(main);
        // The organisation is chosen by its shown name, so the organisation list on the mine
        // screen must contain Hill Walkers.
        click(mine, "Hill Walkers");
        return next(mine);
    }

    /**
     * From the start to the application form of Lake Club (o3): another organisation than the
     * other tests' o1, whose saved info the screen shows first.
     */
    private Activity lakeClubApplicationForm() throws Exception {
        // Only o3 is listed, and the info answer's id is switched from o1 to o3, so the list entry
        // and the loaded organisation agree.
        app.reply("myOrgList", "{\"code\":200,\"msg\":\"success\",\"data\":{\"total\":1,\"rows\":[{\"id\":\"o3\",\"orgName\":\"Lake Club\",\"orgType\":3,\"calorificValue\":\"1\"}]}}");
        app.reply("newGetOrgInfo", String.format(ORG, 3).replace("\"o1\"", "\"o3\""));
        Activity main = app.launch("u1");
        click(main, "我的");
        click(main, R.id.rlMineOrg);
        Activity mine = next(main);
        click(mine, "Lake Club");
        Activity org = next(mine);
        // The tap goes by label, so with role 3 formatted in, the organisation screen must show
        // 申请加入 for the form to open.
        click(org, "申请加入");
        Activity form = next(org);
        return form;
    }

    /** From the organisation's settings, the manager tools dialog; returns the settings screen. */
    private static Activity managerTools(Activity org) throws Exception {
        // Returns the settings screen rather than the dialog, because callers read the dialog
        // through ShadowDialog.getLatestDialog and need settings to catch the next started screen.
        click(org, R.id.ivSetting);
        Activity settings = next(org);
        click(settings, "管理工具");
        return settings;
    }

    /**
     * Collects the text of every non-empty TextView under root, in the order AppRun.all yields
     * them, so assertions compare visible labels and skip blank views.
     */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (View v : all(root)) if (v instanceof TextView && ((TextView) v).length() > 0) out.add(((TextView) v).getText().toString());
        return out;
    }

    @Test
    public void theSettingsToolsListWhatTheManagerRightsGiveAndOpenIt() throws Exception {
        app = AppRun.with("organisations");
        Activity org = openOrganisation(1);
        // With role 1 the join button is hidden, and the manager grid lists exactly these four
        // tools in this order.
        assertFalse(org.findViewById(R.id.btnApplyJoin).isShown());
        Activity settings = managerTools(org);
        AdapterView<?> grid = ShadowDialog.getLatestDialog().findViewById(R.id.gv_org_manager);
        assertEquals(List.of("审核列表", "组织架构", "会费管理", "组织账户"), texts(grid));
        // Position 1 is 组织架构, and clicking it must open OrgStructureActivity.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(next(settings) instanceof OrgStructureActivity);
    }

    /** 调整顺序 in the organisation's structure: a department dragged up to the top is saved first. */
    @Test
    public void aDepartmentDraggedUpIsSavedFirst() throws Exception {
        app = AppRun.with("organisations");
        // Three departments in the order Sales, Staff, Tech become list rows 0 to 2.
        app.reply("orgStructureList", "{\"code\":200,\"msg\":\"success\",\"data\":{\"orgStructureListDtos\":["
                + "{\"id\":\"s1\",\"structure\":\"Sales\"},{\"id\":\"s2\",\"structure\":\"Staff\"},{\"id\":\"s3\",\"structure\":\"Tech\"}]}}");
        Activity settings = managerTools(openOrganisation(1));
        AdapterView<?> grid = ShadowDialog.getLatestDialog().findViewById(R.id.gv_org_manager);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Activity structure = next(settings);
        click(structure, R.id.tv_right);
        Activity move = next(structure);
        AdapterView<?> list = move.findViewById(R.id.activity_dragsortlistview_listview);
        View top = list.getChildAt(0), last = list.getChildAt(2);
        // Drags at x 50 from the vertical centre of the third row (Tech) to the centre of the
        // first, so saving must send s3 ahead of s1 and s2.
        AppRun.drag(list, 50, last.getTop() + last.getHeight() / 2f, top.getTop() + top.getHeight() / 2f, 1000);
        click(move, R.id.title_right);
        assertEquals("{\"structureList\":[\"s3\",\"s1\",\"s2\"]}", app.request("/orgStructureMove").body);
    }

    @Test
    public void theDailyReturnToWorkStatisticsListTheirDays() throws Exception {
        app = AppRun.with("organisations");
        // Two days are answered; the day list must show both date labels and then open the export
        // screen.
        app.reply("orgRtWorkList", "{\"code\":200,\"msg\":\"success\",\"data\":{\"total\":2,\"rows\":["
                + "{\"reportDateString\":\"12月14日\",\"followNumber\":\"1\"},{\"reportDateString\":\"12月13日\",\"followNumber\":\"0\"}]}}");
        Activity org = openOrganisation(1);
        click(org, "复工统计");
        Activity report = next(org);
        click(report, R.id.llDayData);
        Activity days = next(report);
        AppRun.text(days, "12月14日");
        AppRun.text(days, "12月13日");
        click(days, "导出数据");
        assertTrue(next(days) instanceof EpidemicExportActivity);
    }

    @Test
    public void anOrganisationThatMayGoLiveOffersToPublishALive() throws Exception {
        app = AppRun.with("organisations");
        // Role 5, together with checkCreateLive answering true, must add 发布直播 to the post menu.
        app.reply("checkCreateLive", "{\"code\":200,\"msg\":\"success\",\"data\":true}");
        Activity org = openOrganisation(5);
        click(org, R.id.ivOrgPost);
        // The menu is a popup window, not a dialog, so it is read from the application's latest
        // popup.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(texts(menu).contains("发布直播"));
    }

    @Test
    public void aCompleteAttendanceFormSendsEveryAnswer() throws Exception {
        app = AppRun.with("organisations");
        Activity org = openOrganisation(1);
        click(org, "复工打卡");
        Activity form = next(org);
        // The location is fed first, so currentAddress is filled from the fix before any answer is
        // chosen.
        handInFix(form);
        View subwayLine = form.findViewById(R.id.edtSubwayNum);
        // The subway line field shows only while rb_dt_1 is checked; rb_dt_2 in the loop below
        // hides it again.
        assertFalse(subwayLine.isShown());
        click(form, R.id.rb_dt_1);
        assertTrue(subwayLine.isShown());
        click(form, "公司办公"); // type 1, checked against the work hours
        click(form, "未复工"); // state 2, which asks for the expected return date
        TextView backDate = form.findViewById(R.id.tvBackDate);
        assertTrue(backDate.isShown() && "请选择预计到岗日期".equals(backDate.getHint().toString()));
        // One answer is picked for each remaining question so the form is complete; the chosen
        // answers must send isCough and isSymptom as 0.
        for (int id : new int[]{R.id.rbGrjkzkwd1, R.id.rbisCough2, R.id.rb_grjkzk_2,
                R.id.rb_sfjzjd_2, R.id.rb_fj_2, R.id.rb_hc_2, R.id.rb_dt_2, R.id.rb_gj_2, R.id.rb_qt_2}) {
            click(form, id);
        }
        assertFalse(subwayLine.isShown());
        click(form, R.id.tvBackDate);
        // The form sends this date without zero padding, unlike the profile screen.
        pick(form, 2030, 3, 5);
        AppRun.type(form, R.id.edtGrjkzkshd, "36.5");
        AppRun.type(form, R.id.edtUserCompany, "Sales");
        AppRun.type(form, R.id.edtliveCity, "Hangzhou");
        click(form, R.id.llSubmit);
        JSONObject sent = new JSONObject(app.request("/resumptionWorkSave").body);
        assertEquals(1, sent.getInt("type"));
        assertEquals(2, sent.getInt("workingState"));
        assertEquals("2030-3-5 00:00:00", sent.getString("workingDate"));
        assertEquals("36.5", sent.getString("temperature"));
        assertEquals(0, sent.getInt("isCough"));
        assertEquals(0, sent.getInt("isSymptom"));
        // The report name is never typed on this form, so it comes from the user data the harness
        // serves.
        assertEquals("Li Lei", sent.getString("reportName"));
        assertEquals("Sales", sent.getString("reportDept"));
        // The address joins the fix's province, city, district, street and place name with single
        // spaces.
        assertEquals("Zhejiang Hangzhou Xihu Long St Park", sent.getString("currentAddress"));
        assertEquals(1, sent.getInt("isDuty"));
    }

    @Test
    public void theApplicationFormSendsThePickedBirthday() throws Exception {
        app = AppRun.with("organisations");
        // A single default, required birthday field makes the form show a date picker, and the
        // picked value becomes that field's fieldContent.
        app.reply("fieldList", "{\"code\":200,\"msg\":\"success\",\"data\":[{\"id\":\"f5\",\"dataType\":0,\"fieldName\":\"生日\","
                + "\"dictName\":\"生日\",\"isChoose\":1,\"isDefault\":1,\"isRequired\":1}]}");
        Activity form = lakeClubApplicationForm();
        click(form, R.id.tvSelectBirthday);
        // Confirming 1990-5-20 must send the unpadded 1990-5-20 00:00:00.
        pick(form, 1990, 5, 20);
        click(form, R.id.tvSubmit);
        JSONObject sent = new JSONObject(app.request("/orgInvitationJoin").body);
        assertEquals("1990-5-20 00:00:00", sent.getJSONArray("orgFieldContent").getJSONObject(0).getString("fieldContent"));
    }

    /** A birthday field the organisation added itself is filled from the profile's birthday, not its phone. */
    @Test
    public void theApplicationFormSendsTheProfileBirthdayForAnAddedBirthdayField() throws Exception {
        app = AppRun.with("organisations");
        // The profile's phone and birthday look nothing alike, so whichever one the form used
        // shows up in the sent value.
        app.reply("getUserInformation", "{\"code\":200,\"msg\":\"success\",\"data\":{\"id\":\"u1\",\"realName\":\"Li Lei\","
                + "\"telphone\":\"13800138000\",\"birthday\":\"1990-05-20 00:00:00\",\"avatarUrl\":\"\"}}");
        app.reply("fieldList", "{\"code\":200,\"msg\":\"success\",\"data\":[{\"id\":\"f6\",\"dataType\":0,\"fieldName\":\"生日\","
                + "\"dictName\":\"生日\",\"isChoose\":1,\"isDefault\":0}]}");
        Activity form = lakeClubApplicationForm();
        click(form, R.id.tvSubmit);
        JSONObject sent = new JSONObject(app.request("/orgInvitationJoin").body);
        // With isDefault 0 and no picking, the profile's birthday string is sent unchanged.
        assertEquals("1990-05-20 00:00:00", sent.getJSONArray("orgFieldContent").getJSONObject(0).getString("fieldContent"));
    }

    @Test
    public void aReviewedTaskShowsItsResultAndTheListReloads() throws Exception {
        app = AppRun.with("organisations");
        // One task, t1 in o1, so the review list's first row opens it.
        app.reply("getTaskAuditList", "{\"code\":200,\"msg\":\"success\",\"data\":{\"taskNumber\":1,\"userList\":{\"rows\":"
                + "[{\"id\":\"t1\",\"orgId\":\"o1\",\"newsDigest\":\"Clean the hall\",\"status\":0,\"messageType\":1}]}}}");
        Activity org = openOrganisation(1);
        Activity settings = managerTools(org);
        AdapterView<?> grid = ShadowDialog.getLatestDialog().findViewById(R.id.gv_org_manager);
        // Position 0 is 審核列表's slot, the first tool, 审核列表, in the grid for role 1 with rights
        // [15,4].
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity review = next(settings);
        click(review, R.id.tvTask);
        click(((RecyclerView) review.findViewById(R.id.rvTask)).getChildAt(0));
        Activity task = next(review);
        click(task, R.id.ll_pass);
        // The count is read before the result goes back, so the final check measures only the
        // reload that the result causes.
        int loads = app.count("/getTaskAuditList");
        // Hands the task screen's result to the review screen. The review screen must then send
        // id, orgId and status 1, show the 审核已通过 toast, and ask for the list exactly once more.
        AppRun.returnResult(task, review);
        assertEquals("id=t1&orgId=o1&status=1", app.request("/orgCheckTask").body);
        assertEquals("审核已通过", AppRun.toast());
        assertEquals(loads + 1, app.count("/getTaskAuditList"));
    }

    /** A role change that the reload brings (here, by a follow) redraws the tab strip with the new tabs. */
    @Test
    public void theTabStripFollowsARoleChange() throws Exception {
        app = AppRun.with("organisations");
        Activity org = openOrganisation(1);
        RecyclerView strip = org.findViewById(R.id.rvOrgHomeTopTab);
        assertEquals(List.of("组织介绍", "风采展示", "复工打卡", "复工统计"), texts(strip));
        // Changing the answer before the follow click makes the reload after it return role 3.
        // That drops the two 复工 tabs and leaves a two-column strip.
        app.reply("newGetOrgInfo", String.format(ORG, 3));
        click(org, R.id.ll_org_attention_right);
        assertEquals(List.of("组织介绍", "风采展示"), texts(strip));
        assertEquals(2, ((GridLayoutManager) strip.getLayoutManager()).getSpanCount());
        // The second tab is 风采展示, which must start OrgPhotographActivity.
        click(strip.getChildAt(1));
        assertEquals(OrgPhotographActivity.class.getName(), shadowOf(org).getNextStartedActivity().getComponent().getClassName());
    }

    /** Leaving the managers' list twice before its reload is answered still lists each manager once. */
    @Test
    public void aQuickReturnToTheManagersListsEachOnce() throws Exception {
        app = AppRun.with("organisations");
        app.reply("orgManagerList", "{\"code\":200,\"msg\":\"success\",\"data\":[{\"id\":\"m1\",\"userId\":\"u1\",\"isSupervisor\":1,"
                + "\"manager\":\"Li Lei\"},{\"id\":\"m2\",\"userId\":\"u2\",\"isSupervisor\":0,\"manager\":\"Wang Wu\"}]}");
        Activity org = openOrganisation(1);
        // This is set after the organisation screen opens, so later info loads carry the extra
        // managerAuthList entry and 管理员设置 appears in the grid.
        app.reply("newGetOrgInfo", String.format(ORG, 1).replace("[15,4]", "[15,4,6]"));
        Activity settings = managerTools(org);
        AdapterView<?> grid = ShadowDialog.getLatestDialog().findViewById(R.id.gv_org_manager);
        // The tool is found by its label, since the extra right changes the grid positions.
        int at = texts(grid).indexOf("管理员设置");
        grid.performItemClick(grid.getChildAt(at), at, at);
        Activity managers = next(settings);
        // Two pause-and-resume rounds each ask for the manager list again before either answer is
        // applied; settle then lets both answers land.
        for (int i = 0; i < 2; i++) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(managers);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(managers);
        }
        AppRun.settle();
        // The answer holds two managers, so a count of 2 means the two reloads did not add to each
        // other's rows.
        assertEquals(2, ((RecyclerView) managers.findViewById(R.id.rv_user_list)).getAdapter().getItemCount());
    }

    @Test
    public void aBalanceWithMoreThanTwoDecimalsShowsRoundedToCents() throws Exception {
        app = AppRun.with("organisations");
        // The balance is inserted before orgSearch as a three-decimal string. 12.345 must show
        // rounded to ¥ 12.35, and the screen must not finish because of it.
        app.reply("newGetOrgInfo", String.format(ORG, 1).replace("\"orgSearch\"", "\"orgAccountBalance\":\"12.345\",\"orgSearch\""));
        Activity main = app.launch("u1");
        click(main, "我的");
        click(main, R.id.rlMineOrg);
        Activity mine = next(main);
        click(mine, "Hill Walkers");
        Activity org = next(mine);
        assertFalse(org.isFinishing());
        assertEquals("¥ 12.35", ((TextView) org.findViewById(R.id.tvOrgAccountSize)).getText().toString());
    }

    /** A chamber's 商会荣誉 shows an honour whose one picture cannot be loaded. */
    @Test
    public void anHonourWhosePictureFailsToLoadStillShows() throws Exception {
        app = AppRun.with("organisations");
        // The one attachment uses the reserved .invalid domain, which never resolves, so its
        // picture load fails.
        app.reply("policyList", "{\"code\":200,\"msg\":\"success\",\"data\":[{\"id\":\"h1\",\"type\":2100,\"title\":\"Best Club\","
                + "\"startTime\":\"1765000000000\",\"attachments\":[{\"url\":\"http://img.invalid/h1.png\"}]}]}");
        Activity org = openOrganisation(1, 1);
        click(org, "商会介绍");
        Activity intro = next(org);
        click(intro, "商会荣誉");
        // A longer settle lets the failed load finish before the title row is checked.
        AppRun.settle(3000);
        assertTrue(AppRun.text(intro, "Best Club").isShown());
    }

    /** Scrolled down past two year changes and back up, the chamber's honours head each year on its first row only. */
    @Test
    public void theHonoursKeepTheirYearHeadingsAfterScrollingBackUp() throws Exception {
        app = AppRun.with("organisations");
        StringBuilder rows = new StringBuilder();
        for (int p = 0; p < 20; p++) {
            // Row p falls in year 2025 - p / 7 and month 11 - p % 7, with calendar months counted
            // from 0. Rows 0 to 6 are in 2025, 7 to 13 in 2024 and 14 to 19 in 2023, so new years
            // start at p 0, 7 and 14.
            long at = new GregorianCalendar(2025 - p / 7, 11 - p % 7, 10, 12, 0).getTimeInMillis();
            rows.append(p == 0 ? "" : ",").append("{\"id\":\"h").append(p).append("\",\"title\":\"Honour ").append(p)
                    .append("\",\"startTime\":\"").append(at).append("\",\"attachments\":[]}");
        }
        app.reply("policyList", "{\"code\":200,\"msg\":\"success\",\"data\":[" + rows + "]}");
        Activity org = openOrganisation(1, 1);
        click(org, "商会介绍");
        Activity intro = next(org);
        click(intro, "商会荣誉");
        RecyclerView list = null;
        // This takes the last shown view with this id, so a hidden page holding the same id is
        // skipped.
        for (View v : all(intro.getWindow().getDecorView())) if (v.getId() == R.id.erv_list_view && v.isShown()) list = (RecyclerView) v;
        // Forty steps of 200 down, then forty up, so the rows on screen at the end have been
        // rebound by recycling on the way back.
        for (int dy : new int[]{200, -200}) {
            for (int i = 0; i < 40; i++) list.scrollBy(0, dy);
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            int p = list.getChildAdapterPosition(list.getChildAt(i));
            // A row shows its year only when p % 7 is 0, which is the first row of each year.
            assertEquals("Honour " + p, p % 7 == 0, list.getChildAt(i).findViewById(R.id.tvYear).getVisibility() == View.VISIBLE);
        }
    }

    /** A chamber's admin saves contact details with an e-mail address that has a dot before the @. */
    @Test
    public void theChambersContactTakesAnEmailWithADotInItsName() throws Exception {
        app = AppRun.with("organisations");
        app.reply("policyList", "{\"code\":200,\"msg\":\"success\",\"data\":[]}"); // the honour tab's list
        Activity org = openOrganisation(1, 1);
        click(org, "商会介绍");
        Activity intro = next(org);
        click(intro, R.id.tvSetContent);
        Activity contact = next(intro);
        ((TextView) contact.findViewById(R.id.etSetMail)).setText("li.lei@hill.org");
        // The address was set directly rather than typed; a dot before the @ must pass the check
        // and come back unchanged as the result's mail extra.
        click(contact, R.id.tvSave);
        assertEquals("li.lei@hill.org", shadowOf(contact).getResultIntent().getStringExtra("mail"));
    }

    /** The enterprise guide on a bound organisation's screen, made again by the system as when the phone turns, closes itself. */
    @Test
    public void theEnterpriseGuideClosesWhenThePhoneTurns() throws Exception {
        app = AppRun.with("organisations");
        // orgType 7 with isBindOrg 1, plus one organisation of that type, make the screen offer
        // the enterprise guide that lists Oak Works.
        app.reply("newGetOrgInfo", String.format(ORG, 3).replace("\"orgType\":3", "\"orgType\":7,\"isBindOrg\":1"));
        app.reply("getOrgListByType", "{\"code\":200,\"msg\":\"success\",\"data\":[{\"id\":\"e1\",\"orgName\":\"Oak Works\"}]}");
        Activity main = app.launch("u1");
        click(main, "我的");
        click(main, R.id.rlMineOrg);
        Activity mine = next(main);
        click(mine, "Hill Walkers");
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo(); // the guide shows only while the screen is in front
        top.topActivity = new ComponentName(mine, OrgDetailActivity.class);
        shadowOf((ActivityManager) mine.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(top));
        // Built by hand from the intent the list screen started, so the test holds a controller
        // that can recreate the screen later.
        ActivityController<OrgDetailActivity> org = Robolectric.buildActivity(OrgDetailActivity.class, shadowOf(mine).getNextStartedActivity()).setup();
        AppRun.settle();
        AppRun.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Oak Works");
        // Recreating brings the guide's fragment back, and the screen must remove it, leaving no
        // fragment with this tag.
        org.recreate();
        AppRun.settle();
        assertNull(org.get().getFragmentManager().findFragmentByTag("EnterpriseDialogFragment"));
        org.pause().stop().destroy(); // its pages are the restored ones, so no later test's event may reach it
    }

    /** The receipt shown after paying dues, made again by the system as when the phone turns, closes itself rather than keep a share button with nothing behind it. */
    @Test
    public void thePaidDuesReceiptClosesWhenThePhoneTurns() throws Exception {
        app = AppRun.with("organisations");
        app.reply("dueNoticeInfo", "{\"code\":200,\"msg\":\"success\",\"data\":{\"id\":\"d1\",\"isJoin\":1,\"orgName\":\"Hill Walkers\","
                + "\"currentUserName\":\"Ann Lee\",\"files\":[],\"details\":[{\"id\":\"x1\",\"feeDiscription\":\"Yearly fee\",\"feeAmount\":12.5}]}}");
        app.reply("expenseCalendars", "{\"code\":200,\"msg\":\"success\",\"data\":{\"balance\":\"100.00\"}}");
        app.reply("whetherSetPayPwd", "{\"code\":200,\"msg\":\"success\",\"data\":{\"whetherSetPayPwd\":true}}");
        Activity main = app.launch("u1");
        // Opened straight from an intent carrying id d1, without going through menus.
        ActivityController<DuesDetailActivity> dues = Robolectric.buildActivity(DuesDetailActivity.class,
                new Intent(main, DuesDetailActivity.class).putExtra("id", "d1")).setup();
        AppRun.settle();
        click(dues.get(), R.id.tvPay);
        // tv_dflmp_now in the latest dialog leads to the password dialog, where six digits finish
        // the payment and bring up the receipt with the payer's name.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dflmp_now));
        PayEditText password = ShadowDialog.getLatestDialog().findViewById(R.id.PayEditText_pay);
        for (int i = 0; i < 6; i++) password.add("1");
        AppRun.settle();
        AppRun.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ann Lee");
        dues.recreate();
        AppRun.settle();
        // The receipt fragment uses the tag "tag"; after recreate, none may remain.
        assertNull(dues.get().getFragmentManager().findFragmentByTag("tag"));
    }

    /** Turns the date picker's wheels (years from 1900) to the given date, as a finger would, and confirms. */
    private static void pick(Activity screen, int year, int month, int day) throws Exception {
        // Wheel items count from zero and years from 1900. For 2030-3-5 the items are 130, 2 and
        // 4, and tv_finish confirms the date.
        View root = screen.getWindow().getDecorView();
        ((WheelView) root.findViewById(R.id.year)).setCurrentItem(year - 1900);
        ((WheelView) root.findViewById(R.id.month)).setCurrentItem(month - 1);
        ((WheelView) root.findViewById(R.id.day)).setCurrentItem(day - 1);
        click(root.findViewById(R.id.tv_finish));
    }

    /** The device's position, handed to the screen's location listener as a fix would come (the location stand-in has none). */
    private static void handInFix(Activity form) throws Exception {
        // getDeclaredField looks only in the screen's own class, so the client must be declared
        // there under this name or the call throws NoSuchFieldException.
        Field f = form.getClass().getDeclaredField("mLocationClient");
        f.setAccessible(true);
        Object client = f.get(form);
        // Every field of the client typed AMapLocationListener gets the same fix, so no listener
        // field name is relied on; each such field must hold a listener.
        for (Field g : client.getClass().getDeclaredFields()) {
            if (g.getType() != AMapLocationListener.class) continue;
            g.setAccessible(true);
            AMapLocation fix = new AMapLocation("gps");
            fix.setLatitude(30.0001);
            fix.setLongitude(120.0001);
            fix.setProvince("Zhejiang");
            fix.setCity("Hangzhou");
            fix.setDistrict("Xihu");
            fix.setStreet("Long St");
            fix.setPoiName("Park");
            ((AMapLocationListener) g.get(client)).onLocationChanged(fix);
        }
        // Settling after the callbacks lets the screen finish handling the fix before the test
        // goes on.
        AppRun.settle();
    }
}
