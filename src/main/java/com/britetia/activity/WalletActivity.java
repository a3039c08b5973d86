/*
 * Shows the user's wallet balance and sends taps on the wallet rows to the withdrawal dialog or to
 * record and account screens. onCreate first fills the balance from the cached user info. Each
 * onResume then calls loadData, which fetches the balance from the server and replaces the shown
 * value with the received plus not-yet-received total. onClick builds at most one Intent per tap
 * and starts it once at the end; the back, withdrawal and reward rows act directly instead.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.britetia.R;
import com.britetia.activity.user.CircleIncomeRecordActivity;
import com.britetia.global.GlobalKt;
import com.britetia.http.DownloadUtil;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomWithdrawalDialog;

import java.math.BigDecimal;
import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

public class WalletActivity extends BaseActivity implements View.OnClickListener {


    /**
     * tvBalance is written by both initBalance methods. onResume runs after onCreate, so the
     * loadData result replaces the cached value once it arrives.
     */
    private TextView tvTitle,tvBalance;

    private Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(WalletActivity.this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_wallet);
        tvTitle = findViewById(R.id.public_tv_title);
        tvBalance = findViewById(R.id.tv_balance);

        tvTitle.setText("我的钱包");

        findViewById(R.id.public_iv_back).setOnClickListener(this);
        findViewById(R.id.ll_1).setOnClickListener(this);
        findViewById(R.id.ll_2).setOnClickListener(this);
        findViewById(R.id.ll_3).setOnClickListener(this);
        findViewById(R.id.ll_4).setOnClickListener(this);
        findViewById(R.id.ll_5).setOnClickListener(this);
        findViewById(R.id.ll_6).setOnClickListener(this);
        findViewById(R.id.ll_7).setOnClickListener(this);
        // The cached user bean may be absent. In that case the balance text keeps its layout
        // default until loadData succeeds.
        if (GlobalKt.getUserInfoBean() != null) {
            initBalance(String.valueOf(GlobalKt.getUserInfoBean().getBalance()));
        }
    }

    private void generateQuestion() {

        new Thread(new Runnable() {

            @Override
            public void run() {

                DownloadUtil.get().download(WalletActivity.this, "https://fonts.example/syst-bold.otf", "/fonts", "syst.otf", new DownloadUtil.OnDownloadListener() {

                    @Override
                    public void onDownloadSuccess() {

                        Log.v("WalletActivity", "下载成功");

                    }

                    @Override
                    public void onDownloading(int progress) {

                        Log.v("WalletActivity", "" + progress);

                    }

                    @Override
                    public void onDownloadFailed() {

                        Log.v("WalletActivity", "下载失败");

                    }

                });

            }

        }).start();

    }

    public Handler getHandler() {

        if (handler == null) {

            HandlerThread handlerThread = new HandlerThread("fonts");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());

        }

        return handler;

    }

    /**
     * Trims and parses the balance as a BigDecimal so formatting keeps exact decimal digits. A
     * blank or non-numeric string makes the BigDecimal constructor throw NumberFormatException.
     */
    private void initBalance(String balance) {

        String result = StringUtil.formatMoney(new BigDecimal(balance.trim()));
        tvBalance.setText(result);

    }

    /**
     * Shows received and not-yet-received balance as one figure. For example, "12.50" and " 3.25"
     * are trimmed and added to 15.75 before formatMoney. If either string is non-numeric,
     * NumberFormatException is thrown.
     */
    private void initBalance2(String balance,String notReceivedBalance) {
        BigDecimal mBalance = new BigDecimal(balance.trim()).add(new BigDecimal(notReceivedBalance.trim()));
        String result = StringUtil.formatMoney(mBalance);
        tvBalance.setText(result);
    }

    @Override
    public void onClick(View v) {

        // Stays null for rows that act in place (back, withdrawal, reward), so the final check
        // starts an activity only for rows that set an Intent.
        Intent intent = null;

        switch (v.getId()) {

            case R.id.public_iv_back:

                finish();
                break;

            // Logs an analytics event, then opens the withdrawal dialog. The intent stays null, so
            // no new screen is started.
            case R.id.ll_2:
                MobclickAgent.onEvent(this,"app_my_balance_cash");
                new CustomWithdrawalDialog(this).show();
                break;

            case R.id.tv:

                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", ((TextView) v).getText().toString());
                intent.putExtra("url", Url.INSTANCE.getPrivacy());
                break;

            case R.id.ll_3:

                intent = new Intent(WalletActivity.this, BankCardActivity.class);
                break;

            case R.id.ll_4:

                intent = new Intent(WalletActivity.this, RedRecordActivity.class);
                break;

            case R.id.ll_5:

                MobclickAgent.onEvent(this,"app_my_balance_record");
                intent = new Intent(WalletActivity.this, TradingRecordActivity.class);
                break;
            case R.id.ll_6:

                // The reward row hands navigation to ActivityUtil instead of building an Intent
                // here.
                ActivityUtil.toMyRewardRecordActivity(this);

                break;
            case R.id.ll_7:
                intent = new Intent(WalletActivity.this, CircleIncomeRecordActivity.class);
                break;

        }

        if (intent != null) {

            startActivity(intent);

        }

    }

    /**
     * Fetching on every resume shows a fresh balance each time the screen returns to the
     * foreground, including after coming back from any screen opened here.
     */
    @Override
    protected void onResume() {

        super.onResume();
        loadData();

    }

    /**
     * Sends a request with an empty parameter map to the balance URL through HttpKt's builder
     * lambda. Each lambda returns null because the Kotlin function types expect a Unit result.
     */
    private void loadData() {
        // Keeps a named reference to the activity for use inside the nested callbacks.
        WalletActivity activity = this;
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getMyBalance());
            http.setParamsMap(new HashMap<>());
            http.success(response -> {
                // Expects the response JSON to hold a "data" object with string-convertible
                // "balance" and "notReceivedBalance" fields. If "data" or a field is missing, Gson
                // returns null and the next call throws.
                JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class).getAsJsonObject("data");
                String balanceString = jsonObject.get("balance").getAsString();
                String notReceivedBalanceString = jsonObject.get("notReceivedBalance").getAsString();
                activity.initBalance2(jsonObject.get("balance").getAsString(),
                        jsonObject.get("notReceivedBalance").getAsString());
                return null;
            });
            // On failure the message is shown as a toast and the balance already on screen stays
            // unchanged.
            http.fail(message -> {
                GlobalKt.showToast(message);
                return null;
            });

            return null;
        });
    }

}
