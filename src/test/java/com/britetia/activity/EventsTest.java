package com.britetia.activity;

import static com.britetia.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.britetia.AppRun;
import com.britetia.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The event job: home -> 活动 -> the event list -> a row opens the detail, drawn from the reply. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    private final AppRun run;

    public EventsTest() throws Exception {
        run = AppRun.with("events");
    }

    @After
    public void stop() {
        run.stop();
    }

    /** From the start to the detail of the list's "New Hike" row. */
    static AtvDetailActivity openDetail(AppRun run) throws Exception {
        Activity main = run.launch("u1");
        click(main, R.id.llTools2);
        Activity list = next(main);
        click(list, "New Hike");
        AtvDetailActivity detail = next(list);
        settle(1000);
        return detail;
    }

    @Test
    public void detailShowsTheChosenEvent() throws Exception {
        AtvDetailActivity detail = openDetail(run);
        assertEquals("id=a1", run.request("/activityDetail").body);
        assertEquals("New Hike", ((TextView) detail.findViewById(R.id.tvTheme)).getText().toString());
        assertEquals("West Hill", ((TextView) detail.findViewById(R.id.tvAtvAddress)).getText().toString());
        assertEquals("人数上限50人 已报名12人", ((TextView) detail.findViewById(R.id.tvAtvJoinedNum)).getText().toString());
        // starts in 2099 and takes sign-ups until the day before: not "已结束"
        assertEquals("报名中", ((TextView) detail.findViewById(R.id.tvRestInTime)).getText().toString());
        assertTrue(text(detail, "Where to meet?").isShown());
    }
}
