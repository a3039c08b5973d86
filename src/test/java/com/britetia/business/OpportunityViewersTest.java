/*
 * Drives the opportunity detail screen's viewers list under Robolectric, using the "opportunity"
 * set of replies. Each test checks which page of /getLookedList a pull asks for and how many rows
 * the list then holds. open() builds the screen from an intent and switches to the viewers tab.
 * drag() fakes a finger pull on the refresh layout, and viewers() reads the adapter's item count.
 * The counts assume each reply page holds ten viewers, so one load-more takes the list from 10 to
 * 20.
 */
package com.britetia.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.britetia.AppRun;
import com.britetia.R;
import com.britetia.activity.OrgOpportunityDetailActivity;
import com.britetia.global.GlobalKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The viewers of an opportunity page on. Only classes from other versions start this
 * screen, so it is opened as they open it, with the opportunity's id.
 */
@RunWith(RobolectricTestRunner.class)
public class OpportunityViewersTest {
    private AppRun app;
    private OrgOpportunityDetailActivity screen;

    @Before
    public void open() throws Exception {
        // The run is created before the screen is built, so the requests the screen makes while it
        // is set up are recorded.
        app = AppRun.with("opportunity");
        GlobalKt.setUserId("u1");
        // The screen reads the opportunity id from the "msgId" extra; here it is c1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrgOpportunityDetailActivity.class).putExtra("msgId", "c1");
        screen = Robolectric.buildActivity(OrgOpportunityDetailActivity.class, intent).setup().get();
        AppRun.settle();
        // Every test starts on the viewers tab with its first page already asked for.
        AppRun.click(screen, R.id.tvLooked);
    }

    @After
    public void stop() {
        // JUnit runs this after every test, failing ones included, so no run is left open for the
        // next test.
        app.stop();
    }

    /** Drags the list up (load-more) or down (refresh) by the given distance, as a finger would. */
    private void drag(float dy) throws Exception {
        ((NestedScrollView) screen.findViewById(R.id.nestedScrollView)).scrollTo(0, dy < 0 ? 100000 : 0);
        View refresh = screen.findViewById(R.id.srlMemberHome);
        long t = SystemClock.uptimeMillis();
        // Sends down at y=400, a move an eighth of the way, a move the full way and an up, 10 ms
        // apart. For dy=-300 the finger passes 400, 362.5, 100 and lifts at 100.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 400 + dy / 8, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 400 + dy, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
        // Lets the request that the pull started, and the list update, finish before the caller
        // asserts.
        AppRun.settle();
    }

    private int viewers() {
        // This counts every adapter item, so a row that is not a viewer, such as the
        // extra-visitors row, counts too.
        return ((RecyclerView) screen.findViewById(R.id.rvLooked)).getAdapter().getItemCount();
    }

    @Test
    public void loadMoreAsksForTheNextPageAndTheListGrowsPastTen() throws Exception {
        assertTrue(app.request("/getLookedList").body.contains("pageNumber=1"));
        // The first page gives ten rows; the pull up asks for page 2 and appends it, giving 20.
        assertEquals(10, viewers());
        drag(-300);
        assertTrue(app.request("/getLookedList").body.contains("pageNumber=2"));
        assertEquals(20, viewers());
    }

    @Test
    public void refreshStartsTheViewersAgainAtPageOne() throws Exception {
        drag(-300);
        drag(300);
        // There are three requests: page 1 on opening, page 2 from the pull up, and page 1 again
        // from the pull down, which replaces the list instead of appending to it.
        assertEquals(3, app.count("/getLookedList"));
        assertTrue(app.request("/getLookedList").body.contains("pageNumber=1"));
        assertEquals(10, viewers());
    }

    @Test
    public void theExtraViewersStayOneRowAsPagesLoad() throws Exception {
        String page = new String(Files.readAllBytes(Paths.get("src/test/resources/replies/opportunity/getLookedList.json")), StandardCharsets.UTF_8);
        // Raises countActivityNum from 0 to 3 in the reply page; the match relies on the file's
        // exact spacing, and if it does not match the page is left as it was.
        app.reply("getLookedList", page.replace("\"countActivityNum\": 0", "\"countActivityNum\": 3"));
        drag(300);
        // The nonzero count adds one row after the ten viewers, giving 11; after another page
        // there are still only one such row, so 20 viewers plus 1 gives 21, not 22.
        assertEquals(11, viewers());
        drag(-300);
        assertEquals(21, viewers());
    }
}
