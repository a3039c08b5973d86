/*
 * First step of replacing the main administrator: the screen shows the signed-in user's masked
 * phone number, requests an SMS code for that number, and submits the six-digit code for
 * verification. A successful verification opens the next step with organization extras taken from
 * this activity's intent. A Handler drives the resend countdown. EventBus delivers the event that
 * closes this screen. On Xiaomi devices the code can be filled in by an SMS content observer once
 * READ_SMS is granted; on other devices a long press pastes from the clipboard. Everything
 * registered in onCreate is released in onDestroy.
 */
package com.britetia.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.MiuiUtils;
import com.britetia.utils.PhoneCode;
import com.britetia.utils.StringUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

public class ReplaceMasterManager1Activity extends BaseActivity implements View.OnClickListener {

    private TextView btnCheckCode, tv_phone;

    private Button btnSubmit;

    private EditText edtCode;

    /**
     * Seconds left on the resend countdown. Starts at 60 and is set back to 60 when the countdown
     * ends, so each new request counts down from the same value.
     */
    private int time = 60;

    /**
     * Read from the "orgId" intent extra and forwarded unchanged to the next step. It stays null
     * if the extra is missing.
     */
    private String orgId;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_return:
                finish();
                break;
            case R.id.btn_check_code:
                //获取验证码
                refreshCheckCodeBtn(false);
                // The button is disabled before the request so repeated taps cannot send duplicate
                // requests. The fail callback or the end of the countdown enables it again.
                getVerifyCode();
                break;
            case R.id.btn_submit:
                String authCode = edtCode.getText().toString().trim();

                // The watcher enables submit at six or more raw characters, so this trimmed check
                // is the real gate. For example, " 12345 " trims to 5 characters and a 7-digit
                // entry is also rejected.
                if (authCode.length() != 6) {
                    GlobalKt.showToast("请输入正确的验证码");
                    return;
                }

