/*
 * Runs the organization account cash-out screen. The user enters an amount, an optional note and
 * an SMS verification code, then submits them to the server. It reads the org id and balance from
 * the launching Intent and masks the user's phone number for display. A Handler ticks once per
 * second to count down before another code can be requested. When MiuiUtils.isXiaoMi() is true and
 * READ_SMS is granted, an SMS content observer fills the code field. Otherwise a long press on the
 * code field pastes from the clipboard.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.MiuiUtils;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.PhoneCode;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CashOutDialog;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现
 */
public class OrgAccountCashOutActivity extends BaseActivity implements View.OnClickListener {

    private String orgAccountBalance, orgId;
    private EditText edtCode, edtOutBalance, edtApplyExplain;
    private TextView sendCode, tvPhone, tvApplyExplainSize, tvOutBalance;
    private Button btnSubmit;
    /**
     * Seconds left before another code may be requested. The Handler decrements it and resets it
     * to 60 when it reaches zero.
     */
    private int time = 60;
    private PhoneCode mPhoneCode;

    /**
     * Each message is one countdown tick, and each tick schedules the next one 1 s later. For
     * example, startDelay(0) after a successful send shows "59秒后重发". The sixtieth tick brings time
     * to 0, restores the label and makes the button clickable again.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            time--;
            if (time <= 0) {
                time = 60;
                sendCode.setText("获取验证码");
                refreshCheckCodeBtn(true);
            } else {
                sendCode.setText(String.format("%d秒后重发", time));
                startDelay(1000);
            }
            return false;
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_org_accouat_cash_out);
        initView();
        // Only one code-entry helper is installed: either the SMS observer, which may first need a
        // permission request, or the long-press clipboard paste.
        if (MiuiUtils.isXiaoMi()) {
            checkPermissionsAndRegisterObserver(this);
        } else {
            edtCode.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    AppCommonUtil.getClipboardContent(OrgAccountCashOutActivity.this, edtCode);
                    return true;
                }
            });
        }
    }

    private void initView() {
        orgId = getIntent().getStringExtra("orgId");
        orgAccountBalance = getIntent().getStringExtra("orgAccountBalance");
        findViewById(R.id.cardViewBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvMainTitle)).setText("提现");
        tvOutBalance = findViewById(R.id.tvOutBalance);
        tvPhone = findViewById(R.id.tvPhone);
        tvApplyExplainSize = findViewById(R.id.tvApplyExplainSize);
        sendCode = findViewById(R.id.sendCode);
        btnSubmit = findViewById(R.id.btnSubmit);
        edtOutBalance = findViewById(R.id.edtOutBalance);
        edtApplyExplain = findViewById(R.id.edtApplyExplain);
        edtCode = findViewById(R.id.edtCode);

        findViewById(R.id.tvOutAllBalance).setOnClickListener(this);
        sendCode.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // The balance extra is rounded half up to two decimal places; the raw string is
        // reused elsewhere as the upper cap for the amount.
        tvOutBalance.setText("可提现余额：" + new BigDecimal(orgAccountBalance).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "元");
        String phone = GlobalKt.getUserInfoBean().getTelphone();
        // Shows the first three and the last (length - 7) characters, so an 11-digit number
        // displays 3 digits, ****, and 4 digits. A number shorter than 7 characters makes
        // substring throw.
        tvPhone.setText(String.format("预置手机号：%s****%s", phone.substring(0, 3), phone.substring(7, phone.length())));

        edtOutBalance.addTextChangedListener(editclick);
        edtApplyExplain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Truncating through setText fires this watcher again with exactly 20 characters,
                // and that second pass updates the counter to (20/20).
                if (s.toString().length() > 20) {
                    String str = s.toString().substring(0, 20);
                    edtApplyExplain.setText(str);
                    edtApplyExplain.setSelection(str.length());
                } else {
                    tvApplyExplainSize.setText(String.format(Locale.CHINA, "(%d/%d)", s.toString().length(), 20));
                }
            }
        });
    }

    /**
     * Empty input is treated as "0" and so counts as valid. The pattern accepts one or more
     * digits, an optional point and at most two decimals. For example, "12.", "12.3" and "12.34"
     * pass, while "12.345" and ".5" fail.
     */
    private boolean isOnlyPointNumber(String number) {
        String s;
        if (number.length() < 1) {
            s = "0";
        } else {
            s = number;
        }
        Pattern pattern = Pattern.compile("^\\d+\\.?\\d{0,2}$");
        Matcher isNum = pattern.matcher(s);
        return isNum.matches();
    }

