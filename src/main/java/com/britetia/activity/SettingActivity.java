/*
 * Shows the settings screen: rows open the security, privacy, feedback and about screens or the
 * system settings, and two rows open confirmation dialogs for clearing the cache and logging out.
 * onCreate wires the rows to onClick and fills the cache-size label, which the clear-cache dialog
 * refreshes after a successful clear. The activity registers with the default EventBus in onCreate
 * and unregisters in onDestroy, so while it is alive a SYSTEM_EXIT message closes it.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.britetia.R;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DataCleanManager;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

/**
 * 功能模块：设置
 *
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener{

    private TextView tvCacheSize;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_setting);
        // This registration is paired with the unregister in onDestroy, and receiveEvent only
        // fires while it is registered.
        EventBus.getDefault().register(this);
        TextView title = findViewById(R.id.header_title);
        title.setText("设置");
        findViewById(R.id.header_back).setOnClickListener(this);

        findViewById(R.id.ll_1).setOnClickListener(this);
        findViewById(R.id.ll_2).setOnClickListener(this);
        findViewById(R.id.ll_3).setOnClickListener(this);
        findViewById(R.id.ll_4).setOnClickListener(this);
        findViewById(R.id.ll_5).setOnClickListener(this);
        findViewById(R.id.ll_6).setOnClickListener(this);
        findViewById(R.id.ll_7).setOnClickListener(this);
        findViewById(R.id.ll_8).setOnClickListener(this);

        tvCacheSize = findViewById(R.id.tv_cache_size);
        getCacheSize();
    }

    @Override
    public void onClick(View view) {
        // Stays null for the back, dialog and system-settings rows, so only the navigation cases
        // reach startActivity below.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.ll_1://安全设置
                intent = new Intent(this, SettingSecurityActivity.class);
                break;
            case R.id.ll_2://隐私设置
                intent = new Intent(this, SettingPrivacyActivity.class);
                break;
            case R.id.ll_3://清除缓存
                showDataCleanDialog();
                break;
            case R.id.ll_4://意见反馈
                // The feedback click is reported to analytics before the feedback screen opens.
                MobclickAgent.onEvent(this, "app_user_feedback");
                intent = new Intent(this, SettingFeedbackActivity.class);
                break;
            case R.id.ll_6://关于我们
                intent = new Intent(this, AboutUsActivity.class);
                break;
            case R.id.ll_7:
                showOutDialog();
                break;
            case R.id.ll_8:
                ActivityUtil.toSystemSetting(this);
                break;
        }
        if(null != intent){
            startActivity(intent);
        }
    }

    private void showOutDialog() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage("是否要退出登录并清除账号信息");
        dialog.setNoOnclickListener("取消", () -> dialog.dismiss());
        dialog.setYesOnclickListener("退出登录", () -> {
            dialog.dismiss();
            // Logs out first, then clears the count badge on the launcher icon.
            GlobalKt.logOut(this, false);
            ShortcutBadger.removeCount(this);
        });
        dialog.show();
    }

    private void showDataCleanDialog() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage("是否需要清理缓存");
        dialog.setNoOnclickListener("取消", () -> dialog.dismiss());
        dialog.setYesOnclickListener("立即清理", () -> {
            dialog.dismiss();
            // Clearing runs on this thread between showLoad and closeLoad, so the loading view
            // covers the whole clear.
            showLoad();
            //清除数据
            if(DataCleanManager.clearAllCache(this)){
                //重新显示大小
                getCacheSize();
            }
            // The toast is shown whether or not clearAllCache reported success; only the label
            // refresh depends on that result.
            GlobalKt.showToast("清理完成");
            closeLoad();
        });
        dialog.show();
    }

    private void getCacheSize() {
        //显示缓存大小
        try {
            // On any exception the stack trace is printed and the label keeps its previous text.
            tvCacheSize.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent event) {
        // Messages of any other kind are ignored.
        if(event.getWart() == MessageEvent.SYSTEM_EXIT){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MiPushClient.getAppRegion(this);
    }
}
