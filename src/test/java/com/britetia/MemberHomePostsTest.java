/*
 * Checks the member-home posting flows by tapping through the screens and reading the bodies that
 * AppRun records for /saveMemberHouse and /saveGovProblem. The organisation post goes from the
 * first organisation row, through the fourth entry of the add menu's grid, to the post screen. The
 * government question goes from the service icon, through a list, to the post screen, and then
 * picks the second office. The draft and edit tests skip the menus and build the post screens
 * straight from intents. The draft test then builds the same intent a second time to see what was
 * kept.
 */
package com.britetia;

import static com.britetia.AppRun.click;
import static com.britetia.AppRun.next;
import static com.britetia.AppRun.pick;
import static com.britetia.AppRun.picture;
import static com.britetia.AppRun.settle;
import static com.britetia.AppRun.text;
import static com.britetia.AppRun.toast;
import static com.britetia.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.britetia.activity.viphome.AddPostNewActivity;
import com.britetia.activity.viphome.CreatePostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Member home posts: a post to an organisation's members, and a question to a government office. */
@RunWith(RobolectricTestRunner.class)
public class MemberHomePostsTest {
    private AppRun app;

    @Before
    public void start() throws Exception {
        // Each test gets a fresh run with the "member-home" replies.
        app = AppRun.with("member-home");
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void aPostFromTheOrganisationPageReachesItsMembers() throws Exception {
        Activity main = app.launch("u1");
        click(((RecyclerView) main.findViewById(R.id.rvMyOrg)).getChildAt(0));
        Activity org = next(main);
        click(org, R.id.btn_org_add_show);
        GridView kinds = ShadowDialog.getLatestDialog().findViewById(R.id.gv_org_manager);
        // Clicks the grid's fourth entry, position 3 with id 3, without passing an item view.
        kinds.performItemClick(null, 3, 3);
        Activity post = next(org);

        // Saving with no content comes first, so the request count below must still be zero.
        click(post, R.id.tv_save);
        assertEquals("nothing written, nothing sent", 0, app.count("/saveMemberHouse"));

        type(post, R.id.et_content, "Meeting moved to Friday");
        click(post, R.id.tv_save);
        String sent = app.request("/saveMemberHouse").body;
        // The body itself is the failure message, so a mismatch prints what was sent.
        assertTrue(sent, sent.contains("\"orgId\":\"o1\"") && sent.contains("\"content\":\"Meeting moved to Friday\""));
        // A sent post closes its screen.
        assertTrue(post.isFinishing());
    }

    @Test
    public void aQuestionToAGovernmentOfficeIsSent() throws Exception {
        Activity main = app.launch("u1");
        View service = null;
        // Walks every view under the decor view and keeps the last one whose id is ivServiceUrl.
        // service stays null if none has it.
        for (View v : AppRun.all(main.getWindow().getDecorView())) if (v.getId() == R.id.ivServiceUrl) service = v;
        click(service);
        Activity list = next(main);
        click(list, R.id.rlPost);
        Activity post = next(list);
        type(post, R.id.et_content, "The bridge lamp is broken");
        click(post, R.id.rlSelectOrg);
        ListView offices = ShadowDialog.getLatestDialog().findViewById(R.id.gvGovList);
        // Clicks position 1, the second office, and passes a row view freshly built by the adapter
        // rather than null.
        offices.performItemClick(offices.getAdapter().getView(1, null, offices), 1, 1);
        // The picked office's name must now show on the post screen.
        text(post, "Parks Office");
        click(post, R.id.tvFunction);
        String sent = app.request("/saveGovProblem").body;
        // Office position 1 must be sent as govId "g2", together with the typed text as
        // problemInfo.
        assertTrue(sent, sent.contains("\"govId\":\"g2\"") && sent.contains("\"problemInfo\":\"The bridge lamp is broken\""));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        // After sending, the confirmation dialog must be up with this text.
        text(done.getWindow().getDecorView(), "您的发言已经提交给相关政府部门");
    }

    /**
     * A kept draft keeps its attachment: the post screen opened again lists it. The member post
     * screen and the one circle homes open (whose attachment button sits in its tool row) each do.
     */
    @Test
    public void aKeptDraftKeepsItsAttachment() throws Exception {
        Activity main = app.launch("u1");
        // Each pair is a post screen class and the id of its attachment button. The two screens
        // differ in where that button sits.
        Object[][] screens = {{CreatePostActivity.class, R.id.ivAddFile}, {AddPostNewActivity.class, R.id.ibToolFile}};
        for (Object[] screen : screens) {
            // The cast is unchecked because screen[0] is typed Object. It always holds an Activity
            // class from the array above.
            @SuppressWarnings("unchecked") Class<Activity> type = (Class<Activity>) screen[0];
            Intent intent = new Intent(main, type).putExtra("orgId", "o1");
            // setup takes the screen through create, start and resume, so it can be typed into and
            // clicked.
            Activity post = Robolectric.buildActivity(type, intent).setup().get();
            type(post, R.id.et_content, "Minutes attached");
            // Makes a blue picture file whose name is checked at the end.
            File file = picture(Color.BLUE);
            click(post, (Integer) screen[1]);
            // Feeds that file to the screen right after its attachment button is tapped.
            pick(post, file);
            click(post, R.id.ivBack);
            // Back asks whether to keep the draft. "保留" is the choice that keeps it.
            click(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保留"));
            // A new instance from the same intent, so only a saved draft can bring the text and
            // attachment back.
            Activity again = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            // The kept attachment must be listed in rvFiles by the picture file's name.
            text(again.findViewById(R.id.rvFiles), file.getName());
        }
    }

    /** An edit opened without its post closes with a note instead of crashing. */
    @Test
    public void anEditWithoutItsPostCloses() throws Exception {
        Activity main = app.launch("u1");
        // isUpdate is set, but no post to edit is put in the intent.
        Intent intent = new Intent(main, CreatePostActivity.class).putExtra("isUpdate", true);
        Activity edit = Robolectric.buildActivity(CreatePostActivity.class, intent).setup().get();
        // The screen is checked after settle, so it has had the chance to close and show its note.
        settle();
        assertTrue(edit.isFinishing());
        // The note is the toast "请稍后重试".
        assertEquals("请稍后重试", toast());
    }
}