    /**
     * Enforces the amount format as the user types. It clears a lone ".", collapses "00" to "0",
     * strips a leading zero from two-character input such as "05" → "5", removes the character
     * just typed if the text breaks the two-decimal pattern, and clamps the value to the balance.
     * Each setText here re-enters this watcher with the corrected text.
     */
    private TextWatcher editclick = new TextWatcher() {
        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().equals(".")) {
                s.clear();
            }
            if (StringUtil.isEmpty(s.toString())) {
                return;
            }
            if (StringUtil.equals(s.toString(), "00")) {
                edtOutBalance.setText("0");
                edtOutBalance.setSelection(1);
            }
            // The "0." case is excluded so that typing a decimal after zero, as in "0.5", stays
            // possible.
            if (s.toString().length() == 2 &&
                    s.toString().substring(0, 1).equals("0")
                    && !s.toString().equals("0.")) {
                edtOutBalance.setText(s.toString().substring(1, 2));
                edtOutBalance.setSelection(1);
                return;
            }
            selectionStart = edtOutBalance.getSelectionStart();
            selectionEnd = edtOutBalance.getSelectionEnd();
            boolean is = isOnlyPointNumber(edtOutBalance.getText().toString());
            // Deletes from just before the cursor to the selection end, which drops the offending
            // keystroke. For example, "1.234" with the cursor at 5 becomes "1.23".
            if (selectionStart > 0 && !is) {
                s.delete(selectionStart - 1, selectionEnd);
                edtOutBalance.setText(s);
                edtOutBalance.setSelection(s.length());
            }
            // A result of 1 means the entered amount exceeds the balance extra. For a balance of
            // 100.5, typing 200 replaces the text with "100.5".
            if (StringUtil.StringToBigDecimal(s.toString())
                    .compareTo(new BigDecimal(orgAccountBalance + "")) == 1) {
                BigDecimal bigDecimal = new BigDecimal(orgAccountBalance + "");
                edtOutBalance.setText(bigDecimal.toString());
                edtOutBalance.setSelection(bigDecimal.toString().length());
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cardViewBack:
                finish();
                break;
            case R.id.tvOutAllBalance:
                // Fills in the raw balance string, not the two-decimal display form shown in
                // tvOutBalance.
                edtOutBalance.setText(String.valueOf(orgAccountBalance));
                edtOutBalance.setSelection(String.valueOf(orgAccountBalance).length());
                break;
            case R.id.sendCode:
                // The button stays unclickable until the countdown ends or the request fails.
                sendCode.setClickable(false);
                edtCode.setFocusable(true);
                edtCode.setFocusableInTouchMode(true);
                edtCode.requestFocus();
                getVerifyCode();
                break;
            case R.id.btnSubmit:
                if (isCheck()) {
                    orgAccountInitiation();
                }
                break;
        }
    }

    /**
     * 校验信息完善情况
     *
     * @return 完整性
     */
    private boolean isCheck() {
        if (StringUtil.isEmpty(edtOutBalance.getText().toString())) {
            GlobalKt.showToast("请输入金额");
            return false;
        }
        if (StringUtil.isEmpty(edtCode.getText().toString())) {
            GlobalKt.showToast("请输入验证码");
            return false;
        }
        if (edtCode.getText().toString().length() != 6) {
            GlobalKt.showToast("请输入正确验证码");
            return false;
        }
        return true;
    }

    /**
     * 发起申请
     */
    private void orgAccountInitiation() {
        // The amount is sent as the text typed, after the watcher has normalized it. The code is
        // sent as entered, for the org id taken from the Intent.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgAccountInitiation();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.getParamsMap().put("code", edtCode.getText().toString());
            http.getParamsMap().put("applyCashMoney", edtOutBalance.getText().toString());
            http.getParamsMap().put("applyExplain", edtApplyExplain.getText().toString());
            http.success(s -> {
                closeLoad();
                try {
                    // The server's data.isCheck integer is passed straight to the result dialog.
                    // If parsing fails, the error is reported and logged and no dialog appears,
                    // but the loading indicator has already been closed.
                    showOkDialog(new JSONObject(s).getJSONObject("data").getInt("isCheck"));
                } catch (JSONException e) {
                    MyMobclickAgent.reportError(OrgAccountCashOutActivity.this, e);
                    e.printStackTrace();
                }
                return null;
            });
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * 申请结果提示框
     */
    private void showOkDialog(int isCheck) {
        // Closing the dialog through its yes button also finishes this screen.
        CashOutDialog dialog = new CashOutDialog(this, false, false);
        dialog.setIsCheck(isCheck);
        dialog.setYesOnclickListener(() -> {
            dialog.dismiss();
            finish();
        });
        dialog.show();
    }

    private void getVerifyCode() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getVerificationCode();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("telPhone", GlobalKt.getUserInfoBean().getTelphone());
            http.getParamsMap().put("type", 3);
            http.success(s -> {
                closeLoad();
                // A delay of 0 makes the first tick run right away, so the label changes to a
                // countdown as soon as the code is sent.
                startDelay(0);
                return null;
            });
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                // Re-enables the button that onClick disabled, because no countdown was started.
                refreshCheckCodeBtn(true);
                return null;
            });
            return null;
        });
    }

    private void refreshCheckCodeBtn(Boolean isSend) {
        sendCode.setClickable(isSend);
    }

    private void startDelay(long milli) {
        handler.sendEmptyMessageDelayed(0, milli);
    }

    /**
     * Each SMS content change is handed to PhoneCode, and its result is written into the code
     * field. The observer is kept in mPhoneCode so onDestroy can unregister it.
     */
    private void fixedPhone() {
        mPhoneCode = new PhoneCode(this, new Handler(), new PhoneCode.SmsListener() {
            @Override
            public void onResult(String smsContext) {
                edtCode.setText(smsContext);
            }
        });
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, mPhoneCode);
    }

    private void checkPermissionsAndRegisterObserver(Context context) {
        int checkResult = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS);
        if (checkResult != PackageManager.PERMISSION_GRANTED) {
            // Request code 2 is matched in onRequestPermissionsResult. The observer is registered
            // there if the user grants the permission.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS}, 2);
            return;
        }
        fixedPhone();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty grantResults array, such as from a cancelled request, is treated as a
                // denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fixedPhone();
                } else {
                    if (MiuiUtils.isXiaoMi())
                        MiuiUtils.showDeleteDiaLog(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick so the Handler does not touch views or reschedule
        // itself after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        // mPhoneCode is set only when the observer was registered, so this unregisters only in
        // that case.
        if (mPhoneCode != null)
            getContentResolver().unregisterContentObserver(mPhoneCode);
    }
}
