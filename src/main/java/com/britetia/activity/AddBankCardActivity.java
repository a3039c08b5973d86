/*
 * Collects a cardholder name, card number, phone and SMS code and posts them to the add-bank-card
 * endpoint. The submit button stays enabled only while the agreement box is ticked, the code has 6
 * characters and the phone has 11. A tap on submit still checks the name and card-number lengths
 * before AddData sends the request. Requesting a code first validates the phone and greys out the
 * code link. On success, a Handler countdown reschedules itself every second until it resets to 60
 * and re-enables the link. onDestroy clears pending Handler messages so the countdown stops with
 * the screen.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.DataUtil;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

/**
 * 添加银行卡
 */
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {

    private Button btnSubmit;
    private EditText edtName;
    private EditText edtNumber;
    private EditText edtPhone;
    private EditText edtCode;
    private TextView tvGetCode;
    private TextView tvFwxy;
    private CheckBox cbCheck;
    /**
     * Seconds left on the resend countdown; handleMessage decrements before displaying, so the
     * first tick shows 59.
     */
    private int time = 60;
    /**
     * Each message is one tick: it decrements time and either posts the next tick 1000 ms later
     * or, at zero, restores 60, the plain label and the clickable link. Starting from 60, the 60th
     * tick, about 59 s after the first, is the one that resets.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            time--;
            if (time <= 0) {
                time = 60;
                tvGetCode.setText("获取验证码");
                refreshCheckCodeBtn(true);
            } else {
                tvGetCode.setText("获取验证码" + time);
                startDelay(1000L);
            }
            // Returning false also lets the Handler's own handleMessage run; this callback already
            // does all the work.
            return false;
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Null removes every pending message, so no tick touches tvGetCode after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // Fast repeated clicks are filtered by FastClickBlockAspect
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // The link is greyed out only after the phone passes DataUtil's check, so an
                // invalid number leaves it usable.
                if (!DataUtil.INSTANCE.isMobileNo(edtPhone.getText().toString().trim())) {
                    GlobalKt.showToast("请输入正确的手机号码！");
                    return;
                }
                // Disabled before the request so taps during the network call cannot request a
                // second code; the fail callback re-enables it.
                refreshCheckCodeBtn(false);
                getVerifyCode();
                break;
            case R.id.tv_fwxy:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", Url.INSTANCE.getUser());
                startActivity(intent);
                break;
            case R.id.btn_submit:
                // isAddData covers the name and card-number rules that isClickable does not check.
                if(isAddData()){
                    AddData();
                }
                break;
        }
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        TextView tvTitle = findViewById(R.id.tv_base_title);
        tvTitle.setText("添加银行卡");
        btnSubmit = findViewById(R.id.btn_submit);
        edtName = findViewById(R.id.edt_name);
        edtNumber = findViewById(R.id.edt_number);
        edtPhone = findViewById(R.id.edt_phone);
        edtCode = findViewById(R.id.edt_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        tvFwxy = findViewById(R.id.tv_fwxy);
        cbCheck = findViewById(R.id.cb_check);
    }

    private void initListener() {
        btnSubmit.setOnClickListener(this);
        tvFwxy.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        // Submit starts disabled. Its state is recomputed in isClickable whenever the checkbox
        // toggles or the phone or code text changes.
        btnSubmit.setEnabled(false);
        cbCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isClickable();
        });
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                isClickable();
            }
        };
        edtPhone.addTextChangedListener(watcher);
        edtCode.addTextChangedListener(watcher);
    }

    /**
     * Disables first and re-enables only if all three checks pass, so any early return leaves
     * submit off. For example, with the box ticked, a 6-character code and an 11-character phone
     * (both trimmed) enable it, while a 5-character code does not. Name and card number play no
     * part here and have no watcher.
     */
    private void isClickable() {
        btnSubmit.setEnabled(false);
        if (!cbCheck.isChecked()){return;}
        if (edtCode.getText().toString().trim().length() != 6) {return;}
        if (edtPhone.getText().toString().trim().length() != 11) {return;}
        btnSubmit.setEnabled(true);
    }

    private void AddData(){
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAddbankcard();
            http.setParamsMap(new HashMap<>());
            // Values are re-read and trimmed at send time, matching the trimmed text that
            // isAddData validated.
            http.getParamsMap().put("code",edtCode.getText().toString().trim());
            http.getParamsMap().put("accName",edtName.getText().toString().trim());
            http.getParamsMap().put("bankAccount",edtNumber.getText().toString().trim());
            // The bank name is a fixed value, not taken from any field.
            http.getParamsMap().put("bankName","建设银行");
            http.getParamsMap().put("phone",edtPhone.getText().toString().trim());
            http.success(s -> {
                GlobalKt.showToast("添加银行卡成功");
                // The screen closes only on success; on failure it stays open with the entered
                // data.
                finish();
                return null;
            });
            http.fail(s -> {
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * Name needs at least 2 trimmed characters, and the card number needs 16 to 19 inclusive, so
     * 16 or 19 digits pass while 15 or 20 fail. It stops at the first failing rule with that
     * rule's toast.
     */
    private boolean isAddData(){
        if(edtName.getText().toString().trim().length()<2){
            GlobalKt.showToast("请输入持卡人姓名");
            return false;
        }
        if(edtNumber.getText().toString().trim().length()<16 || edtNumber.getText().toString().trim().length()>19){
            GlobalKt.showToast("请输入正确银行卡号");
            return false;
        }
        return true;
    }

    private void getVerifyCode() {
        String phone = edtPhone.getText().toString().trim();
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getVerificationCode();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("telPhone", phone);
            // The 7 is put as an Integer, unlike the String values of the other parameters.
            http.getParamsMap().put("type", 7);
            http.success(s -> {
                // A zero delay runs the first tick at once, so the label shows 获取验证码59 right after
                // the code is sent.
                startDelay(0L);
                closeLoad();
                return null;
            });
            http.fail(s -> {
                GlobalKt.showToast(s);
                // No countdown starts on failure, and the link becomes clickable again so another
                // code can be requested.
                refreshCheckCodeBtn(true);
                closeLoad();
                return null;
            });
            return null;
        });
    }

    /**
     * Changes only clickability and colour; the label text is set by the countdown in handler.
     */
    private void refreshCheckCodeBtn(Boolean isClick) {
        tvGetCode.setClickable(isClick);
        if (isClick) {
            tvGetCode.setTextColor(getResources().getColor(R.color.black_333));
        } else {
            tvGetCode.setTextColor(getResources().getColor(R.color.black_999));
        }
    }

    /**
     * Posts an empty message after time milliseconds; this parameter shadows the countdown field,
     * so it is a delay, not the seconds left.
     */
    private void startDelay(Long time) {
        handler.sendEmptyMessageDelayed(0, time);
    }
}
