/*
 * Runs the account screens end to end under Robolectric. Each test gets a new AppRun loaded with
 * the account replies and drives the screens with click, type and next. It then checks what the
 * server received, through run.request or run.count, and which screen opened. GlobalKt holds the
 * user id and the login-open flag for the whole process, which is why the closing test resets that
 * flag.
 */
package com.britetia;

import static com.britetia.AppRun.click;
import static com.britetia.AppRun.next;
import static com.britetia.AppRun.text;
import static com.britetia.AppRun.toast;
import static com.britetia.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.britetia.activity.BindPhoneNumActivity;
import com.britetia.activity.MainActivity;
import com.britetia.activity.SetLoginPwdActivity;
import com.britetia.global.GlobalKt;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/** The account job: log in by SMS code, sign in with WeChat and bind a phone, change the login password (then the pay password form reads in order), close the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private AppRun run;

    @Before
    public void start() throws Exception {
        // The job name picks the reply folder whose files replace the shared ones for the same
        // path.
        run = AppRun.with("account");
    }

    @After
    public void stop() {
        run.stop();
    }

    /** The login screen, with the user agreement accepted in its dialog. */
    private Activity loginScreen() throws Exception {
        // A null user makes the launcher open the login screen, which shows the agreement dialog
        // first.
        Activity login = run.launch(null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        return login;
    }

    @Test
    public void anSmsCodeLogsInWithTheCodeAndTheSmsUidAndOpensTheMainScreen() throws Exception {
        Activity login = loginScreen();
        type(login, R.id.etAccount, "13800138000");
        click(login, R.id.btnCheckCode);
        assertTrue(run.request("/verificationCode").body.contains("telPhone=13800138000"));
        type(login, R.id.etPwd, "123456");
        click(login, R.id.btnLogin);
        String body = run.request("/login").body;
        assertTrue(body, body.contains("telPhone=13800138000") && body.contains("code=123456") && body.contains("uid=sms-uid-1"));
        assertTrue(next(login) instanceof MainActivity);
        // After login the global user id is u7, not the phone number that was typed.
        assertEquals("u7", GlobalKt.getUserId());
    }

    @Test
    @Config(application = OutsideTest.WeChatPhone.class)
    public void aWeChatSignInWithoutAPhoneBindsOneAndOpensTheMainScreen() throws Exception {
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "open-1");
        profile.put("unionid", "union-1");
        profile.put("name", "Wx User");
        profile.put("gender", "男");
        // The profile is set before the login screen opens; its openid and unionid are what the
        // thirdPartyLogin body must carry.
        UMShareAPI.setNextProfile(profile);
        Activity login = loginScreen();
        click(login, "微信登录");
        String body = run.request("/thirdPartyLogin").body;
        assertTrue(body, body.contains("thirdParty=wx") && body.contains("unionid=union-1") && body.contains("openid=open-1"));
        Activity bind = next(login);
        assertTrue(bind instanceof BindPhoneNumActivity);
        // at gives x then y, so index 1 compares how far down each view sits.
        int phone = at(bind.findViewById(R.id.etAccount))[1], code = at(bind.findViewById(R.id.etPwd))[1], button = at(text(bind, "绑定"))[1];
        assertTrue("phone, code, then 绑定 from the top", phone < code && code < button);
        type(bind, R.id.etAccount, "13900139000");
        click(bind, R.id.btnCheckCode);
        type(bind, R.id.etPwd, "654321");
        click(bind, "绑定");
        body = run.request("/bindingTelPhone").body;
        assertTrue(body, body.contains("uid=wx-u9") && body.contains("thirdParty=wx") && body.contains("telPhone=13900139000") && body.contains("code=654321"));
        assertTrue(next(bind) instanceof MainActivity);
    }

    /** From the start to the settings' security screen. */
    private Activity security() throws Exception {
        // A stored user u1 makes the launcher open the main screen instead of the login screen.
        MainActivity main = (MainActivity) run.launch("u1");
        click(main, "我的");
        click(main, R.id.ivMineSet);
        Activity settings = next(main);
        click(settings, "安全设置");
        return next(settings);
    }

    @Test
    public void closingTheAccountSendsTheCheckedReasons() throws Exception {
        Activity security = security();
        click(security, "注销账号");
        Activity cancel = next(security);
        click(cancel, "申请注销");
        click(cancel, "不再使用此账号");
        click(cancel, "其他原因");
        click(cancel, "提交");
        // Each checked reason is numbered by its place in the list and appended with no separator.
        // Checking the first and third reasons gives 1、不再使用此账号 then 3、其他原因 after the prefix. The
        // body is decoded because it is sent form-encoded.
        assertEquals("reason=注销原因：1、不再使用此账号3、其他原因", URLDecoder.decode(run.request("/deleteUser").body, "UTF-8"));
        GlobalKt.setLoginActivityOpen(false); // as the login screen it opened does when it closes, for the next start
    }

    @Test
    public void aBlankNewLoginPasswordIsRefusedAndATypedOneIsSent() throws Exception {
        Activity security = security();
        click(security, "修改登录密码");
        Activity pwd = next(security);
        assertTrue(pwd instanceof SetLoginPwdActivity);
        type(pwd, R.id.etPwd, "123456");
        // Three spaces count as blank: the toast shows and no /resetPwd request is sent.
        type(pwd, R.id.etNewPwd, "   ");
        click(pwd, R.id.btnOk);
        assertEquals("请输入新密码！", toast());
        assertEquals(0, run.count("/resetPwd"));
        type(pwd, R.id.etNewPwd, "secret1");
        click(pwd, R.id.btnOk);
        // The code sent with the new password is what was typed into etPwd, 123456.
        assertTrue(run.request("/resetPwd").body.contains("code=123456"));
        assertEquals("密码修改成功", toast());
        assertTrue(pwd.isFinishing());

        // The password screen has finished, so this click lands on the security screen beneath it.
        click(security, "支付密码");
        Activity pay = next(security);
        // Index 0 compares x and index 1 compares y. 获取验证码 must sit to the right of the code
        // field, both must start above the new password field, and that field must sit above 确定.
        int[] code = at(pay.findViewById(R.id.etPwd)), getCode = at(text(pay, "获取验证码"));
        int newPwd = at(pay.findViewById(R.id.etNewPwd))[1], ok = at(text(pay, "确定"))[1];
        assertTrue("the pay password form: code with 获取验证码, new password, then 确定 from the top",
                getCode[0] > code[0] && Math.max(code[1], getCode[1]) < newPwd && newPwd < ok);
    }

    /** Where [v] sits on the screen: x, y. */
    private static int[] at(View v) {
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        return xy;
    }
}
