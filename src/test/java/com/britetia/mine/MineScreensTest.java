/*
 * Checks what the mine job's screens show from the replies of the "mine" set, run through AppRun
 * on a fixed 360x640dp xhdpi screen. Every test starts from the launched main screen already
 * switched to its mine tab. It then opens a screen with a click and reads texts, switch states,
 * adapter counts or the request bodies the server recorded. Tests that need other data replace a
 * reply before opening the screen. Tests that recreate an activity drive it through its own
 * controller, and some of them stop that controller at the end.
 */
package com.britetia.mine;

import static com.britetia.AppRun.click;
import static com.britetia.AppRun.next;
import static com.britetia.AppRun.picture;
import static com.britetia.AppRun.settle;
import static com.britetia.AppRun.tap;
import static com.britetia.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.britetia.AppRun;
import com.britetia.R;
import com.britetia.activity.MyFriendListActivity;
import com.britetia.activity.user.MyOrderListActivity;
import com.britetia.activity.user.MyReleaseActivity;
import com.britetia.activity.user.UserCardActivityOld;
import com.britetia.utils.widgets.SharePublishDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Screens of the mine job that show what the server holds: saved settings, totals, rows, their amounts and the card's bar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineScreensTest {
    /**
     * Both fields are set anew before each test, and main is already on the mine tab.
     */
    private AppRun app;
    private Activity main;

    @Before
    public void start() throws Exception {
        app = AppRun.with("mine");
        main = app.launch("u1");
        // Every test begins on this tab, so its click targets are views of the main screen.
        click(main, "我的");
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Reads a view's current text by id; an id that is not a TextView fails the test with a cast
     * exception.
     */
    private static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void privacySwitchesShowTheSavedSettings() throws Exception {
        click(main, R.id.ivMineSet);
        Activity settings = next(main);
        click(settings, R.id.ll_2);
        Activity privacy = next(settings);
        // The saved settings turn switches 1 and 3 on and switch 2 off.
        assertTrue(((CompoundButton) privacy.findViewById(R.id.switch1)).isChecked());
        assertFalse(((CompoundButton) privacy.findViewById(R.id.switch2)).isChecked());
        assertTrue(((CompoundButton) privacy.findViewById(R.id.switch3)).isChecked());
        assertEquals("30天", shown(privacy, R.id.tv_chat_record_days));
    }

    @Test
    public void orderScreensShowTheirTotalsAndRows() throws Exception {
        click(main, R.id.rlMyDd);
        Activity orders = next(main);
        // Amounts show two decimals, e.g. 1234.50 rather than 1234.5.
        assertEquals("1234.50", shown(orders, R.id.tvSettled));
        assertEquals("66.00", shown(orders, R.id.tvUnsettled));
        text(orders, "NO1002");

        // main is still where the goods list is opened from, not the orders screen.
        click(main, R.id.rlMySp);
        Activity goods = next(main);
        click(text(goods, "Map Book"));
        Activity goodsOrders = next(goods);
        assertEquals("1234.50", shown(goodsOrders, R.id.tvSettled));
        text(goodsOrders, "13800000002");
        // The goods order list is requested by the picked goods' id, g2, in a JSON body.
        assertTrue(app.request("/goodsDetailOrderList").body.contains("\"goodsInfoId\":\"g2\""));
    }

    /** 我的订单 comes back when the phone turns, each tab asking again for its own order status. */
    @Test
    public void myOrdersComeBackWhenThePhoneTurns() throws Exception {
        click(main, R.id.rlMyDd);
        // Built from the intent main started, so that the controller can recreate the screen.
        ActivityController<MyOrderListActivity> orders = Robolectric.buildActivity(MyOrderListActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        settle();
        orders.recreate();
        settle();
        // After recreation a tab still asks with its own orderStatus, here 6.
        assertTrue(app.request("/goodsBuyerOrderList").body.contains("\"orderStatus\":6"));
        orders.pause().stop().destroy(); // its pages are the restored ones, so no later test's event may reach them
    }

    @Test
    public void retailAndRewardRowsShowTheirAmounts() throws Exception {
        click(main, R.id.rlMyFxtc);
        Activity retail = next(main);
        // The retail row shows its amount with a currency sign and two decimals.
        text(retail, "¥5.00");

        click(main, R.id.llAntSize);
        Activity wallet = next(main);
        // The default replies give a wallet balance of 15.75.
        assertEquals("15.75", shown(wallet, R.id.tv_balance));
        click(wallet, R.id.ll_6);
        Activity rewards = next(wallet);
        text(rewards, "¥20.00");
    }

    /** The wallet adds the settled and the pending balance to the cent, in the millions too. */
    @Test
    public void walletTotalKeepsTheCentsOfLargeBalances() throws Exception {
        // 1234567.89 plus 1000000.01 is 2234567.90; near two million a float can only step by
        // 0.25, so the cents survive only if the sum is kept exact.
        app.reply("myBalance", "{\"code\":200,\"msg\":\"success\",\"data\":{\"balance\":\"1234567.89\",\"notReceivedBalance\":\"1000000.01\"}}");
        click(main, R.id.llAntSize);
        assertEquals("2234567.90", shown(next(main), R.id.tv_balance));
    }

    /** 银行卡管理 lists each card once and one add row, however often it comes back from 添加银行卡. */
    @Test
    public void bankCardsShowOnceWithOneAddRow() throws Exception {
        // Two cards, so the list should hold three items once the add row is counted.
        app.reply("cardlist", "{\"code\":200,\"msg\":\"success\",\"data\":[{\"bankName\":\"ICBC\",\"bankAccount\":\"0001\"},{\"bankName\":\"CCB\",\"bankAccount\":\"0002\"}]}");
        click(main, R.id.llAntSize);
        Activity wallet = next(main);
        click(wallet, R.id.ll_3);
        Activity cards = next(wallet);
        // Each pass opens the add-card screen, finishes it at once, and pauses and resumes the
        // list as a return from it would; two passes check that reloads do not stack.
        for (int i = 0; i < 2; i++) {
            click(cards, R.id.tv_add_bank_card);
            next(cards).finish();
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(cards);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(cards);
            settle();
        }
        text(cards, "CCB");
        // 2 cards plus 1 add row; a reload that appended instead of replacing would give 5 after
        // the first pass and 7 after the second.
        assertEquals(3, ((RecyclerView) cards.findViewById(R.id.rv_card)).getAdapter().getItemCount());
    }

    /** A feast (寿宴) that comes without a poster list still shows in 我的活动. */
    @Test
    public void aFeastWithoutPostersShowsInMyActivities() throws Exception {
        // actType 2 with posterUrl null; the row must still show its topic.
        app.reply("selectActivity", "{\"code\":200,\"msg\":\"success\",\"data\":{\"page\":{\"rows\":[{\"id\":\"a1\",\"actType\":\"2\","
                + "\"topic\":\"Grandpa at 80\",\"status\":\"0\",\"posterUrl\":null}]}}}");
        click(main, R.id.rlMineAtv);
        Activity atvs = next(main);
        text(atvs, "Grandpa at 80");
    }

    /** 我的发布 comes back when the phone turns, each tab asking again for its own kind of release. */
    @Test
    public void myReleasesComeBackWhenThePhoneTurns() throws Exception {
        click(main, R.id.llMyFb);
        // Built from the started intent, as in the orders test, so the releases screen can be
        // recreated.
        ActivityController<MyReleaseActivity> releases = Robolectric.buildActivity(MyReleaseActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        settle();
        releases.recreate();
        settle();
        // A form body with type=3 shows that a tab still asks for its own kind after the rebuild.
        assertTrue(app.request("/myHomeRelease").body.contains("type=3"));
    }

    /** The organisation tabs of the older card screen come back when the phone turns, still asking for that user's organisations. */
    @Test
    public void cardOrganisationTabsComeBackWhenThePhoneTurns() throws Exception {
        // The user id u2 goes in under KEY_USER_ID and must come back as viewUid in lookCardOrg's
        // JSON body.
        ActivityController<UserCardActivityOld> card = Robolectric.buildActivity(UserCardActivityOld.class,
                new Intent(main, UserCardActivityOld.class).putExtra(UserCardActivityOld.KEY_USER_ID, "u2")).setup();
        settle();
        card.recreate();
        settle();
        assertTrue(app.request("/lookCardOrg").body.contains("\"viewUid\":\"u2\""));
        card.pause().stop().destroy(); // its pages are the restored ones, so no later test's event may reach them
    }

    /** A pull on 我的发布 whose reply holds no data empties the list and shows its empty view. */
    @Test
    public void myReleasesEmptyWhenARefreshBringsNoData() throws Exception {
        app.reply("myHomeRelease", "{\"code\":200,\"msg\":\"success\",\"data\":{\"rows\":[{\"id\":\"r1\",\"topic\":\"Walk\",\"orgName\":\"Hill Walkers\"}]}}");
        click(main, R.id.llMyFb);
        Activity releases = next(main);
        // Starts from the row's text and climbs parents to the smartRefreshLayout ancestor, the
        // view that receives the pull.
        View list = text(releases, "Hill Walkers");
        while (list.getId() != R.id.smartRefreshLayout) list = (View) list.getParent();
        // The refresh reply has code 200 but no data key.
        app.reply("myHomeRelease", "{\"code\":200,\"msg\":\"success\"}");
        // A downward drag from y 100 to 400 within the layout pulls it to refresh.
        AppRun.drag(list, 100, 100, 400);
        text(releases, "暂无数据");
    }

    /** 我的好友 without a friend yet shows its empty view with its words. */
    @Test
    public void myFriendsWithNoneShowTheEmptyView() throws Exception {
        app.reply("myFriendList", "{\"code\":200,\"msg\":\"success\",\"data\":{\"rows\":[]}}");
        // Started directly from an intent after the empty friend reply is set.
        Activity friends = Robolectric.buildActivity(MyFriendListActivity.class, new Intent(main, MyFriendListActivity.class)).setup().get();
        settle();
        text(friends, "暂无好友");
    }

    @Test
    public void yourOwnCardOffersEditAndAnothersOffersCollectAndExchange() throws Exception {
        app.reply("userCardInfo", "{\"code\":200,\"msg\":\"success\",\"data\":{\"id\":\"u2\",\"realName\":\"Wang Wu\",\"sex\":\"1\",\"telphone\":\"13800138002\","
                + "\"isCollection\":\"0\",\"pullBlack\":\"0\",\"isShield\":\"0\",\"isExchangeCards\":0,\"avatarUrl\":\"file://" + picture(Color.RED).getAbsolutePath() + "\"}}");
        click(main, R.id.llUserInfo);
        Activity own = next(main);
        // The own card, reached from llUserInfo, must show its edit control.
        assertTrue(own.findViewById(R.id.llUserEdit).isShown());
        // Share must open a SharePublishDialog that is showing.
        tap(own, text(own, "分享名片"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SharePublishDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(own.findViewById(R.id.llCardCollect).isShown() || own.findViewById(R.id.tvExchangeCards).isShown());

        click(main, R.id.llMySc);
        Activity collects = next(main);
        // The other user's card is reached from the collection list by name.
        click(text(collects, "Wang Wu"));
        Activity other = next(collects);
        assertTrue(other.findViewById(R.id.llCardCollect).isShown() && other.findViewById(R.id.tvExchangeCards).isShown());
        // Another user's card must hide both the edit control and llBigV.
        assertFalse(other.findViewById(R.id.llUserEdit).isShown() || other.findViewById(R.id.llBigV).isShown());
    }
}
