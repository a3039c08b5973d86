/*
 * Runs the business tab against the "business" replies, with a fresh AppRun before each test and
 * stopped after it. The first test goes from the 商机 tab's list to a detail, then through choosing
 * an organisation, the create form with its check and attachment, and the rich-text step, to the
 * save request, whose body must carry each typed value. The second rewrites the list reply before
 * and after the first load, drags at the list's end, and checks that page 2 is asked for and added
 * below page 1.
 */
package com.britetia.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.britetia.AppRun;
import com.britetia.R;
import com.britetia.activity.MainActivity;
import com.britetia.activity.business.BusinessDetailActivity;
import com.britetia.activity.business.BusinessRichTextActivity;
import com.britetia.activity.business.BusinessSelectOrgActivity;
import com.britetia.activity.business.CreateBusinessActivity;
import com.britetia.fragment.BusinessFragment;
import com.britetia.fragment.business.BusinessListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The business job: the opportunity list opens a detail; a new opportunity is typed, checked, takes an attachment and is published. */
@RunWith(RobolectricTestRunner.class)
public class BusinessTest {
    private AppRun app;

    @Before
    public void start() throws Exception {
        app = AppRun.with("business");
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void theListOpensADetailAndANewOpportunityIsPublished() throws Exception {
        MainActivity main = (MainActivity) app.launch("u1");
        AppRun.click(main, "商机");
        View tab = null;
        // The tab's view is taken from the attached BusinessFragment; if several were attached,
        // the last one found would win.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof BusinessFragment) tab = f.getView();
        AppRun.click(AppRun.text(tab, "Need 200 chairs"));
        BusinessDetailActivity detail = AppRun.next(main);
        assertTrue(app.request("/businessV2DetailNew").body.contains("\"id\":\"b1\""));
        AppRun.text(detail, "项目联系人：Wang");

        AppRun.click(tab.findViewById(R.id.rlCreateBusiness));
        BusinessSelectOrgActivity pick = AppRun.next(main);
        AppRun.click(AppRun.text(pick, "Beta Guild"));
        CreateBusinessActivity create = AppRun.next(pick);
        assertFalse("an online opportunity asks for no city", create.findViewById(R.id.edtSelectIn).isShown());
        AppRun.click(create, R.id.tvNext);
        // Next with no business type chosen must start no screen.
        assertNull("no type chosen yet", shadowOf(create).getNextStartedActivity());
        AppRun.click(create, R.id.llSelectBusinessType);
        // Choosing "Print" is what produces "businessType":4 in the save body checked below.
        AppRun.click(AppRun.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Print"));
        AppRun.type(create, R.id.edtBusinessTitle, "Need 500 mugs");
        AppRun.type(create, R.id.edtUserName, "Zhao");
        AppRun.type(create, R.id.edtUserPhone, "13900000000");
        AppRun.type(create, R.id.edtMoney, "2.5");
        File file = AppRun.picture(Color.RED);
        AppRun.click(create, R.id.tvAddFiles);
        // The red picture made above is given as the chosen file, so its name must show in the
        // file list.
        AppRun.pick(create, file);
        View name = AppRun.text(create.findViewById(R.id.rvFiles), file.getName());
        View icon = ((View) name.getParent()).findViewById(R.id.imgStatus);
        // The name needs a width above zero and must end left of its delete icon, so the two
        // cannot overlap.
        assertTrue("the file's name has room beside its delete icon", name.getWidth() > 0 && name.getRight() <= icon.getLeft());
        AppRun.click(create, R.id.tvNext);
        BusinessRichTextActivity editor = AppRun.next(create);
        AppRun.click(editor, R.id.tv_right);
        String sent = app.request("/businessV2Save").body;
        // "orgId":"o2" comes from choosing Beta Guild, and the typed 2.5 must be sent as a number,
        // not a string.
        for (String part : new String[]{"\"businessType\":4", "\"newsDigest\":\"Need 500 mugs\"", "\"linkName\":\"Zhao\"",
                "\"linkPhone\":\"13900000000\"", "\"planAmount\":2.5", "\"orgId\":\"o2\"", "\"fileName\":\"" + file.getName() + "\""}) {
            assertTrue(sent, sent.contains(part));
        }
    }

    /** A drag up at the end of a business tab's list, as a finger would, asks for page 2 and shows it under page 1. */
    @Test
    public void aDragAtTheEndOfATabLoadsTheNextPage() throws Exception {
        // The stored reply is read once, so both rewritten versions below start from the same
        // text.
        String page = new String(Files.readAllBytes(new File(app.replies, "chanceListHome.json").toPath()), "UTF-8");
        app.reply("chanceListHome", page.replace("\"isNextPage\":true", "\"isNextPage\":false"));
        MainActivity main = (MainActivity) app.launch("u1");
        AppRun.click(main, "商机");
        // Set after the first load, so only later requests get it; "Need 9 desks" tells the second
        // page's rows apart from the first page's.
        app.reply("chanceListHome", page.replace("Need 200 chairs", "Need 9 desks"));
        View list = null;
        // The list == null check keeps the first BusinessListFragment found, not the last.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof BusinessListFragment && list == null) list = f.getView();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        int[] at = new int[2], top = new int[2];
        rows.getLocationInWindow(at);
        list.getLocationInWindow(top);
        // The rows' top relative to the fragment view, plus their height, less 10: with rows at
        // 200 in the window, the view at 100 and a height of 800, y is 890, just inside the last
        // row.
        float y = at[1] - top[1] + rows.getHeight() - 10; // on the list's last row
        // Drags from x 50 upward by 300 px, ending at y - 300.
        AppRun.drag(list, 50, y, y - 300);
        assertTrue(app.request("/chanceListHome").body.contains("\"pageNumber\":2"));
        // Four rows once both pages are shown: the first page's rows plus the second page's rows
        // appended below them.
        assertEquals(4, rows.getAdapter().getItemCount());
        // Scrolling to position 3 lays out the last row, so its text can be found.
        rows.scrollToPosition(3);
        AppRun.settle();
        AppRun.text(list, "Need 9 desks");
    }
}
