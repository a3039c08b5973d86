/*
 * Serves two flows chosen by the "type" extra: MODIFIER_PWD changes the login password, and any
 * other value changes the phone number. The user enters a phone number and requests an SMS code. A
 * Handler then runs a 60-second countdown through the shared time field and keeps the code button
 * unclickable until the countdown ends or the request fails. Submit validates the phone number, a
 * six-character code and, for passwords, at least six characters. It then posts to the
 * reset-password or update-phone endpoint; in the phone flow the cached user info is updated on
 * success. When MiuiUtils.isXiaoMi() is true, the screen asks for READ_SMS and watches the SMS
 * provider to fill in the code; otherwise a long press pastes it. onDestroy clears pending
 * countdown messages and unregisters the observer.
 */
package com.britetia.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.ThirdPartInfoBean;
import com.britetia.bean.UserInfoBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.DataUtil;
import com.britetia.utils.EncryptUtil;
import com.britetia.utils.MiuiUtils;
import com.britetia.utils.PhoneCode;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ModifierPhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 修改密码
     */
    public static final int MODIFIER_PWD = 1;
    /**
     * Request code that onRequestPermissionsResult matches to recognise its own READ_SMS request.
     */
    public static final int READ_SMS_PERMISSION = 2;
    private boolean isCheckCodeLogin = true;
    /**
     * Seconds left on the countdown; set back to 60 when it reaches zero, so a later request
     * starts fresh.
     */
    private int time = 60;
    private EditText etAccount;
    private EditText etCode;
    private TextView btnCheckCode;
    private Button btnSubmit;
    private ArrayAdapter<String> adapter;
    /**
     * After modifier validates the password, this holds the encrypted payload that the request
     * lambda reads.
     */
    private String pwdStr = "";
    private List<String> spinnerDataList;
    private ThirdPartInfoBean thirdPartInfoBean;
    private PhoneCode mPhoneCode;
    private TextView titleMsg;
    private EditText etPwd;

    /**
     * Defaults to 0 when the extra is missing, which selects the phone-number flow.
     */
    private int type = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_modifier_phone);

        type = getIntent().getIntExtra("type", 0);
        TextView title = findViewById(2131233811);
        LinearLayout pwdLaout = findViewById(R.id.ll_pwd);

        titleMsg = findViewById(R.id.title_msg);

        if (MODIFIER_PWD == type){
            title.setText("修改密码");
            pwdLaout.setVisibility(View.VISIBLE);
            titleMsg.setText("获取短信验证码，并设置新的登录密码");
        }else {
            title.setText("修改手机号");
        }

        findViewById(R.id.left_btn).setOnClickListener(this);
        etAccount = findViewById(R.id.etAccount);
        etCode = findViewById(R.id.etCode);
        btnCheckCode = findViewById(R.id.btn_check_code);
        btnSubmit = findViewById(R.id.btn_submit);
        etPwd = findViewById(R.id.etPwd);
        // The same watcher is attached to etPwd and etCode, and it only sees the field being
        // edited. The last field typed into therefore decides whether submit is enabled.
        etPwd.addTextChangedListener(editclick);
        btnSubmit.setOnClickListener(this);
        btnCheckCode.setOnClickListener(this);
        btnSubmit.setEnabled(false);
        etCode.addTextChangedListener(editclick);

        // The SMS observer path needs a permission result first; the other path only pastes from
        // the clipboard on a long press.
        if (MiuiUtils.isXiaoMi()){
            checkPermissionsAndRegisterObserver(this);
        }else {
            etCode.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the default text-selection
                    // handling does not also run.
                    AppCommonUtil.getClipboardContent(ModifierPhoneActivity.this, etCode);
                    return true;
                }
            });
        }

    }
    private TextWatcher editclick = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length()>=6){
                btnSubmit.setEnabled(true);
            }else{
                btnSubmit.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn) {
            finish();
        } else if (id == R.id.btn_check_code) {//获取验证码

            // The phone number is checked before the button is disabled, so a bad number leaves
            // the button usable.
            if (!DataUtil.INSTANCE.isMobileNo(etAccount.getText().toString().trim())) {
                GlobalKt.showToast("请输入正确的手机号码");
                return;
            }

            // The button is made unclickable before the request so repeated taps do not send it
            // again; the fail handler or the end of the countdown restores it.
            refreshCheckCodeBtn(false);
            getVerifyCode();
        } else if (id == R.id.btn_submit) {//提交修改
            modifier();
        }
    }
    /**
     * Written by both modifier and getVerifyCode, and read in the success handler to update the
     * cached user.
     */
    private String phone;

    /**
     * 修改手机号或密码
     */
    private void modifier() {
        phone = etAccount.getText().toString().trim();

        if (!DataUtil.INSTANCE.isMobileNo(phone)) {
            GlobalKt.showToast("请输入正确的手机号码");
            return;
        }
        String code = etCode.getText().toString().trim();

        // The code must be exactly six characters after trimming; longer or shorter codes are both
        // rejected.
        if (code.length() != 6) {

            GlobalKt.showToast("请输入正确验证码！");
            return;
        }
        if (type == MODIFIER_PWD){
            pwdStr = etPwd.getText().toString().trim();
            // trim only strips the ends, so inner spaces are removed here before the length check.
            pwdStr = pwdStr.replaceAll(" ", "");

            if (pwdStr.length()<6) {
                GlobalKt.showToast("密码必须是6位或以上！");
                return;
            }
            // Encrypts the text "<Date.toString()>|<password>" with EncryptUtil.aesEncrypt; the
            // minimum length applies to the plain password before encryption.
            pwdStr = EncryptUtil.aesEncrypt(new Date().toString() + "|" + pwdStr);
        }


        showLoad();
        HttpKt.http(http -> {
            http.setParamsMap(new HashMap<>());
            // The endpoint and the extra parameters depend on the flow; telPhone and code below
            // are sent in both.
            if (type != MODIFIER_PWD) {
                http.url = Url.INSTANCE.getUpdateTel();
                http.getParamsMap().put("tel", phone);
            }else{
                http.url = Url.INSTANCE.getResetPwd();
                http.getParamsMap().put("pwdNew", pwdStr);
                http.getParamsMap().put("country", "+86");
            }
            http.getParamsMap().put("telPhone", phone);
            http.getParamsMap().put("code", code);

            http.success(response -> {
                if (type == MODIFIER_PWD) {
                    GlobalKt.showToast("密码修改成功");
                }else{
                    // Only the phone flow rewrites the number in the globally cached UserInfoBean,
                    // so other screens see the new number.
                    UserInfoBean userInfoBean = GlobalKt.getUserInfoBean();
                    userInfoBean.setTelphone(phone);
                    GlobalKt.setUserInfoBean(userInfoBean);
                    GlobalKt.showToast("手机号修改成功");
                }

                closeLoad();
                finish();
                return null;
            });

            http.fail(e -> {
                GlobalKt.showToast(e);
                closeLoad();
                return null;
            });

            return null;
        });
    }

    /**
     * 获取短信验证码
     */
    private void getVerifyCode() {
        phone = etAccount.getText().toString().trim();
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getVerificationCode();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("telPhone", phone);

            if (type != MODIFIER_PWD) {
                http.getParamsMap().put("type", 1);
            }else  {
                http.getParamsMap().put("type", 9);
            }

            http.success(s -> {
                // A delay of zero runs the first tick at once, so the button shows 59 right after
                // a successful request.
                startDelay(0L);
                closeLoad();
                return null;
            });

            http.fail(s -> {
                GlobalKt.showToast(s);
                // The countdown never started, so the button has to be re-enabled here or it would
                // stay unclickable.
                refreshCheckCodeBtn(true);
                closeLoad();
                return null;
            });

            return null;
        });
    }
    /**
     * 设置验证码UI状态
     *
     * @param bol 是否可点击
     */
    private void refreshCheckCodeBtn(Boolean bol) {
        // Clickability and text colour change together, so a greyed button is also inert.
        btnCheckCode.setClickable(bol);
        if (bol) {
            btnCheckCode.setTextColor(getResources().getColor(R.color.black_333));
        } else btnCheckCode.setTextColor(getResources().getColor(R.color.black_999));
    }

    /**
     * 验证码倒计时
     */
    private void startDelay(Long time) {
        handler.sendEmptyMessageDelayed(0, time);
    }

    /**
     * Each message lowers time by one. From 60, ticks show 59, 58 and so on at one-second
     * intervals, and the 60th tick restores the plain label and re-enables the button.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            time--;
            if (time <= 0) {
                time = 60;
                btnCheckCode.setText("获取验证码");
                refreshCheckCodeBtn(true);
            } else {
                btnCheckCode.setText("获取验证码" + time);
                // Schedules the next tick one second later, which keeps the countdown chain alive
                // until time reaches zero.
                startDelay(1 * 1000L);
            }
            return false;
        }
    });

    /**
     * 小米手机读取短信处理
     */
    private void fixedPhone() {
        // The listener writes any code found by PhoneCode straight into etCode.
        mPhoneCode = new PhoneCode(this, new Handler(), new PhoneCode.SmsListener() {
            @Override
            public void onResult(String verifyCode) {
                etCode.setText(verifyCode);
            }
        });
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, mPhoneCode);
    }

    /**
     * 小米手机检查是否有短信权限
     *
     * @param context
     */
    private void checkPermissionsAndRegisterObserver(Context context) {
        //checkSelfPermission检测App权限
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            //若App没有短信权限进行申请，实现授权弹框
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS},
                    READ_SMS_PERMISSION);
        } else {
            // The permission is already granted, so the observer is registered at once without a
            // prompt.
            fixedPhone();
        }
    }

    /**
     * 小米手机申请权限后的回调
     *
     * @param requestCode 自定义权限
     * @param permissions 权限名称
     * @param grantResult 授权结果
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResult) {
        if (requestCode == READ_SMS_PERMISSION) {
            // An empty result array, such as from a cancelled request, is treated as a denial.
            if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                fixedPhone();
            } else {
                // On denial no observer is registered, and a dialog from MiuiUtils is shown when
                // its device check passes.
                if (MiuiUtils.isXiaoMi()) MiuiUtils.showDeleteDiaLog(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending countdown ticks so the handler does not touch the button after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        // mPhoneCode is set only when fixedPhone ran, so unregistering is skipped if the observer
        // was never registered.
        if (mPhoneCode != null) {
            getContentResolver().unregisterContentObserver(mPhoneCode);
        }
    }
}
