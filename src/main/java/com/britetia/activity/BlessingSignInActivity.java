/*
 * Collects an event sign-up form (name, mobile, adult and child counts, and optionally a cash
 * gift) and submits it one of two ways. The event id and type come from the launching intent. On
 * submit the fields are validated and then packed into an ActSignUpBean. With the money option
 * checked, the bean goes to a PaymentDialog whose callback closes the screen; otherwise it is
 * serialized with Gson and posted as JSON. A text watcher keeps the amount field a number with at
 * most two decimals, and the radio group shows that field only for the money option.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.britetia.R;
import com.britetia.bean.ActSignUpBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.DataUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.PaymentDialog;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 祝福报名
 */
public class BlessingSignInActivity extends BaseActivity implements View.OnClickListener {

    private EditText edtUserName;
    private EditText edtUserPhone;
    private EditText edtUserPerson;
    private EditText edtUserMinPerson;
    private RadioGroup rgMoney;
    private EditText edtMoney;
    private Button btnSubmit;
    /**
     * Event id from the intent extra "id"; copied into the bean as the bless activity id.
     */
    private String actId = "";
    /**
     * From the intent extra "type", default 0, and passed unchanged into the bean's activity type.
     */
    private int type = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blessing_signin);
        initView();
    }

    private void initView() {
        actId = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        TextView tvTitle = findViewById(R.id.tv_header);
        tvTitle.setText("活动报名");
        findViewById(R.id.iv_back).setOnClickListener(this);
        edtUserName = findViewById(R.id.edtUserName);
        edtUserPhone = findViewById(R.id.edtUserPhone);
        edtUserPerson = findViewById(R.id.edtUserPerson);
        edtUserMinPerson = findViewById(R.id.edtUserMinPerson);
        edtMoney = findViewById(R.id.edtMoney);
        btnSubmit = findViewById(R.id.btnSubmit);
        rgMoney = findViewById(R.id.rgMoney);
        btnSubmit.setOnClickListener(this);
        // Only rbMoney shows the amount field and any other checked id hides it; isCheckData and
        // isMoneyWay test the same id, so the amount is validated and sent only in that case.
        rgMoney.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            if (checkedId == R.id.rbMoney) {
                edtMoney.setVisibility(View.VISIBLE);
            } else {
                edtMoney.setVisibility(View.GONE);
            }
        });
        edtMoney.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text returns at once, so clearing the field is always allowed.
                if (StringUtil.isEmpty(s.toString())) {
                    return;
                }
                // Collapses a typed "00" to "0" with the cursor after it; the setText call
                // re-enters this watcher, which then sees "0" and passes it.
                if (StringUtil.equals(s.toString(), "00")) {
                    edtMoney.setText("0");
                    edtMoney.setSelection(1);
                }
                // The selection is read after any rewrite above, so it refers to the current text.
                selectionStart = edtMoney.getSelectionStart();
                selectionEnd = edtMoney.getSelectionEnd();
                //验证小数点精度，保证小数点后只能输入两位
                if (selectionStart > 0 && !isOnlyPointNumber(edtMoney.getText().toString())) {
                    // If the text fails the pattern, the character before the cursor (plus any
                    // selected span) is removed. For example, typing 3 onto "12.34" gives "12.343"
                    // with the cursor at 6, so delete(5,6) restores "12.34" and the cursor moves
                    // to the end.
                    s.delete(selectionStart - 1, selectionEnd);
                    edtMoney.setText(s);
                    edtMoney.setSelection(s.length());
                }
            }
        });
    }

    /**
     * 验证金额格式(数字，小数点后最多两位)，空串按"0"处理
     */
    private boolean isOnlyPointNumber(String paramString) {
        if (paramString.length() < 1) {
            paramString = "0";
        }
        // One or more digits, an optional point, then up to two digits: "12.", "0.5" and "7"
        // match, ".5" and "1.234" do not.
        Pattern localPattern = Pattern.compile("^\\d+\\.?\\d{0,2}$");
        Matcher localMatcher = localPattern.matcher(paramString);
        return localMatcher.matches();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();

        } else if (i == R.id.btnSubmit) {
            // Nothing is built or sent unless every check in isCheckData passes.
            if (isCheckData()) {
                isMoneyWay();
            }

        }
    }

    /**
     * Checks run in order: name non-empty, mobile accepted by DataUtil.isMobileNo, adult count
     * non-empty and at least 1, and, for the money option only, an amount above zero. The first
     * failure shows its toast and returns false.
     */
    private boolean isCheckData() {
        if (StringUtil.isEmpty(edtUserName.getText().toString())) {
            GlobalKt.showToast("请输入姓名");
            return false;
        } else if (!DataUtil.INSTANCE.isMobileNo(edtUserPhone.getText().toString())) {
            GlobalKt.showToast("请输入正确的手机号码");
            return false;
        } else if (StringUtil.isEmpty(edtUserPerson.getText().toString())) {
            GlobalKt.showToast("请输入大人人数");
            return false;
        } else {
            Integer.valueOf(edtUserPerson.getText().toString());
            // The adult count includes the person signing up, so 0 is refused.
            if (Integer.valueOf(edtUserPerson.getText().toString()) < 1) {
                GlobalKt.showToast("大人人数包含自己必须大于0");
                return false;
            }
        }
        if (rgMoney.getCheckedRadioButtonId() == R.id.rbMoney) {
            // A lone point is cleared so it reaches the empty-amount toast below instead of the
            // BigDecimal constructor, which cannot parse ".".
            if (edtMoney.getText().toString().equals(".")) {
                edtMoney.setText("");
            }
            if (StringUtil.isEmpty(edtMoney.getText().toString())) {
                GlobalKt.showToast("请输入礼金");
                return false;
            }
            BigDecimal bigDecimal = new BigDecimal(edtMoney.getText().toString());
            BigDecimal nullTo = new BigDecimal("0");
            // compareTo yields -1, 0 or 1, so "< 1" refuses zero and below; "0.00" compares as 0
            // and is rejected.
            if (bigDecimal.compareTo(nullTo) < 1) {
                GlobalKt.showToast("请输入礼金");
                return false;
            }
        }
        return true;
    }

    /**
     * Money way 1 means the gift is paid through the payment dialog; money way 2 means the sign-up
     * is posted directly by addData.
     */
    private void isMoneyWay() {
        ActSignUpBean bean = new ActSignUpBean();
        bean.setUrl(Url.INSTANCE.getBlessAddEnrol());
        bean.setBlessActType(type);
        bean.setBlessActId(actId);
        bean.setName(edtUserName.getText().toString());
        bean.setMobile(edtUserPhone.getText().toString());
        // A blank adult count falls back to 1; a blank child count leaves the kid count unset.
        if (!StringUtil.isEmpty(edtUserPerson.getText().toString())) {
            bean.setAdultCount(Integer.valueOf(edtUserPerson.getText().toString()));
        } else {
            bean.setAdultCount(1);
        }

        if (!StringUtil.isEmpty(edtUserMinPerson.getText().toString())) {
            bean.setKidCount(Integer.valueOf(edtUserMinPerson.getText().toString()));
        }
        if (rgMoney.getCheckedRadioButtonId() == R.id.rbMoney) {
            bean.setMoneyWay(1);
            bean.setMoney(edtMoney.getText().toString());
            PaymentDialog paymentDialog = new PaymentDialog(this);
            paymentDialog.setActSignUpBean(bean);
            // The dialog runs this callback after payment succeeds; it toasts and closes the
            // screen.
            paymentDialog.setOnCallBack(() -> {
                GlobalKt.showToast("支付成功");
                finish();
            });
            paymentDialog.show();
        } else {
            bean.setMoneyWay(2);
            addData(bean);
        }
    }

    /**
     * The bean is turned into a JSONObject by a Gson string round trip and posted to the bean's
     * own url. On success the server's "msg" field is shown and the screen closes; on failure the
     * error text is shown.
     */
    private void addData(ActSignUpBean bean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(new Gson().toJson(bean));
        } catch (JSONException e) {
            e.printStackTrace();
            GlobalKt.showToast("数据处理异常，请稍后再试！");
        }
        // A separate final copy is needed because jsonObject is reassigned above, and a lambda may
        // capture only effectively final locals.
        JSONObject finalJsonObject = jsonObject;
        HttpKt.http(http -> {
            http.setUrl(bean.getUrl());
            http.setParamsJson(finalJsonObject);
            http.success(response -> {
                try {
                    GlobalKt.showToast(new JSONObject(response).getString("msg"));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    GlobalKt.showToast("数据处理异常，请稍后再试！");
                }
                return null;
            });
            http.fail(e -> {
                GlobalKt.showToast(e);
                return null;
            });
            return null;
        });
    }

}
