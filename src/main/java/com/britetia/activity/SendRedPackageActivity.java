/*
 * Collects a birthday red packet's amount, blessing text and, in group mode, a packet count, then
 * validates them, fills one shared ActSignUpBean and hands it to a PaymentDialog. The bean is
 * created in initDataExtra as a private packet, and refreshPackageLayout switches it between
 * private (type 1) and group (type 2), changing its URL and the visible layout. Blessing options
 * are fetched from the server when the screen is created, the first one is pre-filled, and the
 * refresh row cycles through the rest. When the dialog calls back after payment, the screen posts
 * a refresh event, logs an analytics event chosen by actType, and closes.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.britetia.R;
import com.britetia.bean.ActSignUpBean;
import com.britetia.bean.SystemDictBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.PaymentDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class SendRedPackageActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvShowMoney;
    private EditText edtInputMoney;
    private EditText edtMsg;
    private EditText edtInputSize;

    private LinearLayout llSingle, llMany, llRefreshMsg;

    private TextView tvMaxSize, tvUserName, tvRefreshLayout;

    private String userName = "", actId = "", userId = "";
    private int actType = 0, blessingSize = 0;
    private ActSignUpBean actSignUpBean;  //type=1 私信红包；type=2 群红包；
    /**
     * Index of the next blessing that nextMsg shows. It starts at 1 because getWishInfo pre-fills
     * entry 0, so with three entries, taps show 1, 2, 0, 1 and so on.
     */
    private int mNum = 1;

    /**
     * Replaced as a whole by the server response, so it stays empty until that arrives and nextMsg
     * does nothing before then.
     */
    private List<SystemDictBean> WishList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_send_red_package);
        // Must run before initView, which reads userName and userId and may toggle actSignUpBean.
        initDataExtra();
        initView();
        //获取祝福语
        getWishInfo();
    }

    /**
     * Copies the launch extras into fields and starts the bean as a private packet aimed at
     * receiveId, using the private-send URL.
     */
    private void initDataExtra() {
        Intent extras = getIntent();
        userName = extras.getStringExtra("userName");
        actId = extras.getStringExtra("actId");
        actType = extras.getIntExtra("actType", 0);
        userId = extras.getStringExtra("receiveId");
        actSignUpBean = new ActSignUpBean();
        actSignUpBean.setType(1);
        actSignUpBean.setActType(actType);
        actSignUpBean.setActId(actId);
        actSignUpBean.setReceiveId(userId);
        actSignUpBean.setSendId(GlobalKt.getUserId());
        actSignUpBean.setUrl(Url.INSTANCE.getRedPacketSendRedPrivate());
    }

    private void initView() {
        findViewById(R.id.tvBack).setOnClickListener(this);
        findViewById(R.id.tv_red_package_send_money).setOnClickListener(this);
        findViewById(R.id.packageSize1).setOnClickListener(this);
        findViewById(R.id.packageSize2).setOnClickListener(this);
        findViewById(R.id.packageSize3).setOnClickListener(this);
        findViewById(R.id.packageSize4).setOnClickListener(this);
        findViewById(R.id.packageSize5).setOnClickListener(this);
        findViewById(R.id.packageSize6).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("生日红包");

        tvShowMoney = (TextView) findViewById(R.id.tv_show_money);
        edtInputMoney = (EditText) findViewById(R.id.edt_input_money);

        edtMsg = (EditText) findViewById(R.id.edt_msg);

        edtInputSize = (EditText) findViewById(R.id.edt_input_size);

        tvMaxSize = (TextView) findViewById(R.id.tvMaxSize);

        llRefreshMsg = (LinearLayout) findViewById(R.id.llRefreshMsg);

        llSingle = (LinearLayout) findViewById(R.id.llSingle);
        llMany = (LinearLayout) findViewById(R.id.llMany);

        tvRefreshLayout = (TextView) findViewById(R.id.tvRefreshLayout);

        edtInputMoney.addTextChangedListener(editclick);

        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvUserName.setText("发给  " + userName);

        llRefreshMsg.setOnClickListener(this);
        tvRefreshLayout.setOnClickListener(this);

        edtInputSize.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String packageSize = s.toString();
                // Empty text leaves the over-limit hint as it was. Text that Integer.valueOf
                // cannot parse, such as a number beyond int range, shows a toast and also leaves
                // the hint unchanged.
                if (!StringUtil.isEmpty(packageSize)) {
                    int size = 0;
                    try {
                        size = Integer.valueOf(packageSize);
                    } catch (Exception e) {
                        GlobalKt.showToast("请输入红包个数");
                        return;
                    }

                    // Only shows a hint while typing; showMethodPayment enforces the 1 to 200
                    // range when sending.
                    if (size > 200) {
                        tvMaxSize.setVisibility(View.VISIBLE);
                    } else {
                        tvMaxSize.setVisibility(View.GONE);
                    }
                }
            }
        });

        // When the receiver is the current user, the screen is switched to group mode and the
        // toggle is hidden, so it cannot be switched back to private.
        if (StringUtil.equals(GlobalKt.getUserId(), userId)) {
            refreshPackageLayout();
            tvRefreshLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tv_red_package_send_money:
                showMethodPayment();
                break;
            case R.id.packageSize1:
                setInputMoney(6.66);
                break;
            case R.id.packageSize2:
                setInputMoney(11.11);
                break;
            case R.id.packageSize3:
                setInputMoney(52.00);
                break;
            case R.id.packageSize4:
                setInputMoney(66.66);
                break;
            case R.id.packageSize5:
                setInputMoney(131.40);
                break;
            case R.id.packageSize6:
                setInputMoney(188.88);
                break;
            case R.id.llRefreshMsg:
                nextMsg();
                break;
            case R.id.tvRefreshLayout:
                refreshPackageLayout();
                break;
            default:
                break;
        }
    }

    /**
     * Flips the bean's type and URL together, then updates the layout to match. Switching to
     * private hides the count hint; switching to group does not recheck the count field, so the
     * hint reappears only after the next edit.
     */
    private void refreshPackageLayout() {
        if (actSignUpBean.getType() == 1) {
            actSignUpBean.setType(2);
            actSignUpBean.setUrl(Url.INSTANCE.getRedPacketsendRedGroup());
        } else {
            actSignUpBean.setType(1);
            actSignUpBean.setUrl(Url.INSTANCE.getRedPacketSendRedPrivate());
        }
        if (actSignUpBean.getType() == 1) {
            tvRefreshLayout.setText("改为群红包");
            tvUserName.setText("发给  " + userName);
            llMany.setVisibility(View.GONE);
            llSingle.setVisibility(View.VISIBLE);
            tvMaxSize.setVisibility(View.GONE);
        } else {
            tvRefreshLayout.setText("改为指定红包");
            tvUserName.setText("群红包");
            llMany.setVisibility(View.VISIBLE);
            llSingle.setVisibility(View.GONE);
        }

    }

    private void nextMsg() {
        if (WishList == null || WishList.isEmpty()) {
            return;
        }
        // Wraps back to the first blessing once the index runs past the list.
        if (mNum >= WishList.size()) {
            mNum = 0;
        }
        String data = WishList.get(mNum).getDictName();
        edtMsg.setText(data);
        try {
            // A failure while moving the cursor is reported to analytics instead of crashing.
            edtMsg.setSelection(data.length());
        } catch (Exception e) {
            MyMobclickAgent.reportError(this, e);
        }
        mNum++;
    }

    private void setInputMoney(double value) {
        // Double-to-string gives text such as "52.0" or "131.4". That text passes
        // isOnlyPointNumber, and setting it runs editclick, which updates tvShowMoney.
        edtInputMoney.setText("" + value);
    }

    /**
     * 展示支付方式
     */
    private void showMethodPayment() {
        // A lone point counts as no amount and is cleared before the empty check.
        if (edtInputMoney.getText().toString().equals(".")) {
            edtInputMoney.setText("");
        }
        if (StringUtil.isEmpty(edtInputMoney.getText().toString())) {
            GlobalKt.showToast("请输入金额");
            return;
        }
        BigDecimal commitMoney = StringUtil.StringToBigDecimal(edtInputMoney.getText().toString());
        // compareTo below 1 means zero or negative, so an amount of 0 is rejected.
        if (commitMoney.compareTo(new BigDecimal(0)) < 1) {
            GlobalKt.showToast("请输入金额");
            return;
        }
        // Caps the amount at 500000 and writes the cap back into the field. Writing it back runs
        // editclick again.
        if (commitMoney.compareTo(new BigDecimal("500000")) == 1) {
            commitMoney = new BigDecimal("500000");
            edtInputMoney.setText(commitMoney.toString());
        }
        String wishMsg = edtMsg.getText().toString();
        if (StringUtil.isEmpty(wishMsg)) {
            GlobalKt.showToast("请输入祝福语");
            return;
        }
        if (actSignUpBean.getType() == 2) {
            String size = edtInputSize.getText().toString();
            if (StringUtil.isEmpty(size)) {
                GlobalKt.showToast("请输入红包个数");
                return;
            }
            int packageSize = 0;
            try {
                packageSize = Integer.valueOf(size);
            } catch (Exception e) {
                GlobalKt.showToast("请输入红包个数");
                return;
            }
            if (packageSize > 200) {
                GlobalKt.showToast("红包个数不可大于200");
                return;
            }
            if (packageSize < 1) {
                GlobalKt.showToast("红包个数不可小于1");
                return;
            }
            // Divides to six decimals with rounding mode 4 (half up) to check the per-packet
            // share. For example, 1.00 over 200 gives 0.005000 and is rejected, while 2.00 over
            // 200 gives exactly 0.01 and passes.
            BigDecimal money = commitMoney.divide(new BigDecimal(packageSize), 6, 4);
            if (money.compareTo(new BigDecimal("0.01")) < 0) {
                GlobalKt.showToast("单个红包金额不可低于0.01元");
                return;
            }
            // The count is set only in group mode.
            actSignUpBean.setCount(packageSize);
        }
        // The amount is formatted to two decimals. For example,
        // "52.0" is sent as "52.00".
        String value = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(commitMoney);
        actSignUpBean.setMoney(value);
        actSignUpBean.setContent(wishMsg);
        // The wallet pay-way constant is always preset on the bean before the dialog opens.
        actSignUpBean.setPayWay(GlobalKt.getTYPE_PAY_WALLET());

        PaymentDialog dialog = new PaymentDialog(this);
        dialog.setActSignUpBean(actSignUpBean);
        // The analytics key depends on actType: 1 for birth, 2 for banquet, 3 for hundred days.
        // Any other actType leaves the key empty. The event is posted before finish so that
        // listeners can refresh.
        dialog.setOnCallBack(() -> {
            String key = "";
            if (actSignUpBean.getActType() == 1) {
                key = "app_birth_red_packet";
            } else if (actSignUpBean.getActType() == 2) {
                key = "app_birthday_banquet_red_packet";
            } else if (actSignUpBean.getActType() == 3) {
                key = "app_hundred_days_red_packet";
            }
            EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_BASE_BLESSING_REDPAGE));
            MobclickAgent.onEvent(SendRedPackageActivity.this, key);
            finish();
        });
        dialog.show();
    }

    /**
     * 是否不大于小数点两位数字
     */
    private boolean isOnlyPointNumber(String number) {
        // Empty input is treated as "0", which matches. The pattern needs at least one leading
        // digit and allows at most two decimals, so "12.34" and "12." match but "12.345" and ".5"
        // do not.
        if (number.length() < 1) number = "0";
        Pattern pattern = Pattern.compile("^\\d+\\.?\\d{0,2}$");
        return pattern.matcher(number).matches();
    }

    /**
     * Keeps the amount field in a valid form while the user types, and mirrors the result into
     * tvShowMoney. Several branches call setText, which runs this watcher again on the new text.
     */
    private TextWatcher editclick = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing a lone point runs the watcher again on the empty text, which returns at
            // once.
            if (s.toString().equals(".")) {
                s.clear();
            }
            if (StringUtil.isEmpty(s.toString())) {
                return;
            }
            // Collapses "00" to "0".
            if (StringUtil.equals(s.toString(), "00")) {
                edtInputMoney.setText("0");
                edtInputMoney.setSelection(1);
            }
            // A two-character value with a leading zero, such as "05", becomes "5". "0." is kept
            // so that decimals can still be typed after a zero.
            if (s.toString().length() == 2 && s.toString().substring(0, 1).equals("0") && !s.toString().equals("0.")) {
                edtInputMoney.setText(s.toString().substring(1, 2));
                edtInputMoney.setSelection(1);
                return;
            }
            selectionStart = edtInputMoney.getSelectionStart();
            selectionEnd = edtInputMoney.getSelectionEnd();
            // If the text breaks the two-decimal pattern, the character just before the cursor is
            // removed and the cursor goes to the end. For example, typing "4" after "1.23" gives
            // "1.23" again. The selectionStart > 0 check keeps delete from getting a negative
            // start.
            if (selectionStart > 0 && !isOnlyPointNumber(edtInputMoney.getText().toString())) {
                s.delete(selectionStart - 1, selectionEnd);
                edtInputMoney.setText(s);
                edtInputMoney.setSelection(s.length());
            }
            // Applies the same 500000 cap as showMethodPayment. BigDecimal.toString keeps the
            // typed scale, so "52.0" is shown as "52.0".
            BigDecimal commitMoney = StringUtil.StringToBigDecimal(s.toString());
            if (commitMoney.compareTo(new BigDecimal("500000")) == 1) {
                commitMoney = new BigDecimal("500000");
                edtInputMoney.setText(commitMoney.toString());
                edtInputMoney.setSelection(commitMoney.toString().length());
            }
            String value = commitMoney.toString();
            tvShowMoney.setText(value);
        }
    };

    private void getWishInfo() {
        JSONObject jsonRequest = new JSONObject();
        try {
            // actType 3 maps to the hundred-days list and 2 to the banquet list. Every other
            // value, including 0 and 1, uses the general red packet list.
            String mType = actType == 3 ? "HUNDRED_BLESSINGS" : (actType == 2 ? "BIRTHDAY_BANQUET_BLESSINGS" : "RED_BLESSINGS");
            jsonRequest.put("dictType", mType);
        } catch (Exception e) {
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
        }
        // The request runs asynchronously. Its lambdas return null because the Kotlin function
        // types they implement expect a return value.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getListBydictType();
            http.paramsJson = jsonRequest;
            http.success(s -> {
                Gson gson = new Gson();
                JsonObject object = gson.fromJson(s, JsonObject.class);
                // Reads the "data" array from the response, serializes it again, and parses it
                // into SystemDictBean entries through a TypeToken.
                String data = object.getAsJsonArray("data").toString();
                WishList = gson.fromJson(data, new TypeToken<List<SystemDictBean>>() {
                }.getType());
                if (WishList == null || WishList.isEmpty()) {
                    return null;
                }
                // Pre-fills the first blessing and puts the cursor at its end. This is why mNum
                // starts at 1.
                String postscript = WishList.get(0).getDictName();
                edtMsg.setText(postscript);
                edtMsg.setSelection(postscript.length());
                return null;
            });
            http.fail(s -> {
                // The failure text from the HTTP layer is shown to the user as it is.
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }
}
