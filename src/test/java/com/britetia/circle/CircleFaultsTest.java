/*
 * Regression tests for circle screens, run under Robolectric against the "circles" set of replies.
 * Each test starts either from the main activity or from an activity built directly. A test may
 * patch a reply file or replace a whole reply with run.reply, then walks the screens with AppRun's
 * click, next and text helpers. It then checks the body, path or count of requests that reached
 * the stub server, or text on screen. The run is made in the constructor, so JUnit's new instance
 * per test gives each test its own run, which stop() ends.
 */
package com.britetia.circle;

import static com.britetia.AppRun.click;
import static com.britetia.AppRun.next;
import static com.britetia.AppRun.settle;
import static com.britetia.AppRun.text;
import static com.britetia.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.britetia.AppRun;
import com.britetia.R;
import com.britetia.activity.circle.CircleHomeActivityOld;
import com.britetia.activity.circle.CircleHomeVisitorActivity;
import com.britetia.activity.circle.CircleInviteToJoinOrgActivity;
import com.britetia.activity.circle.CircleSettingMemberActivity;
import com.britetia.activity.circle.ShareSelectGroupUserItemActivity;
import com.britetia.stubserver.StubApiServer;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Locale;

/** Circle screens that broke on their own layouts or beans: post detail, circle and post search, circle income. */
@RunWith(RobolectricTestRunner.class)
public class CircleFaultsTest {
    private final AppRun run;

    public CircleFaultsTest() throws Exception {
        run = AppRun.with("circles");
    }

    @After
    public void stop() {
        run.stop();
    }

    /**
     * Launches the main screen as user u1 and taps the tab at the given index; the tests use 1 to
     * reach the circle lists and 4 to reach the page with the wallet entry.
     */
    private Activity tab(int index) throws Exception {
        Activity main = run.launch("u1");
        click(((SmartTabLayout) main.findViewById(R.id.smartTabLayout)).getTabAt(index));
        return main;
    }

