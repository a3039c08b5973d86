/*
 * Shows a screen for rewarding a post's author: the header comes from the launching intent, the
 * user picks an amount and a blessing phrase, and payment opens in a wallet payment dialog.
 * onCreate builds the pending ActSignUpBean, binds the views, then starts two dictionary requests:
 * REWARD_BLESS fills the phrase list and REWARD_LIMIT sets the cap for custom amounts. Clicks
 * change the shared money, phrase index and custom-amount state. Confirming runs checkData before
 * showMethodPayment, which copies the amount and phrase into the bean and closes the screen when
 * the payment succeeds.
 */
package com.britetia.activity.reward;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.ActSignUpBean;
import com.britetia.bean.SystemDictBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.GsonTools;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.PaymentBlueDialog;
import com.britetia.utils.widgets.RewardUserCustomDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 赞赏作者页面
 */

public class RewardUserActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the intent extra "messageId" and copied into actSignUpBean, which carries it into
     * the payment request.
     */
    private String messageId;
    private String userUrl;
    private String userName;
    private String userCompany;
    /**
     * Chosen amount; 0 means nothing is selected, and checkData then blocks payment.
     */
    private float money = 0.00f;
    private String blessWord;

    /**
     * Phrases from the REWARD_BLESS dictionary; the whole list is replaced when the request
     * succeeds.
     */
    private List<SystemDictBean> WishList = new ArrayList<>();
    private List<SystemDictBean> moneyList = new ArrayList<>();

    private EditText edtBlessWord;

    /**
     * The last confirmed custom amount as typed, or "0" when none is set; it is parsed back into
     * money each time the custom button is tapped.
     */
    String packageSize7Tag = "0";

    /**
     * Index of the phrase nextMsg shows next; it starts at 1 because a successful load already
     * shows entry 0.
     */
    private int mNum = 1;
    private ActSignUpBean actSignUpBean;
    /**
     * Upper limit handed to the custom-amount dialog; it stays 199 until REWARD_LIMIT answers, and
     * is reset to 199 on an empty result or a failure.
     */
    private int mMoney = 199;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        setContentView(R.layout.activity_reward_user);
        // The intent extras must be read before the bean is built, or messageId would still be
        // null when copied.
        initParams(getIntent());
        actSignUpBean = new ActSignUpBean();
        actSignUpBean.setMessageId(messageId);
        actSignUpBean.setUrl(Url.INSTANCE.getRewardPay());
        // Views are bound before the requests start, so edtBlessWord exists when the phrase
        // callback writes to it.
        initView();
        getWishInfo();
        getWishMoney();
    }

    private void initParams(Intent intent) {
        messageId = intent.getStringExtra("messageId");
        userUrl = intent.getStringExtra("userUrl");
        userName = intent.getStringExtra("userName");
        userCompany = intent.getStringExtra("userCompany");
    }

    RadioButton packageSize7;

    private void initView() {
        findViewById(R.id.closeImg).setOnClickListener(this);
        findViewById(R.id.llRefreshMsg).setOnClickListener(this);
        findViewById(R.id.tvOk).setOnClickListener(this);
        findViewById(R.id.packageSize1).setOnClickListener(this);
        findViewById(R.id.packageSize2).setOnClickListener(this);
        findViewById(R.id.packageSize3).setOnClickListener(this);
        findViewById(R.id.packageSize4).setOnClickListener(this);
        findViewById(R.id.packageSize5).setOnClickListener(this);
        findViewById(R.id.packageSize6).setOnClickListener(this);
        findViewById(R.id.packageSize7).setOnClickListener(this);
        TextView tvName = (TextView) findViewById(R.id.tvName);
        tvName.setText("赞赏作者");
        ImageView ivHead = (ImageView) findViewById(R.id.ivHead);
        TextView usernameTextView = findViewById(R.id.usernameTextView);
        TextView companyTextView = findViewById(R.id.companyTextView);
        edtBlessWord = (EditText) findViewById(R.id.edtBlessWord);
        packageSize7 = findViewById(R.id.packageSize7);
        GlobalKt.showImg(userUrl, ivHead);
        usernameTextView.setText(userName);
        companyTextView.setText(userCompany);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.closeImg:
                finish();
                break;
            case R.id.llRefreshMsg:
                nextMsg();
                break;
            case R.id.tvOk:
                if (checkData()) {
                    showMethodPayment();
                }
                break;
            // Preset buttons set fixed amounts: 1, 2, 5, 10, 20 and 50.
            case R.id.packageSize1:
                setInputMoney(1);
                break;
            case R.id.packageSize2:
                setInputMoney(2);
                break;
            case R.id.packageSize3:
                setInputMoney(5);
                break;
            case R.id.packageSize4:
                setInputMoney(10);
                break;
            case R.id.packageSize5:
                setInputMoney(20);
                break;
            case R.id.packageSize6:
                setInputMoney(50);
                break;
            case R.id.packageSize7:
                // The dialog gets mMoney as its limit, so a tap before REWARD_LIMIT returns uses
                // 199.
                RewardUserCustomDialog dialog = new RewardUserCustomDialog(this, mMoney);
                if (!StringUtil.equals(packageSize7Tag, "0")) {
                    dialog.setMessage(packageSize7Tag);
                }
                // Tapping the custom button reapplies the earlier custom amount at once; with the
                // tag "0", money becomes 0 until a value is confirmed.
                setInputMoney(Float.parseFloat(packageSize7Tag));
                dialog.setYesOnclickListener("确定", money -> {
                    dialog.dismiss();
                    // An empty entry clears the custom choice: money returns to 0 and the button
                    // goes back to its default label, unchecked.
                    if (StringUtil.isEmpty(money)) {
                        setInputMoney(0);
                        packageSize7Tag = "0";
                        packageSize7.setText("其他金额");
                        packageSize7.setChecked(false);
                    } else {
                        // The typed text becomes both the amount and the label; for example, "8.5"
                        // sets money to 8.5 and the label to "8.5元".
                        setInputMoney(Float.parseFloat(money));
                        packageSize7.setText(money + "元");
                        packageSize7Tag = money;
                    }
                });
                dialog.setNoOnclickListener("取消", dialog::dismiss);
                dialog.show();
                break;
            default:
                break;
        }
    }

    private void showMethodPayment() {
        actSignUpBean.setBlessWord(blessWord);
        // Locale.US keeps a dot as the decimal separator whatever the device locale; for example,
        // 5 formats as "5.00" and 0.5 as "0.50".
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String format = df.format(money);
        actSignUpBean.setMoney(format);
        actSignUpBean.setPayWay(GlobalKt.getTYPE_PAY_WALLET());

        PaymentBlueDialog dialog = new PaymentBlueDialog(this);
        dialog.setActSignUpBean(actSignUpBean);
        // Runs after a successful payment: it closes the dialog, shows a toast, posts
        // UPDATE_CIRCLE_POST so subscribers can refresh the post, and finishes the screen.
        dialog.setOnCallBack(() -> {
            if (dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
            GlobalKt.showToast("赞赏成功");
            EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_CIRCLE_POST));
            finish();
        });
        dialog.show();
    }

    final void setInputMoney(float money) {
        this.money = money;
    }

    private boolean checkData() {
        // Exact comparison is enough here because money is only ever 0 or a value parsed from a
        // preset or from user input.
        if (money == 0.00f) {
            GlobalKt.showToast("请选择金额");
            return false;
        }
        // blessWord becomes an empty string rather than null when the field is blank.
        if (!StringUtil.isEmpty(edtBlessWord.getText().toString())) {
            blessWord = edtBlessWord.getText().toString();
        } else {
            blessWord = "";
        }
        return true;
    }

    /**
     * Cycles through the loaded phrases in order. With three phrases, after the load shows entry
     * 0, taps show 1 and then 2; mNum then reaches 3, wraps to 0, and the next tap shows entry 0
     * again.
     */
    private void nextMsg() {
        // With no phrases loaded, the request is sent again instead of failing silently.
        if (WishList.size() < 1) {
            GlobalKt.showToast("祝福语加载失败，请稍后");
            getWishInfo();
            return;
        }
        if (mNum >= WishList.size()) {
            mNum = 0;
        }
        String dictName = WishList.get(mNum).getDictName();
        edtBlessWord.setText(dictName);
        try {
            // Moves the cursor to the end of the inserted phrase; an error here is reported
            // instead of crashing the click.
            edtBlessWord.setSelection(dictName.length());
        } catch (Exception e) {
            MyMobclickAgent.reportError(this, e);
        }
        mNum++;
    }

    //获取祝福列表
    private void getWishInfo() {
        JSONObject params = new JSONObject();
        try {
            params.put("dictType", "REWARD_BLESS");
        } catch (Exception e) {
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
        }

        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getListBydictType();
            it.paramsJson = params;
            it.success(data -> {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
                String resultList = jsonObject.getAsJsonArray("data").toString();
                // mNum is not reset when the list is replaced; if it is past the end of the new
                // list, nextMsg wraps it to 0.
                WishList = gson.fromJson(resultList, new TypeToken<List<SystemDictBean>>() {
                }.getType());
                // Only a non-empty result prefills the field, so an empty dictionary leaves
                // whatever the user typed.
                if (WishList.size() > 0) {
                    String dictName = WishList.get(0).getDictName();
                    edtBlessWord.setText(dictName);
                    edtBlessWord.setSelection(dictName.length());
                }
                return null;
            });
            it.fail(msg -> {
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    private void getWishMoney() {
        JSONObject params = new JSONObject();
        try {
            params.put("dictType", "REWARD_LIMIT");
        } catch (Exception e) {
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
        }
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getListBydictType();
            it.paramsJson = params;
            it.success(data -> {
                List<SystemDictBean> moneyList;
                // Reads the list from the response's "data" field.
                moneyList = GsonTools.parseJsonList(data, SystemDictBean.class, "data");
                if (moneyList.size() > 0) {
                    // The cap is the dictValue of the first entry; any further entries do not
                    // affect it.
                    mMoney = moneyList.get(0).getDictValue();
                } else {
                    mMoney = 199;
                }
                return null;
            });
            it.fail(msg -> {
                GlobalKt.showToast(msg);
                mMoney = 199;
                return null;
            });
            return null;
        });
    }
}