                verificationAdmin(authCode);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_master_manager1);
        // Required for receiveEvent to be called. It is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        initDataExtra();
        // Must run before the device branch below, which attaches listeners to edtCode.
        initView();
        // 判断如果是小米手机 请求获取权限 否则设置长按事件
        if (MiuiUtils.isXiaoMi()) {
            checkPermissionsAndRegisterObserver(ReplaceMasterManager1Activity.this);
        } else {
            edtCode.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //获取剪贴板内容
                    AppCommonUtil.getClipboardContent(ReplaceMasterManager1Activity.this, edtCode);
                    return true;
                }
            });
        }
    }

    private void initDataExtra() {
        Intent intent = getIntent();
        orgId = intent.getStringExtra("orgId");
    }

    private void initView() {
        // 后退键
        findViewById(R.id.img_return).setOnClickListener(this);
        // 标题
        ((TextView) findViewById(R.id.tv_title)).setText("更换主管理员");
        // 获取验证码
        btnCheckCode = (TextView) findViewById(R.id.btn_check_code);
        // 验证码输入框
        edtCode = (EditText) findViewById(R.id.edt_code);
        // 提交
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        // 显示手机号码
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        // 获取验证码
        btnCheckCode.setOnClickListener(this);

        btnSubmit.setOnClickListener(this);
        edtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts untrimmed characters, so spaces also enable the button.
                if (s.length() >= 6) {
                    btnSubmit.setEnabled(true);
                } else {
                    btnSubmit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        String str = GlobalKt.getUserInfoBean().getTelphone();
        if (!StringUtil.isEmpty(str)) {
            StringBuilder stringBuilder = new StringBuilder(str);
            // Replaces indices 3 to 6 with four asterisks. For example, "12345678901" becomes
            // "123****8901".
            stringBuilder.replace(3, 7, "****");
            str = stringBuilder.toString();
        }
        tv_phone.setText(str);
    }

    /**
     * 刷新获取验证码按钮
     */
    private void refreshCheckCodeBtn(Boolean isSuccess) {
        // Not clickable means taps are ignored. The colour change is only a visual cue.
        btnCheckCode.setClickable(isSuccess);
        if (isSuccess) {
            btnCheckCode.setTextColor(getResources().getColor(R.color.black_333));
        } else {
            btnCheckCode.setTextColor(getResources().getColor(R.color.black_999));
        }
    }

    /**
     * 发送handler
     */
    private void startDelay(Long delayMillis) {
        // Message what is 0. handleMessage does not inspect it, so any message counts as one tick.
        handler.sendEmptyMessageDelayed(0, delayMillis);
    }

    /**
     * 倒计时
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Trace: success posts with delay 0, time goes from 60 to 59, the label shows 59, and
            // the next tick is scheduled 1000 ms later. After 59 more ticks time reaches 0, the
            // label resets and the button is enabled again.
            time--;
            if (time <= 0) {
                time = 60;
                btnCheckCode.setText("获取验证码");
                refreshCheckCodeBtn(true);
            } else {
                btnCheckCode.setText("获取验证码" + time);
                startDelay(1000L);
            }
            return false;
        }
    });


    private void getVerifyCode() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getVerificationCode();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("telPhone", GlobalKt.getUserInfoBean().getTelphone());
            // Parameters are the current user's phone and a fixed type value.
            http.getParamsMap().put("type",13);
            http.success(s -> {
                // A zero delay starts the countdown at once. The button stays disabled until the
                // countdown finishes.
                startDelay(0L);
                closeLoad();
                return null;
            });
            http.fail(s -> {
                GlobalKt.showToast(s);
                // Enables the button again so the user can retry after a failed request.
                refreshCheckCodeBtn(true);
                closeLoad();
                return null;
            });
            return null;
        });
    }


    /**
     * 验证主管理员
     *
     * @param authCode 验证码
     */
    private void verificationAdmin(String authCode) {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getVerificationAdmin();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("telPhone", GlobalKt.getUserInfoBean().getTelphone());
            http.getParamsMap().put("code", authCode);
            http.success(s -> {
                closeLoad();
                // The remaining three extras are read from the intent only at this point. This
                // activity stays open and is closed later by the REPLACE_SUPERVISOR event.
                ActivityUtil.toReplaceMasterManager2Activity(
                    ReplaceMasterManager1Activity.this,
                    orgId,
                    getIntent().getStringExtra("supervisorId"),
                    getIntent().getStringExtra("orgName"),
                    getIntent().getStringExtra("orgUrl")
                );
                return null;
            });
            http.fail(s -> {
                GlobalKt.showToast(s);
                closeLoad();
                return null;
            });
            return null;
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent mes) {
        // Only REPLACE_SUPERVISOR is handled. ThreadMode.MAIN lets finish() run on the UI thread.
        switch (mes.getWart()) {
            case MessageEvent.REPLACE_SUPERVISOR:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Stays null unless fixedPhone ran, which is why onDestroy checks it before unregistering.
     */
    private PhoneCode mPhoneCode;

    private void fixedPhone() {
        mPhoneCode = new PhoneCode(ReplaceMasterManager1Activity.this, new Handler(), new PhoneCode.SmsListener() {
            @Override
            public void onResult(String s) {
                // Setting the text triggers the TextWatcher, so a code of six or more characters
                // also enables submit.
                edtCode.setText(s);
            }
        });
        // The true flag also observes changes to URIs under the sms content URI.
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, mPhoneCode);
    }

    //检查读取短信权限，已授权则注册短信监听
    private void checkPermissionsAndRegisterObserver(Context context) {

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            // Request code 2 must match the case handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(ReplaceMasterManager1Activity.this, new String[]{Manifest.permission.READ_SMS}, 2);
        } else {
            fixedPhone();
        }
    }

    @RequiresApi(api = 23)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty grantResults array, as when the request is interrupted, is treated the
                // same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fixedPhone();
                } else {
                    //拒绝
                    if (MiuiUtils.isXiaoMi()) {
                        // A denial on Xiaomi devices shows the dialog from MiuiUtils. No observer
                        // is registered, so the code must be typed in.
                        MiuiUtils.showDeleteDiaLog(ReplaceMasterManager1Activity.this);
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //页面销毁后停止发送消息
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (mPhoneCode != null) {
            getContentResolver().unregisterContentObserver(mPhoneCode);
        }
    }
}
