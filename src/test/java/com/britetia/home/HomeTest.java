/*
 * Runs the home screens as user u1 against the "home" replies. One test opens a notice from the
 * feed, checks the detail request and what a reader sees, collects the notice, then uses the
 * global search. Another test shows a notice's visitors when only visitors looked at it. The last
 * test hosts each of the two older home page fragments in a bare FragmentActivity and checks their
 * birthday row.
 */
package com.britetia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.britetia.AppRun;
import com.britetia.R;
import com.britetia.activity.MainActivity;
import com.britetia.activity.NoticeDetailActivity;
import com.britetia.activity.SearchGlobalActivity;
import com.britetia.fragment.HomePageFragment;
import com.britetia.fragment.HomePageFragment2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home job: the feed's notice opens its detail, which collects it; the global search finds by keyword. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private AppRun app;

    @Before
    public void start() throws Exception {
        app = AppRun.with("home");
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void theFeedOpensANoticeAndTheSearchFindsByKeyword() throws Exception {
        MainActivity main = (MainActivity) app.launch("u1");
        AppRun.click(AppRun.text(main, "Spring meeting"));
        NoticeDetailActivity notice = AppRun.next(main);
        // The detail is requested as a form body with source type 2, the notice id n1 and the
        // current org o1.
        assertEquals("sourceType=2&id=n1&currentOrgId=o1", app.request("/getOrgNoticeDetail").body);
        assertEquals("Spring meeting", ((TextView) notice.findViewById(R.id.tvTopic)).getText().toString());
        assertFalse("a reader may not edit", notice.findViewById(R.id.btnReUpdate).isShown());
        // getChildCount counts the rows actually laid out, not the adapter's items.
        assertEquals("both comments show in the scrolling page", 2, ((RecyclerView) notice.findViewById(R.id.rvComment)).getChildCount());
        AppRun.click(notice, R.id.llCollect);
        assertEquals("relationId=n1&type=1", app.request("/addCollections").body);

        AppRun.click(main, R.id.ivTopSearch);
        SearchGlobalActivity search = AppRun.next(main);
        EditText field = search.findViewById(R.id.edt_search);
        // Searching with an empty field must send nothing, so the count stays 0.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle();
        assertEquals(0, app.count("/searchByTypeV2"));
        AppRun.type(search, R.id.edt_search, "trade");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle();
        // The keyword goes out in a JSON body.
        assertTrue(app.request("/searchByTypeV2").body.contains("\"keywords\":\"trade\""));
        AppRun.text(search, "Gamma Trade Union");
        AppRun.text(search, "Export subsidy policy");
        // The 8 and the member count of 6 come from the search reply.
        AppRun.text(search, "8");
        AppRun.text(search, "成员 6");
    }

    @Test
    public void aNoticeSeenOnlyByVisitorsListsTheVisitors() throws Exception {
        // With no rows but countActivityNum 3, the list must hold one row, for the visitors.
        app.reply("getLookedList", "{\"code\":200,\"msg\":\"success\",\"data\":{\"total\":0,\"countActivityNum\":3,\"rows\":[]}}");
        MainActivity main = (MainActivity) app.launch("u1");
        AppRun.click(AppRun.text(main, "Spring meeting"));
        NoticeDetailActivity notice = AppRun.next(main);
        AppRun.click(notice, R.id.tvLooked);
        assertEquals(1, ((RecyclerView) notice.findViewById(R.id.rvLooked)).getAdapter().getItemCount());
        AppRun.text(notice, "3位游客");
    }

    /** The older home pages show the birthday users of the banner and birthday reply, with their organisation. */
    @Test
    public void theOlderHomePagesShowTodaysBirthdays() throws Exception {
        app.reply("screenOrBirthday", "{\"code\":200,\"msg\":\"success\",\"data\":{\"banners\":[],"
                + "\"userBirthday\":[{\"orgId\":\"o1\",\"orgName\":\"Tea Guild\",\"userName\":\"Ann Lee\",\"isBirthday\":1}]}}");
        app.launch("u1");
        for (Fragment page : new Fragment[] {new HomePageFragment(), new HomePageFragment2()}) {
            // A fresh bare host for each fragment; commitNow attaches the page at once, so its
            // views exist before settle and the lookups that follow.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            AppRun.settle();
            // The organisation name comes from the one birthday entry in the reply.
            assertEquals("Tea Guild", ((TextView) host.findViewById(R.id.tvBirOrgName)).getText().toString());
            AppRun.text(host, "Ann Lee");
        }
    }
}
