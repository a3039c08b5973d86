/*
 * Shows the account-security menu and opens a separate screen for each row: phone change, login
 * password, pay password, devices and cancellation. The activity registers with EventBus in
 * onCreate, unregisters in onDestroy, and finishes itself when a SYSTEM_EXIT event arrives. The
 * phone number label is refilled from the global user info on each resume.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

/**
 * @description 设置-安全
 */
public class SettingSecurityActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this,true);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        setContentView(R.layout.activity_setting_security);
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.tvTop)).setText("账号安全");
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.ll_1).setOnClickListener(this);
        findViewById(R.id.ll_2).setOnClickListener(this);
        findViewById(R.id.ll_3).setOnClickListener(this);
        findViewById(R.id.ll_4).setOnClickListener(this);
        findViewById(R.id.ll_5).setOnClickListener(this);
        tvPhone = findViewById(R.id.tv_phone);
    }


    @Override
    public void onClick(View v) {
        // Stays null for the back button and any unmatched id, so only the five rows start an
        // activity.
        Intent intent = null;
    
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.ll_1:
                intent = new Intent(SettingSecurityActivity.this, ModifierPhoneActivity.class);
                intent.putExtra("type", 0);
                break;
            case R.id.ll_2:
                intent = new Intent(SettingSecurityActivity.this, SetLoginPwdActivity.class);
                break;
            case R.id.ll_3:
                intent = new Intent(SettingSecurityActivity.this, SetPayPwdActivity.class);
                break;
            case R.id.ll_4:
                intent = new Intent(SettingSecurityActivity.this, SettingSecurityDeviceActivity.class);
                break;
            case R.id.ll_5:
                intent = new Intent(SettingSecurityActivity.this, CancelActivity.class);
                break;
        }
    
        if (intent != null) startActivity(intent);
    }

    /**
     * Delivered on the main thread, so finish() runs there; events other than SYSTEM_EXIT are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent event) {
        if (event.getWart() == MessageEvent.SYSTEM_EXIT) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume rather than once in onCreate, so a number updated in the
        // global user info while another screen was open shows on return. When that info is null,
        // the label keeps its previous text.
        if (GlobalKt.getUserInfoBean() != null) tvPhone.setText(GlobalKt.getUserInfoBean().getTelphone());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus no longer holds or calls this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }
}
