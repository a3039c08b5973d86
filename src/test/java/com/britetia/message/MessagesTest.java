/*
 * Runs the message job's screens with AppRun over the "messages" replies and the EMClient chat
 * library, whose current user is u1 in each test. groupChat reaches a circle's group chat from the
 * main screen's second tab. The tests then check the sent message, the conversation list, the
 * address book's paging, search and delete, the chat settings and a rebuilt chat. Server-side
 * effects are read from recorded request bodies, often parsed with JSONObject, and chat-side
 * effects from EMClient's conversation g1.
 */
package com.britetia.message;

import static com.britetia.AppRun.all;
import static com.britetia.AppRun.click;
import static com.britetia.AppRun.next;
import static com.britetia.AppRun.settle;
import static com.britetia.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.britetia.AppRun;
import com.britetia.R;
import com.britetia.im.ui.ChatActivity;
import com.britetia.im.ui.ChatFragment;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The messages job: a circle's group chat through the IM stand-in, the message tab's conversations and address book. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private final AppRun run;

    public MessagesTest() throws Exception {
        run = AppRun.with("messages");
        // Set before any screen is launched.
        EMClient.getInstance().setCurrentUser("u1");
    }

    @After
    public void stop() {
        run.stop();
    }

    /** A finger drag on the window from (x, from) up or down to (x, to). */
    private static void drag(Activity screen, float x, float from, float to) throws Exception {
        // Drags on the decor view, so the coordinates are window pixels.
        AppRun.drag(screen.getWindow().getDecorView(), x, from, to);
    }

    private static void tab(Activity main, int index) throws Exception {
        // Tabs count from 0; in these tests 1 is the circle tab and 3 the message tab.
        click(((SmartTabLayout) main.findViewById(R.id.smartTabLayout)).getTabAt(index));
    }

    /** From the circle tab to the joined circle's group chat. */
    private static Activity groupChat(Activity main) throws Exception {
        tab(main, 1);
        click(main, "Tea Circle");
        Activity home = next(main);
        click(home, R.id.llCreateMsg);
        return next(home);
    }

    @Test
    public void chatsInACircleGroupThenListsTheChatAndTheAddressBook() throws Exception {
        Activity main = run.launch("u1");
        Activity chat = groupChat(main);
        // Every EditText in the window gets the text, which fills the chat's input without knowing
        // its id.
        for (View v : all(chat.getWindow().getDecorView())) if (v instanceof EditText) ((EditText) v).setText("hello all");
        click(chat, "发送");
        // g1 is the joined circle's group conversation; its sent message must have reached SUCCESS
        // and carry the circle id c1 under orgId.
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("g1").getLastMessage();
        assertEquals(EMMessage.Status.SUCCESS, sent.getStatus());
        assertEquals("c1", sent.getStringAttribute("orgId", ""));

        // Back on the main screen, the message tab lists the conversation; a tap opens it again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        // Pausing and resuming main runs its resume path again before the message tab is read.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        tab(main, 3);
        TextView row = text(main, "hello all");
        // The matched text sits three levels below the ListView, so its third parent is the list.
        ListView list = (ListView) row.getParent().getParent().getParent();
        // Clicking the first row opens a chat that must show the message again.
        list.performItemClick(list.getChildAt(0), 0, 0);
        settle();
        text(next(main), "hello all");

        click(main, R.id.ivCircleSearch);
        Activity book = next(main);
        text(book, "Gina");
        // Ten members fill page 1: drags by finger bring the last one's row on screen, then ask for page 2.
        String page1 = new String(Files.readAllBytes(new File(run.replies, "addressBook.json").toPath()), StandardCharsets.UTF_8);
        // The saved page-1 reply is put back once page 2 has been checked; this page-2 reply holds
        // one category, Clients with id b1, and the member Lee.
        run.reply("addressBook", "{\"code\":200,\"msg\":\"success\",\"data\":{\"bookList\":[{\"id\":\"b1\",\"category\":\"Clients\"}],\"memberPage\":{\"rows\":[{\"memberId\":\"m10\",\"memberName\":\"Lee\"}]}}}");
        // Each drag moves the finger from y 1100 up to 100; two bring the tenth member, Kay, into
        // view, and the third reaches past the end and asks for page 2.
        drag(book, 300, 1100, 100);
        drag(book, 300, 1100, 100);
        assertTrue("the 10th member reached by a drag", text(book, "Kay").getGlobalVisibleRect(new Rect()));
        drag(book, 300, 1100, 100);
        text(book, "Lee");
        run.reply("addressBook", page1);

        // The member search shows only the back control it listens to; 10 hits fill the screen, and a
        // drag at the list's end asks for page 2.
        StringBuilder rows = new StringBuilder();
        // Builds 10 rows, s0 to s9 named Member 0 to Member 9, with commas only between them.
        for (int i = 0; i < 10; i++) rows.append(i == 0 ? "" : ",").append("{\"id\":\"s").append(i).append("\",\"memberName\":\"Member ").append(i).append("\"}");
        run.reply("addressBookMemberSearch", "{\"code\":200,\"msg\":\"success\",\"data\":{\"isNextPage\":false,\"rows\":[" + rows + "]}}");
        click(book, R.id.llSearch);
        Activity search = next(book);
        assertFalse(search.findViewById(R.id.tv_title_back).isShown());
        EditText key = search.findViewById(R.id.edtSearch);
        key.setText("Member");
        // The search starts from the keyboard's search action.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        RecyclerView hits = search.findViewById(R.id.recyclerView);
        // At least 4 rows must fit, so 10 rows overflow the screen and the list has somewhere to
        // scroll.
        assertTrue("rows on one screen: " + hits.getChildCount(), hits.getChildCount() >= 4);
        hits.scrollToPosition(9);
        settle();
        int[] at = new int[2];
        hits.getLocationInWindow(at);
        // A point 10 px above the list's bottom edge in window coordinates; a list at y 200 and
        // 900 px tall gives 1090, and the drag then goes up 300 px from there.
        float y = at[1] + hits.getHeight() - 10;
        drag(search, 50, y, y - 300);
        // The next search request must ask for pageNumber 2.
        assertEquals(2, new JSONObject(run.request("/addressBookMemberSearch").body).getInt("pageNumber"));
        // Clients came with the page-2 reply; opening it requests its members by categoryId b1.
        click(book, "Clients");
        Activity page = next(book);
        assertEquals("b1", new JSONObject(run.request("/addressBookMembers").body).getString("categoryId"));
        text(page, "Hal");
        assertTrue("two members with pictures on one screen", text(page, "Ivy").getGlobalVisibleRect(new Rect()));

        // A category page's member sheet shows only delete, which removes the address-book record by its id.
        click(page, R.id.llSetting);
        StringBuilder shown = new StringBuilder();
        // Collects the text of every shown TextView in the sheet, each followed by a space, so the
        // expected string ends with one.
        for (View v : all(ShadowDialog.getLatestDialog().getWindow().getDecorView())) if (v instanceof TextView && v.isShown()) shown.append(((TextView) v).getText()).append(' ');
        assertEquals("删除 关闭 ", shown.toString());
        click(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));
        // yes confirms the delete, which must send the record id r8.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        assertEquals("r8", new JSONObject(run.request("/addressBookMemberRemove").body).getString("id"));

        // Back on the address book from the category page, it shows page 1 again, each member once.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(book);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(book);
        settle();
        // Ten items means page 1 shown once, not added again on top of what the book already held.
        assertEquals(10, ((RecyclerView) book.findViewById(R.id.rvLabel)).getAdapter().getItemCount());
    }

    @Test
    public void theBlockListShowsTheBlockedUsers() throws Exception {
        // The block list reply holds one user, Zed.
        run.reply("shieldList", "{\"code\":200,\"msg\":\"success\",\"data\":{\"total\":1,\"rows\":[{\"id\":\"s1\",\"realName\":\"Zed\"}]}}");
        Activity main = run.launch("u1");
        click(main, "我的");
        click(main, R.id.ivMineSet);
        Activity settings = next(main);
        click(settings, "隐私设置");
        Activity privacy = next(settings);
        // ll_3 on the privacy screen opens the block list.
        click(privacy, R.id.ll_3);
        text(next(privacy), "Zed");
    }

    @Test
    public void aGroupChatIsClearedByTappingItsClearRow() throws Exception {
        Activity chat = groupChat(run.launch("u1"));
        for (View v : all(chat.getWindow().getDecorView())) if (v instanceof EditText) ((EditText) v).setText("hello all");
        // A message is sent first so that conversation g1 exists before it is cleared.
        click(chat, "发送");
        click(chat, "···");
        assertTrue(!EMClient.getInstance().chatManager().getConversation("g1").getAllMessages().isEmpty());
        Activity info = next(chat);
        AppRun.tap(info, info.findViewById(R.id.rlClearMsg));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        // After clearing, getConversation returns null for g1, so the conversation is removed
        // rather than just emptied.
        assertNull(EMClient.getInstance().chatManager().getConversation("g1"));
    }

    @Test
    public void groupDoNotDisturbSendsItsSetting() throws Exception {
        Activity chat = groupChat(run.launch("u1"));
        click(chat, "···");
        Activity info = next(chat);
        // One click toggles the setting, and the form body must carry isDisturb=0 and orgId=c1.
        click(info, R.id.ivOrgSetNomsg);
        String body = run.request("/setUpOrgDisturb").body;
        assertTrue(body, body.contains("isDisturb=0") && body.contains("orgId=c1"));
    }

    /** A chat that the system makes again, as when the phone turns, comes back as one chat (its restored page found no place). */
    @Test
    public void aChatComesBackWholeWhenThePhoneTurns() throws Exception {
        Activity chat = groupChat(run.launch("u1"));
        // A separate ChatActivity is built from the chat's intent and recreated, as the system
        // does when the phone turns.
        ChatActivity turned = Robolectric.buildActivity(ChatActivity.class, chat.getIntent()).setup().recreate().get();
        settle();
        int chats = 0;
        // Only one ChatFragment may be registered after the rebuild, and its send control must be
        // visible.
        for (Fragment f : turned.getSupportFragmentManager().getFragments()) if (f instanceof ChatFragment) chats++;
        assertEquals(1, chats);
        assertTrue(text(turned, "发送").isShown());
    }
}
