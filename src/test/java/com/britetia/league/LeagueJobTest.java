/*
 * Drives the league screens with the AppRun helpers over the replies of the "leagues" set.
 * openLeague takes the path from the mine tab to the River League screen. Tests that must change a
 * reply first create the AppRun themselves, and openLeague then reuses it. Assertions read the
 * request bodies the server recorded and the texts found on screen. stop runs after each test, so
 * every test must have set app.
 */
package com.britetia.league;

import static com.britetia.AppRun.all;
import static com.britetia.AppRun.click;
import static com.britetia.AppRun.next;
import static com.britetia.AppRun.settle;
import static com.britetia.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.britetia.AppRun;
import com.britetia.R;
import com.britetia.activity.dues.DuesListActivity;
import com.britetia.activity.league.LeagueIntroActivity;
import com.britetia.activity.league.LeagueReviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Leagues: the league's screen with its member units and tabs, its introduction, its settings' tools, and the join review's admin switch. */
@RunWith(RobolectricTestRunner.class)
public class LeagueJobTest {
    /**
     * Set either lazily in openLeague or up front by a test; the stop method after each test needs
     * it.
     */
    private AppRun app;

    @After
    public void stop() {
        app.stop();
    }

    private Activity openLeague() throws Exception {
        // Keeps an AppRun a test made earlier, so replies set before launching stay in force.
        if (app == null) app = AppRun.with("leagues");
        Activity main = app.launch("u1");
        click(main, "我的");
        click(main, R.id.rlMineOrg);
        Activity mine = next(main);
        // The league is picked by its shown name on the organisations screen.
        click(mine, "River League");
        return next(mine);
    }

    @Test
    public void aLeagueShowsItsMembersTabsAndIntroduction() throws Exception {
        Activity league = openLeague();
        // The league's id o2 goes out as orgId for its members; the introduction below sends the
        // same id as unionId.
        assertEquals("orgId=o2", app.request("/unionMemberList").body);
        text(league, "Hill Walkers");
        text(league, "Lake Club");
        text(league, "暂无文章");
        text(league, "暂无通知");

        click(league, R.id.tvLeagueInfo);
        Activity intro = next(league);
        assertEquals("unionId=o2", app.request("/unionUnitList").body);
        text(intro, "Alpha Co");
        text(intro, "Beta Co");
        text(intro, "Wang Wu");
    }

    /** The league's introduction comes back when the phone turns, its pages asking again for this league's lists. */
    @Test
    public void theIntroductionComesBackWhenThePhoneTurns() throws Exception {
        Activity league = openLeague();
        click(league, R.id.tvLeagueInfo);
        // The introduction is built from the intent the league screen started, instead of being
        // taken with next, so that its controller can recreate it.
        ActivityController<LeagueIntroActivity> intro = Robolectric.buildActivity(LeagueIntroActivity.class, shadowOf(league).getNextStartedActivity()).setup();
        settle();
        // recreate destroys and rebuilds the activity with its saved state, as a turn of the phone
        // does; settle lets the rebuilt pages' requests finish.
        intro.recreate();
        settle();
        // The rebuilt pages must still ask with this league's id o2.
        assertEquals("orgId=o2", app.request("/unionMemberList").body);
        text(intro.get(), "Wang Wu");
        intro.pause().stop().destroy(); // its pages are the restored ones, so no later test's event may reach them
    }

    @Test
    public void theActivitiesTabEmptiesWhenItsReloadFindsNone() throws Exception {
        app = AppRun.with("leagues");
        // One activity row here and an empty rows list before the second click, so the second load
        // must clear the list rather than keep Spring Walk.
        app.reply("orgActivityList", "{\"code\":200,\"msg\":\"success\",\"data\":{\"page\":{\"rows\":[{\"id\":\"a1\",\"topic\":\"Spring Walk\",\"type\":1}]}}}");
        Activity league = openLeague();
        click(league, "活动");
        text(league, "Spring Walk");
        app.reply("orgActivityList", "{\"code\":200,\"msg\":\"success\",\"data\":{\"page\":{\"rows\":[]}}}");
        // Clicking the tab again reloads it with the new, empty reply.
        click(league, "活动");
        text(league, "暂无活动");
    }

    @Test
    public void theLeagueSettingsToolsListWhatTheManagerRightsGive() throws Exception {
        Activity league = openLeague();
        click(league, R.id.ivSetting);
        Activity settings = next(league);
        click(settings, "管理工具");
        Dialog tools = ShadowDialog.getLatestDialog();
        AdapterView<?> grid = tools.findViewById(R.id.gv_org_manager);
        List<String> entries = new ArrayList<>();
        // all yields every view under the grid; views that are not TextViews, and empty TextViews,
        // are skipped.
        for (View v : all(grid)) {
            if (v instanceof TextView && ((TextView) v).length() > 0) entries.add(((TextView) v).getText().toString());
        }
        // The order of these four entries fixes which grid position opens which tool.
        assertEquals(List.of("审核列表", "邀请加入", "会费管理", "组织账户"), entries);
        // Position 2 is the third entry, the one expected to open DuesListActivity.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertTrue(next(settings) instanceof DuesListActivity);
    }

    /** An approved applicant's admin switch shows what the server kept: off again when setting fails, on after a rebind when it succeeds. */
    @Test
    public void theAdminSwitchShowsWhatTheServerKept() throws Exception {
        app = AppRun.with("leagues");
        // One applicant, m1, with isAdmin 0, so the switch starts off.
        app.reply("unionMembership", "{\"code\":200,\"msg\":\"success\",\"data\":{\"userList\":{\"rows\":"
                + "[{\"id\":\"m1\",\"applyName\":\"Zhao\",\"status\":0,\"checkApply\":0,\"isAdmin\":0}]}}}");
        // The first set-admin call is refused with code 500.
        app.reply("leagueCheckSetAdmin", "{\"code\":500,\"msg\":\"busy\"}");
        Activity main = app.launch("u1");
        // The review screen starts directly from an intent carrying orgId o2, without going
        // through the league's menus.
        Activity review = Robolectric.buildActivity(LeagueReviewActivity.class,
                new Intent(main, LeagueReviewActivity.class).putExtra("orgId", "o2")).setup().get();
        settle();
        click(review, R.id.swSetAdmin);
        // After the refusal the switch must be off again, not left as the click set it.
        assertFalse(((CompoundButton) review.findViewById(R.id.swSetAdmin)).isChecked());
        app.reply("leagueCheckSetAdmin", "{\"code\":200,\"msg\":\"success\",\"data\":{}}");
        click(review, R.id.swSetAdmin);
        ((RecyclerView) review.findViewById(R.id.rvJoin)).getAdapter().notifyDataSetChanged();
        settle();
        // The rebind just done makes the switch show the adapter's data, so a checked switch here
        // means the row holds the result of the successful call.
        assertTrue(((CompoundButton) review.findViewById(R.id.swSetAdmin)).isChecked());
    }
}
