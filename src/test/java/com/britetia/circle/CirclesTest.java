/*
 * Walks through creating a circle as user u1, using the "circles" replies. The path runs from the
 * circle tab to the name screen, the fee screen, the new circle's home and its fee settings. It
 * checks the body sent to /createdCircle and that the fee field caps what is typed. Two shorter
 * tests check the ratio shown in the fee settings and a fee below one. Each test gets its own run
 * from the constructor, and stop() ends it.
 */
package com.britetia.circle;

import static com.britetia.AppRun.click;
import static com.britetia.AppRun.next;
import static com.britetia.AppRun.text;
import static com.britetia.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.britetia.AppRun;
import com.britetia.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The circles job: the circle tab's lists, then a new circle with its joining fee, opened at its home, and its fee settings. */
@RunWith(RobolectricTestRunner.class)
public class CirclesTest {
    private final AppRun run;

    public CirclesTest() throws Exception {
        run = AppRun.with("circles");
    }

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void createsACircleFromTheCircleTab() throws Exception {
        Activity main = run.launch("u1");
        click(((SmartTabLayout) main.findViewById(R.id.smartTabLayout)).getTabAt(1));
        text(main, "Run Club");
        // Both the circle lists and the circle posts come from the replies.
        text(main, "Hellocirclepost");

        click(main.findViewById(R.id.ivCreateCircle));
        Activity name = next(main);
        click(name, R.id.tvSubmit);
        // No activity was started, so the blank name was refused on this screen.
        assertNull("a blank name goes no further", shadowOf(name).getNextStartedActivity());
        // The spaces around the name are dropped, as the sent orgName shows.
        type(name, R.id.edtCircleName, " Tea Lovers ");
        click(name, R.id.tvSubmit);

        Activity cost = next(name);
        // Typing 600 leaves 500 in the field.
        type(cost, R.id.edtCost, "600");
        assertEquals("the fee is capped at the dictionary's FRIENDS_LIMIT", "500",
                ((EditText) cost.findViewById(R.id.edtCost)).getText().toString());
        click(cost, R.id.tvSubmit);
        JSONObject sent = new JSONObject(run.request("/createdCircle").body);
        assertEquals("Tea Lovers", sent.getString("orgName"));
        assertEquals("500", sent.getString("chargeAmount"));

        Activity home = next(cost);
        // The home opens with c9, the id the create reply gives the new circle.
        assertEquals("c9", home.getIntent().getStringExtra("orgId"));
        text(home, "Tea Lovers");

        click(home, R.id.llSetting);
        Activity settings = next(home);
        click(settings, "费用设置");
        Activity fee = next(settings);
        type(fee, R.id.edtCost, "600");
        assertEquals("the fee settings keep the same cap", "500",
                ((EditText) fee.findViewById(R.id.edtCost)).getText().toString());
    }

    /**
     * Opens Tea Circle's home from tab 1 and returns the settings screen started from it.
     */
    private Activity circleSettings() throws Exception {
        Activity main = run.launch("u1");
        click(((SmartTabLayout) main.findViewById(R.id.smartTabLayout)).getTabAt(1));
        click(main, "Tea Circle");
        Activity home = next(main);
        click(home, R.id.llSetting);
        return next(home);
    }

    @Test
    public void theFeeSettingsTakeADecimalRatio() throws Exception {
        Activity fee = circleSettings();
        click(fee, "费用设置");
        fee = next(fee);
        click(fee, "收费");
        // rb2 selects the ratio option; a ratio of 12.5 leaves 100 − 12.5 = 87.5, shown with a
        // full-width percent sign.
        click(fee, R.id.rb2);
        type(fee, R.id.editProportion, "12.5");
        text(fee, "87.5％");
    }

    @Test
    public void aNewCircleTakesAFeeBelowOne() throws Exception {
        Activity main = run.launch("u1");
        click(((SmartTabLayout) main.findViewById(R.id.smartTabLayout)).getTabAt(1));
        click(main.findViewById(R.id.ivCreateCircle));
        Activity name = next(main);
        type(name, R.id.edtCircleName, "Tea Lovers");
        click(name, R.id.tvSubmit);
        Activity cost = next(name);
        type(cost, R.id.edtCost, "0.5");
        click(cost, R.id.tvSubmit);
        // 0.5 is sent as typed, not rounded to a whole number.
        assertEquals("0.5", new JSONObject(run.request("/createdCircle").body).getString("chargeAmount"));
    }
}
