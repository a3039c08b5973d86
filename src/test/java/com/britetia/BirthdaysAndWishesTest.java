/*
 * Drives the birthday and banquet screens end to end. Each test starts a new AppRun with the
 * birthdays replies and may replace single replies with app.reply before the screen that asks for
 * them loads. It then walks the app through clicks, dialogs and next, and checks either the body
 * the server received or what a screen shows. ShadowDialog.getLatestDialog is read again after
 * each click, since each click opens the next dialog. banquet opens banquet w5 from the schedule
 * with a chosen creator, and pick turns the date wheels.
 */
package com.britetia;

import static com.britetia.AppRun.click;
import static com.britetia.AppRun.next;
import static com.britetia.AppRun.text;
import static com.britetia.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.contrarywind.view.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Calendar;

/** Birthdays and wishes: a birthday wish from the publish menu with my share of its group red packet, a banquet's return gift, and birthday management of an organisation. */
@RunWith(RobolectricTestRunner.class)
public class BirthdaysAndWishesTest {
    private AppRun app;

    @Before
    public void start() throws Exception {
        app = AppRun.with("birthdays");
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Turns the birthday picker's wheels, which open on today, to the given date, as a finger would. */
    private static void pick(Activity screen, int year, int month, int day) {
        View root = screen.getWindow().getDecorView();
        WheelView years = root.findViewById(R.id.year);
        // The year wheel opens on the current year, so moving back by the difference reaches the
        // target: for a year 75 years back, the index drops by 75. The month and day wheels take
        // index 0 for the first, hence month - 1 and day - 1.
        years.setCurrentItem(years.getCurrentItem() - (Calendar.getInstance().get(Calendar.YEAR) - year));
        ((WheelView) root.findViewById(R.id.month)).setCurrentItem(month - 1);
        ((WheelView) root.findViewById(R.id.day)).setCurrentItem(day - 1);
    }

    @Test
    public void aWishIsSentWithThePickedBirthdayAndItsPageShowsTheBlessings() throws Exception {
        Activity main = app.launch("u1");
        click(main, R.id.ivCreate);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.llHomeCreateAct));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.llBirthday));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.llWish1));
        Activity form = next(main);
        type(form, R.id.etName, "Grandma Li");
        type(form, R.id.etPhone, "13800138000");

        click(form, R.id.btnSubmit);
        assertEquals("no birthday set, nothing sent", 0, app.count("/addOrdinaryBirthday"));

        click(form, R.id.rlBirthday);
        pick(form, 1950, 5, 20);
        click(form, "完成");
        click(form, R.id.btnSubmit);
        String sent = app.request("/addOrdinaryBirthday").body;
        // The picked year 1950, month 5 and day 20 are sent with month and day unpadded and a
        // midnight time; the description is not typed anywhere in this test.
        assertTrue(sent, sent.contains("\"name\":\"Grandma Li\"") && sent.contains("\"birthday\":\"1950-5-20 00:00:00\"")
                && sent.contains("\"mobile\":\"13800138000\"") && sent.contains("\"description\":\"Many happy returns\""));

        Activity wish = next(form);
        text(wish, "祝Grandma Li生日快乐");
        text(wish, "Happy birthday, Grandma!");
        // The pause and resume go through the instrumentation, as when another screen covers this
        // one and then closes.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(wish);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(wish);
        AppRun.settle();
        assertEquals("the page reloads on return, and its one blessing flies once", 1, ((ViewGroup) wish.findViewById(R.id.barrage)).getChildCount());

        click(((RecyclerView) wish.findViewById(R.id.rvChatView)).getChildAt(0)); // an opened group red packet
        // The red packet detail is a platform fragment, found by its tag through
        // getFragmentManager rather than a support manager.
        View detail = wish.getFragmentManager().findFragmentByTag("newRedPackageDialog").getView();
        assertEquals("0.88", ((TextView) detail.findViewById(R.id.tv_my_red_package)).getText().toString());
        click(wish, R.id.ivToolBack);
        assertTrue(wish.isFinishing());
    }

    /** The new banquet's organisation picker asks for the organisations matching the text searched for. */
    @Test
    public void theBanquetsOrganisationPickerSendsTheSearchText() throws Exception {
        // Set before launch, so the search reply lists only Lake Club.
        app.reply("mySimplifyOrgList", "{\"code\":200,\"msg\":\"success\",\"data\":[{\"id\":\"o3\",\"orgName\":\"Lake Club\"}]}");
        Activity main = app.launch("u1");
        click(main, R.id.ivCreate);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.llHomeCreateAct));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.llBirthday));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.llWish3));
        Activity form = next(main);
        click(form, R.id.tvAddOrg);
        Activity picker = next(form);
        EditText search = picker.findViewById(R.id.edt_search);
        search.setText("Lake");
        // Sending IME_ACTION_SEARCH to the field acts as pressing the keyboard's search key; after
        // it, the body holds only the typed name.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle();
        assertEquals("name=Lake", app.request("/mySimplifyOrgList").body);
    }

    /** Opens the banquet of [creator] from 我的日程, as the app does. */
    private Activity banquet(String creator) throws Exception {
        // The schedule row and the details share id w5, with start and end times far ahead. The
        // details' createUid is the creator passed in, and the registration reply lists no
        // enrolled users.
        app.reply("schedule", "{\"code\":200,\"msg\":\"success\",\"data\":{\"rows\":[{\"id\":\"w5\",\"actType\":2,\"type\":2,"
                + "\"topic\":\"Party\",\"orgId\":\"\",\"actStartTime\":\"2099-01-02 09:00:00\",\"actEndTime\":\"2099-01-02 12:00:00\",\"posterUrl\":[]}]}}");
        app.reply("blessBirthdayDetails", "{\"code\":200,\"msg\":\"success\",\"data\":{\"id\":\"w5\",\"type\":2,\"actName\":\"Party\","
                + "\"startTime\":\"2099-01-02 09:00:00\",\"createTime\":\"2026-12-01 09:00:00\",\"createUid\":\"" + creator + "\",\"topPictureList\":[],\"contents\":[],\"contactsList\":[],\"userUrlList\":[]}}");
        app.reply("blessGetRegistrationUser", "{\"code\":200,\"msg\":\"success\",\"data\":{\"enrolmentNumber\":0,\"blessEnrolList\":{\"pageNo\":1,\"rows\":[]}}}");
        Activity main = app.launch("u1");
        click(main, "我的");
        click(main, R.id.rlMineRc);
        Activity schedule = next(main);
        // The first row of the schedule list is the banquet w5 set up above.
        click(((RecyclerView) schedule.findViewById(R.id.recycler_view)).getChildAt(0));
        return next(schedule);
    }

    @Test
    public void theBanquetDetailsBackArrowClosesIt() throws Exception {
        Activity banquet = banquet("u9");
        click(banquet, R.id.ivClose);
        assertTrue(banquet.isFinishing());
    }

    /** A contact dropped from the banquet goes from its page when the page comes back. */
    @Test
    public void aDroppedContactLeavesTheBanquetOnReturn() throws Exception {
        Activity banquet = banquet("u9");
        String details = "{\"code\":200,\"msg\":\"success\",\"data\":{\"id\":\"w5\",\"type\":2,\"actName\":\"Party\",\"startTime\":\"2099-01-02 09:00:00\","
                + "\"createTime\":\"2026-12-01 09:00:00\",\"createUid\":\"u9\",\"topPictureList\":[],\"contents\":[],\"userUrlList\":[],\"contactsList\":[%s]}}";
        String[] contacts = {"{\"name\":\"Ann\",\"tel\":\"131\"}", "{\"name\":\"Bob\",\"tel\":\"132\"}", "{\"name\":\"Cid\",\"tel\":\"133\"}"};
        // Reloads twice, first with all three contacts and then with Arrays.copyOf keeping two.
        // After the second round Ann and Bob remain and Cid, the third, is gone, so the third
        // phone line hides while the second still shows.
        for (int n = 3; n >= 2; n--) {
            app.reply("blessBirthdayDetails", String.format(details, String.join(",", Arrays.copyOf(contacts, n))));
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(banquet);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(banquet);
            AppRun.settle();
        }
        assertTrue(banquet.findViewById(R.id.tvInitiatorTel2).isShown());
        assertFalse("Cid is no contact any more", banquet.findViewById(R.id.tvInitiatorTel3).isShown());
    }

    /** Backspacing the first digit of a red packet of 1.5 leaves ".5", which counts as 0.50. */
    @Test
    public void deletingARedPacketsFirstDigitLeavesItsFraction() throws Exception {
        Activity banquet = banquet("u9");
        click(banquet, R.id.tvSendRedPackage);
        Activity packet = next(banquet);
        EditText money = packet.findViewById(R.id.edt_input_money);
        money.setText("1.5");
        money.setSelection(1);
        // The edit goes through the Editable rather than setText, so the change arrives as the
        // deletion of one character, as a backspace would make it.
        money.getText().delete(0, 1);
        assertEquals("0.50", ((TextView) packet.findViewById(R.id.tv_show_money)).getText().toString());
    }

    @Test
    public void aReturnGiftWithAnEmptyMessageSendsTheFieldsThanks() throws Exception {
        // The registration reply lists one signer, u9, with cash gift g1 of 88. The other replies
        // report a pay password as set, give the operation record T1 and give a balance of 100.00.
        app.reply("blessGetRegistrationInformation", "{\"code\":200,\"msg\":\"success\",\"data\":{\"enrolmentNumber\":1,\"seeNumber\":0,\"signInNumber\":0,"
                + "\"blessEnrolList\":{\"pageNo\":1,\"rows\":[{\"userId\":\"u9\",\"name\":\"Uncle Wang\",\"cashGiftId\":\"g1\",\"money\":\"88\",\"moneyWay\":\"1\"}]}}}");
        app.reply("whetherSetPayPwd", "{\"code\":200,\"msg\":\"success\",\"data\":{\"whetherSetPayPwd\":true}}");
        app.reply("operationRecord", "{\"code\":200,\"msg\":\"T1\",\"data\":{}}");
        app.reply("expenseCalendars", "{\"code\":200,\"msg\":\"success\",\"data\":{\"balance\":\"100.00\"}}");
        // Here the creator is u1, the user the app runs as, unlike the other banquet tests.
        Activity banquet = banquet("u1");
        click(banquet, R.id.vMember);
        Activity signs = next(banquet);
        click(signs, R.id.llReturnMoney);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_return_red_package));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_return_salute)); // 回礼 with the message left empty
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dflmp_now));
        View keys = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Six presses of 1 fill the six-digit key pad; the request is checked only after the last
        // press.
        for (int i = 0; i < 6; i++) click(text(keys, "1"));
        String sent = app.request("/redPacketReturnCeremonyCashGift").body;
        // The empty message is sent as 感谢您的祝福, and the 88 from the reply goes out as 88.0.
        assertTrue(sent, sent.contains("\"content\":\"感谢您的祝福\"") && sent.contains("\"money\":\"88.0\""));
    }

    @Test
    public void birthdayManagementSendsThePickedBirthday() throws Exception {
        Activity main = app.launch("u1");
        // The first row of the main screen's organisation list opens that organisation.
        click(((RecyclerView) main.findViewById(R.id.rvMyOrg)).getChildAt(0));
        Activity org = next(main);
        click(org, R.id.ll_org_birthday);
        Activity manage = next(org);
        click(text(manage, "Wang Fang"));
        ((WheelView) manage.getWindow().getDecorView().findViewById(R.id.day)).setCurrentItem(20);
        // After 农历 is chosen, the body carries birthdayDefault=1.
        click(manage, "农历");
        click(manage, "完成");
        String sent = URLDecoder.decode(app.request("/updateOrgUserBirthday").body, "UTF-8");
        assertTrue(sent, sent.contains("birthday=1990-5-21 00:00:00") && sent.contains("birthdayDefault=1") && sent.contains("id=m1"));
    }
}