    @Test
    public void postDetailShowsItsCommentsAndSendsALikeAndAComment() throws Exception {
        Activity main = tab(1);
        click(main, "Hellocirclepost");
        Activity post = next(main);
        text(post, "Nice one");
        // ivImgW opens the picture preview as its own activity, which 关闭 must then finish.
        click(post, R.id.ivImgW);
        Activity photo = next(post);
        click(photo, "关闭");
        assertTrue("the picture opens in the preview and 关闭 closes it", photo.isFinishing());
        assertFalse("a post with no industry shows no business row", post.findViewById(R.id.tvBussType).isShown());
        // llFabulous sends the like, with the post id p1 as thumbsId in a form body.
        click(post, R.id.llFabulous);
        assertTrue(run.request("/appUserThumbs").body.contains("thumbsId=p1"));

        // The comment is written on a separate screen and returned as an activity result;
        // Robolectric does not pass that result back by itself, so the code and intent the add
        // screen set are handed to the post screen by hand.
        click(post, R.id.tvHint1);
        Activity add = next(post);
        type(add, R.id.edit_add_comment, "Great post");
        click(add, R.id.btn_submit);
        ShadowActivity shadow = shadowOf(add);
        shadowOf(post).receiveResult(add.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        settle();
        // Unlike the form-encoded like, the comment goes out as JSON, with the post id as
        // messageId.
        JSONObject sent = new JSONObject(run.request("/saveComment").body);
        assertEquals("p1", sent.getString("messageId"));
        assertEquals("Great post", sent.getString("content"));
    }

    @Test
    public void circleSearchSendsTheWordAndShowsItsEmptyAnswer() throws Exception {
        Activity main = tab(1);
        click(main, "搜索圈子");
        Activity search = next(main);
        EditText word = search.findViewById(R.id.edSearch);
        word.setText("Tea");
        // The search runs on the keyboard's search action, not on typing, so the action is fired
        // directly after setting the text.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // The circle search sends the word as orgName.
        assertEquals("Tea", new JSONObject(run.request("/orgCircleSearchCircles").body).getString("orgName"));
        text(search, "没有关键词命中");
    }

    @Test
    public void postSearchInACircleShowsTheFoundPosts() throws Exception {
        Activity main = tab(1);
        click(main, "Tea Circle");
        Activity home = next(main);
        click(home, R.id.ivCircleSearch);
        Activity search = next(home);
        EditText word = search.findViewById(R.id.edt_search);
        word.setText("green");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // The search within a circle sends the word as keyword to the same endpoint the circle's
        // post list uses.
        assertEquals("green", new JSONObject(run.request("/orgMessageLastPost").body).getString("keyword"));
        text(search, "Wen");
    }

    @Test
    public void circleIncomeShowsItsSettledTotalAndAmounts() throws Exception {
        Activity main = tab(4);
        click(main, R.id.llAntSize);
        Activity wallet = next(main);
        click(wallet, R.id.ll_7);
        Activity income = next(wallet);
        text(income, "12.50");
        text(income, "9.90");
        // The breakdown must match exactly, including its full-width brackets and colons.
        text(income, "（付款：10.00 提成：0.10）");
    }

    /** The author's 删除 in a circle's post list asks first; only the confirmation deletes. */
    @Test
    public void deletingAPostAsksFirst() throws Exception {
        String posts = new String(Files.readAllBytes(new File(run.replies, "orgMessageLastPost.json").toPath()), "UTF-8");
        // Putting createUid u1 before every userName makes the launched user the author of the
        // listed posts, so each row offers its settings button.
        run.reply("orgMessageLastPost", posts.replace("\"userName\"", "\"createUid\":\"u1\",\"userName\""));
        Activity main = tab(1);
        click(main, "Tea Circle");
        Activity home = next(main);
        View row = text(home, "Wen");
        while (row.findViewById(R.id.llSetting) == null) row = (View) row.getParent();
        click(row.findViewById(R.id.llSetting));
        click(text(shadowOf(home.getApplication()).getLatestPopupWindow().getContentView(), "删除"));
        // Choosing 删除 in the popup only opens a confirmation dialog, so no delete request has gone
        // out yet.
        assertEquals(0, run.count("/orgDeleteAct"));
        click(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        // The confirmed delete sends the post id p7, type 13 and the circle id c1 as a form body.
        assertEquals("relationId=p7&type=13&orgId=c1", run.request("/orgDeleteAct").body);
    }

    /** Goods paid from the wallet go to the goods pay address with its query and the prepayment record. */
    @Test
    public void goodsPaymentReachesItsAddress() throws Exception {
        String info = new String(Files.readAllBytes(new File(run.replies, "orgMessagePostInfo.json").toPath()), "UTF-8");
        // Gives the post an author other than u1 and a goods entry priced 9.9, so the post shows a
        // goods row that can be bought.
        run.reply("orgMessagePostInfo", info.replace("\"thumbsList\":[]", "\"thumbsList\":[],\"createUid\":\"u9\","
                + "\"goodsInfo\":{\"id\":\"g1\",\"goodsId\":\"g1\",\"goodsName\":\"Green Tea\",\"presentPrice\":9.9}"));
        // Every reply the payment needs is set up front: a default address, a pay password already
        // set, an operation record whose msg T1 becomes the prepayment record id, and a balance of
        // 50.00 that covers the price.
        run.reply("defaultOrderAddress", "{\"code\":200,\"msg\":\"success\",\"data\":{\"id\":\"ad1\"}}");
        run.reply("whetherSetPayPwd", "{\"code\":200,\"msg\":\"success\",\"data\":{\"whetherSetPayPwd\":true}}");
        run.reply("operationRecord", "{\"code\":200,\"msg\":\"T1\",\"data\":{}}");
        run.reply("expenseCalendars", "{\"code\":200,\"msg\":\"success\",\"data\":{\"balance\":\"50.00\"}}");
        run.reply("goodsBuyerOrderList", "{\"code\":200,\"msg\":\"success\",\"data\":{\"rows\":[]}}"); // order lists reload after a payment
        Activity main = tab(1);
        click(main, "Hellocirclepost");
        Activity post = next(main);
        click(post, R.id.llPostGoods);
        Activity pay = next(post);
        click(pay, R.id.tvPay);
        // tvDflmpSure confirms the pay dialog, which then shows a key pad; six taps on 1 enter the
        // password.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvDflmpSure));
        View keys = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (int i = 0; i < 6; i++) click(text(keys, "1"));
        // The check is on the path: source and prepaymentRecordId travel in the query string.
        assertEquals("/goodsOrderPay?source=AndroidAPP&prepaymentRecordId=T1", run.request("/goodsOrderPay").path);
    }

    /** An edit whose save failed, saved again, sends the post's video once, beside its one image. */
    @Test
    public void anEditSavedAgainAfterAFailureSendsItsVideoOnce() throws Exception {
        // createUid u1 makes the launched user the post's author, so the title menu offers 编辑.
        String info = new String(Files.readAllBytes(new File(run.replies, "orgMessagePostInfo.json").toPath()), "UTF-8")
                .replace("\"thumbsList\":[]", "\"thumbsList\":[],\"createUid\":\"u1\"");
        run.reply("orgMessagePostInfo", info);
        Activity main = tab(1);
        click(main, "Hellocirclepost");
        Activity post = next(main);
        // Swapped in only after the post screen has loaded, so replies read from here on put a
        // video entry (fileType 3) before the post's one image. Each edit save is then answered
        // with code 500.
        run.reply("orgMessagePostInfo", info.replace("\"imgCollection\":[", "\"imgCollection\":[{\"fileUrl\":\"http://img.example/v1.mp4\","
                + "\"fileType\":3,\"firstUrl\":\"http://img.example/v1.jpg\",\"videoTime\":\"5\"},"));
        run.reply("friendsTopicTopicList", "{\"code\":200,\"msg\":\"success\",\"data\":[]}");
        run.reply("orgMessageEditPost", "{\"code\":500,\"msg\":\"busy\"}");
        click(post, R.id.ivTitleMore);
        click(text(shadowOf(post.getApplication()).getLatestPopupWindow().getContentView(), "编辑"));
        Activity edit = next(post);
        click(edit, R.id.tvSave);
        // Advances the clock 1100 ms between the two saves; both must reach the server, as the
        // count of 2 checks.
        settle(1100);
        click(edit, R.id.tvSave);
        assertEquals(2, run.count("/orgMessageEditPost"));
        // The second save still holds two entries, the video and the image; a video added again on
        // the retry would make three.
        assertEquals(2, new JSONObject(run.request("/orgMessageEditPost").body).getJSONArray("imgCollection").length());
    }

    /** A reward paid on a device whose language writes a decimal comma still sends its amount with a dot. */
    @Test
    public void aRewardSendsItsAmountWithADotWhateverTheDeviceLanguage() throws Exception {
        String info = new String(Files.readAllBytes(new File(run.replies, "orgMessagePostInfo.json").toPath()), "UTF-8");
        run.reply("orgMessagePostInfo", info.replace("\"thumbsList\":[]", "\"thumbsList\":[],\"createUid\":\"u9\",\"isReward\":1"));
        run.reply("whetherSetPayPwd", "{\"code\":200,\"msg\":\"success\",\"data\":{\"whetherSetPayPwd\":true}}");
        run.reply("operationRecord", "{\"code\":200,\"msg\":\"T1\",\"data\":{}}");
        run.reply("expenseCalendars", "{\"code\":200,\"msg\":\"success\",\"data\":{\"balance\":\"50.00\"}}");
        // The German locale writes decimals with a comma; finally restores the previous default so
        // later tests keep it even if a step throws.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity main = tab(1);
            click(main, "Hellocirclepost");
            Activity post = next(main);
            // Set once the post has opened, before the reward screen reads it: a single reward
            // option whose dictValue of 500 is the one packageSize3 picks.
            run.reply("listBydictType", "{\"code\":200,\"msg\":\"success\",\"data\":[{\"dictValue\":500,\"dictName\":\"Well done\"}]}");
            click(post, R.id.tvReward);
            Activity reward = next(post);
            click(reward, R.id.packageSize3);
            click(reward, R.id.tvOk);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tvDflmpSure));
            View keys = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            for (int i = 0; i < 6; i++) click(text(keys, "1"));
        } finally {
            Locale.setDefault(before);
        }
        // The dictValue of 500 is sent as 5.00, with a dot even though the German locale was in
        // force during the payment.
        assertEquals("5.00", new JSONObject(run.request("/rewardPay").body).getString("money"));
    }

    /** A user blocked from a circle is told so on each visit, also when the reply equals the copy kept from the last one. */
    @Test
    public void aBlockedUserIsToldSoOnEachVisit() throws Exception {
        // isBlock 1 marks the user as blocked from circle c9.
        run.reply("friendsHomeInfo", "{\"code\":200,\"msg\":\"success\",\"data\":{\"id\":\"c9\",\"orgName\":\"Tea Lovers\",\"isOrg\":3,\"isBlock\":1}}");
        Activity main = run.launch("u1");
        for (int visit = 1; visit <= 2; visit++) {
            // Clears the last dialog, so a dialog left from the first visit cannot satisfy the
            // second visit's check.
            ShadowDialog.reset();
            Robolectric.buildActivity(CircleHomeActivityOld.class, new Intent(main, CircleHomeActivityOld.class).putExtra("orgId", "c9")).setup();
            settle();
            Dialog blocked = ShadowDialog.getLatestDialog();
            assertTrue("visit " + visit, blocked != null && blocked.isShowing());
            text(blocked.getWindow().getDecorView(), "你已被该圈子拉黑");
        }
    }

    /** A visitor sent to a circle to join it at once sends one join request, also when the circle changed since the kept copy of the last visit. */
    @Test
    public void aVisitorSentToJoinJoinsOnce() throws Exception {
        Activity main = run.launch("u1");
        for (int visit = 1; visit <= 2; visit++) {
            // peopleNumber is 1 on the first visit and 2 on the second, so the two replies differ.
            run.reply("friendsHomeInfo", "{\"code\":200,\"msg\":\"success\",\"data\":{\"id\":\"c9\",\"orgName\":\"Tea Lovers\",\"isOrg\":3,\"peopleNumber\":" + visit + "}}");
            // The first visit only looks; the second comes to join, with a member more than the kept copy.
            Robolectric.buildActivity(CircleHomeActivityOld.class, new Intent(main, CircleHomeActivityOld.class).putExtra("orgId", "c9").putExtra("type", visit == 1 ? 0 : 3)).setup();
            settle();
        }
        // Only the visit with type 3 joins, and it joins once.
        assertEquals(1, run.count("/orgCircleApplyJoinFriends"));
    }

    /**
     * A tab of the circle invite screen, and one of the share-to-members screen, made again by the
     * system as when the phone turns, still asks for its circle's people and takes a tap.
     */
    @Test
    public void anInviteOrShareTabTakesATapAfterThePhoneTurns() throws Exception {
        // Both screens get the same one-person reply.
        run.reply("friendsInviteJoin", INVITEES);
        Activity main = run.launch("u1");
        // Each pair holds a screen class and the text its button shows once one person is picked.
        Object[][] screens = {{CircleInviteToJoinOrgActivity.class, "发出邀请(1人)"}, {ShareSelectGroupUserItemActivity.class, "分享(1人)"}};
        for (Object[] screen : screens) {
            // The array holds plain Objects, so the class needs an unchecked cast.
            @SuppressWarnings("unchecked") Class<Activity> type = (Class<Activity>) screen[0];
            ActivityController<Activity> tabs = Robolectric.buildActivity(type,
                    new Intent(main, type).putExtra("orgId", "c1").putExtra("type", 3)).setup();
            settle();
            // recreate destroys the activity and builds it again from its saved state, as on a
            // rotation, so fragments come back from that state instead of being made fresh.
            tabs.recreate();
            settle();
            // Every friendsInviteJoin request, from before and after the rebuild, must carry the
            // circle id c1 as friendsId.
            for (StubApiServer.Request sent : run.server.requests()) {
                if (sent.path.equals("/friendsInviteJoin")) assertTrue(sent.body, sent.body.contains("\"friendsId\":\"c1\""));
            }
            // tabs.get() returns the rebuilt activity; tapping the person must update the count on
            // the button.
            click(tabs.get(), "Ann Lee");
            text(tabs.get(), (String) screen[1]);
        }
    }

    /** A member search that fills a page loads its next page on a pull up, also after a search whose one short page was its last. */
    @Test
    public void aMemberSearchLoadsItsNextPageAfterAShortOne() throws Exception {
        Activity main = run.launch("u1");
        Activity members = Robolectric.buildActivity(CircleSettingMemberActivity.class,
                new Intent(main, CircleSettingMemberActivity.class).putExtra("orgId", "c1")).setup().get();
        settle();
        EditText word = members.findViewById(R.id.edtSearch);
        // Ten copies of one entry make up a full page.
        String fullPage = String.join(",", Collections.nCopies(10, "{\"applyName\":\"Bo\"}"));
        // The search for Ann returns one row, a short page that is its last; the search for Bo
        // that follows returns a full page, so the list must allow loading more again.
        for (String[] search : new String[][] {{"Ann", "{\"applyName\":\"Ann\"}"}, {"Bo", fullPage}}) {
            run.reply("orgCircleMemberList", "{\"code\":200,\"msg\":\"success\",\"data\":{\"rows\":[" + search[1] + "]}}");
            word.setText(search[0]);
            word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            settle();
        }
        View list = null;
        // Several views can carry the smartRefresh id; the loop keeps the first one that is shown.
        for (View v : AppRun.all(members.getWindow().getDecorView())) if (v.getId() == R.id.smartRefresh && v.isShown() && list == null) list = v;
        ((RecyclerView) list.findViewById(R.id.recyclerView)).scrollToPosition(9);
        settle();
        AppRun.drag(list, 100, 400, 100);
        JSONObject sent = new JSONObject(run.request("/orgCircleMemberList").body);
        assertEquals("Bo", sent.getString("name"));
        // The next page keeps the search word and asks for page 2.
        assertEquals(2, sent.getInt("pageNumber"));
    }

    /** The member lists of a circle, made again by the system as when the phone turns, still ask for the circle's members, its muted ones on their tab. */
    @Test
    public void theMemberListsKeepTheirCircleWhenThePhoneTurns() throws Exception {
        Activity main = run.launch("u1");
        ActivityController<CircleSettingMemberActivity> members = Robolectric.buildActivity(CircleSettingMemberActivity.class,
                new Intent(main, CircleSettingMemberActivity.class).putExtra("orgId", "c1")).setup();
        settle();
        members.recreate();
        settle();
        // Counts requests for muted members; 2 means the muted tab asked once before the rebuild
        // and once after it.
        int muted = 0;
        for (StubApiServer.Request sent : run.server.requests()) {
            if (!sent.path.equals("/orgCircleMemberList")) continue;
            assertTrue(sent.body, sent.body.contains("\"orgId\":\"c1\""));
            if (sent.body.contains("\"isEstoppel\":1")) muted++;
        }
        assertEquals(2, muted);
    }

    /** The visitor page of a circle, made again by the system as when the phone turns, still lists the circle's active members. */
    @Test
    public void theVisitorPageKeepsItsMembersWhenThePhoneTurns() throws Exception {
        // isUserFriendsPay 1 with a chargeAmount makes the circle home start the visitor page.
        run.reply("friendsHomeInfo", "{\"code\":200,\"msg\":\"success\",\"data\":{\"id\":\"c9\",\"orgName\":\"Tea Lovers\",\"isOrg\":3,\"isUserFriendsPay\":1,\"chargeAmount\":\"5\"}}");
        run.reply("circlePayFriendsHomeInfo", "{\"code\":200,\"msg\":\"success\",\"data\":{\"activeUserList\":[{\"realName\":\"Ann Lee\"}]}}");
        Activity main = run.launch("u1");
        Activity home = Robolectric.buildActivity(CircleHomeActivityOld.class, new Intent(main, CircleHomeActivityOld.class).putExtra("orgId", "c9")).setup().get();
        settle();
        // The visitor page is built from the intent the home screen started, so it gets exactly
        // the extras the home passed.
        ActivityController<CircleHomeVisitorActivity> visitor = Robolectric.buildActivity(CircleHomeVisitorActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        settle();
        visitor.recreate();
        settle();
        text(visitor.get(), "Ann Lee");
    }

    /** A topic tab on a circle's home asks for the posts of its topic alone. */
    @Test
    public void aTopicTabAsksForItsTopicsPosts() throws Exception {
        // The circle has a single topic, tp1.
        run.reply("friendsTopicTopicList", "{\"code\":200,\"msg\":\"success\",\"data\":[{\"id\":\"tp1\",\"topic\":\"Oolong\"}]}");
        Activity main = run.launch("u1");
        ActivityController<CircleHomeActivityOld> home = Robolectric.buildActivity(CircleHomeActivityOld.class,
                new Intent(main, CircleHomeActivityOld.class).putExtra("orgId", "c9")).setup();
        settle();
        int asked = 0;
        for (StubApiServer.Request sent : run.server.requests()) {
            if (sent.path.equals("/orgMessageLastPost") && sent.body.contains("\"friendsTopic\":\"tp1\"")) asked++;
        }
        // There must be exactly one request for tp1's posts after setup.
        assertEquals(1, asked);
        home.pause().stop().destroy();
    }

    /**
     * One row that serves as both a topic entry and the person Ann Lee (uid m1), used by the
     * invite and share screens.
     */
    private static final String INVITEES = "{\"code\":200,\"msg\":\"success\",\"data\":{\"rows\":[{\"id\":\"t1\",\"topic\":\"Friends\","
            + "\"uid\":\"m1\",\"realName\":\"Ann Lee\"}]}}";
}
