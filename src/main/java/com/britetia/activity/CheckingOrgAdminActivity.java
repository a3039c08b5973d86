/*
 * Verifies the current user as an organisation's main administrator: an SMS code is sent to the
 * user's stored phone and the entered code is submitted back. The code button disables itself and
 * requests a code; on success the Handler starts a countdown that re-enables the button at zero,
 * and on failure the button is re-enabled at once. A successful check forwards orgId and the
 * incoming "type" extra to the next screen and closes this one. The activity registers with
 * EventBus in onCreate, unregisters in onDestroy, and closes itself when a REPLACE_SUPERVISOR
 * event arrives.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.britetia.utils.StringUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

/**
 * 验证组织主管理员
 */
public class CheckingOrgAdminActivity extends BaseActivity implements View.OnClickListener {

    private TextView btnCheckCode;
    private EditText edtCode;
    private Button btnSubmit;
    private TextView tv_phone;
    private String orgId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checking_org_admin);
        EventBus.getDefault().register(this);
        initDataExtra();
        initView();
    }

    private void initDataExtra() {
        // orgId is not sent with either request; it is only passed on after a successful check.
        orgId = this.getIntent().getStringExtra("orgId");
    }

    private void initView() {
        findViewById(R.id.im_back).setOnClickListener(this);
        TextView tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("主管理员验证");
        btnCheckCode = (TextView) findViewById(R.id.btn_check_code);
        edtCode = (EditText) findViewById(R.id.edt_code);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        btnCheckCode.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        edtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit is enabled at six or more characters, but onClick demands exactly six
                // after trimming: "1234567" enables the button and is then rejected with a toast,
                // while "123456 " passes.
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
        String phone = GlobalKt.getUserInfoBean().getTelphone();
        if (!StringUtil.isEmpty(phone)) {
            // Characters 3 to 6 are replaced with asterisks, so "12345678901" shows as
            // "123****8901". A shorter value has everything from index 3 replaced, so "12345"
            // becomes "123****".
            StringBuilder sb = new StringBuilder(phone);
            sb.replace(3, 7, "****");
            tv_phone.setText(sb.toString());
        } else {
            tv_phone.setText(phone);
        }

    }

    /**
     * Seconds left in the countdown; it is reset to 60 when it expires so the next request starts
     * from the full count.
     */
    private int time = 60;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each message decrements first, so the label runs 59, 58 … 1, one second apart; the
            // message that brings time to 0 restores the plain label and makes the button
            // clickable again.
            time--;
            if (time <= 0) {
                time = 60;
                btnCheckCode.setText("获取验证码");
                refreshCheckCodeBtn(true);
            } else {
                btnCheckCode.setText("获取验证码" + time);
                // Schedules the next tick; the chain stops only when time reaches 0 or onDestroy
                // clears the queue.
                startDelay(1000L);
            }
            return false;
        }
    });


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_check_code:
                // The button is disabled before the request so repeated taps cannot send several
                // codes while one is pending.
                refreshCheckCodeBtn(false);
                getVerifyCode();
                break;
            case R.id.btn_submit:
                String code = edtCode.getText().toString().trim();
                if (code.length() != 6) {
                    GlobalKt.showToast("请输入正确的验证码");
                    return;
                }
                verificationAdmin(code);
                break;
        }
    }

    /**
     * 刷新验证码按钮
     */
    private void refreshCheckCodeBtn(Boolean state) {
        // Clickability follows state, and the text colour mirrors it: black_333 when active,
        // black_999 when not.
        btnCheckCode.setClickable(state);
        if (state) {
            btnCheckCode.setTextColor(getResources().getColor(R.color.black_333));
        } else {
            btnCheckCode.setTextColor(getResources().getColor(R.color.black_999));
        }
    }

    /**
     * 开启延时
     *
     * @param time 延时毫秒
     */
    private void startDelay(Long time) {
        // Sends message 0; handleMessage ignores the content and treats each delivery as one tick.
        handler.sendEmptyMessageDelayed(0, time);
    }


    //获取验证码
    private void getVerifyCode() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getVerificationCode();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("telPhone", GlobalKt.getUserInfoBean().getTelphone());
            http.getParamsMap().put("type", 13);
            http.success((json) -> {
                // A delay of 0 delivers the first tick at once, so the label shows 59 right after
                // the code is sent.
                startDelay(0L);
                closeLoad();
                return null;
            });
            http.fail((errorMsg) ->{
                GlobalKt.showToast(errorMsg);
                // The button is restored here because no countdown was started.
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
     * @param code 验证码
     */
    private void verificationAdmin(String code) {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getVerificationAdmin();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("telPhone", GlobalKt.getUserInfoBean().getTelphone());
            http.getParamsMap().put("code", code);
            http.success((json) -> {
                closeLoad();
                // The "type" extra is read from the launching intent at this point and defaults to
                // 0 when absent.
                ActivityUtil.toOrgAccountCashUserActivity(CheckingOrgAdminActivity.this, orgId, getIntent().getIntExtra("type", 0));
                finish();
                return null;
            });
            http.fail((errorMsg) ->{
                GlobalKt.showToast(errorMsg);
                closeLoad();
                return null;
            });
            return null;
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so the Handler does not update views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent msg) {
        // Any other kind of event is ignored.
        if (msg.getWart() == MessageEvent.REPLACE_SUPERVISOR) {
            finish();
        }
    }
}
