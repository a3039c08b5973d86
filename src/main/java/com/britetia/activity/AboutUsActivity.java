/*
 * Shows the installed version name on a white-status-bar title screen and routes taps on its rows.
 * Back closes the screen, one row calls AppCommonUtil.goToMarket with the package string, one
 * passes a phone number to GlobalKt.getCallPhone, and the privacy text opens WebViewActivity.
 * Another row checks for updates: loadVersionInfo posts platType 2 to the version endpoint and
 * parses the reply's "data" object into a VersionBean. It then compares that bean's versionNum
 * with the installed versionCode and opens the update dialog only when the server number is
 * larger. A loading indicator is shown before the request and closed in both the success and the
 * failure callback.
 */
package com.britetia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ycbjie.ycupdatelib.UpdateFragment;
import com.ycbjie.ycupdatelib.UpdateUtils;
import com.britetia.R;
import com.britetia.bean.VersionBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate before initVersion runs, because initVersion writes the label into it.
     */
    private TextView tvVersion;
    private String versionName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status-bar icons are requested because the next line paints the bar white.
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_about_us);

        TextView tvTitle = findViewById(R.id.tv_base_title);
        tvVersion = findViewById(R.id.tv_version);
        tvTitle.setText("关于我们");

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_1).setOnClickListener(this);
        findViewById(R.id.ll_2).setOnClickListener(this);
        findViewById(R.id.ll_3).setOnClickListener(this);
        findViewById(R.id.ll_5).setOnClickListener(this);
        findViewById(R.id.tv).setOnClickListener(this);

        initVersion();
    }

    private void initVersion() {
        versionName = packageName(this);
        // For example, versionName "1.2.0" shows "V 1.2.0"; if packageName returns null, %s prints
        // "V null".
        tvVersion.setText(String.format(Locale.CHINA, "V %s", versionName));
    }

    // Fast repeated clicks are filtered by FastClickBlockAspect
    @Override
    public void onClick(View view) {
        // Only the privacy-text case builds an Intent; the other cases act directly, so the null
        // check below starts an activity for that tap alone.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_1:
                AppCommonUtil.goToMarket(AboutUsActivity.this, "com.britetia");
                break;
            case R.id.ll_2:
                break;
            case R.id.ll_3:
                loadVersionInfo();
                break;
            case R.id.ll_5:
                GlobalKt.getCallPhone(this, "400-000-0000");
                break;
            case R.id.tv:
                intent = new Intent(this, WebViewActivity.class);
                // The web page title is the tapped view's own text, which relies on R.id.tv being
                // a TextView in the layout.
                intent.putExtra("title", ((TextView) view).getText().toString());
                intent.putExtra("url", Url.INSTANCE.getPrivacy());
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void loadVersionInfo() {
        // Holds the activity for the packageCode call made inside the nested success lambda.
        AboutUsActivity that = this;
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getVersionInfo();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("platType", "2");
            http.success(s -> {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                VersionBean versionBean = gson.fromJson(jsonObject.getAsJsonObject("data").toString(), VersionBean.class);
                int versionCode = packageCode(that);
                // Equal numbers count as up to date: a server versionNum of 12 against an
                // installed versionCode of 12 shows the toast, while 13 opens the dialog.
                if (versionBean.getVersionNum() <= versionCode) {
                    GlobalKt.showToast("您已是最新版本！");
                } else {
                    // For example, version "2.1.0" gives the file name "britetia2.1.0.apk".
                    String apkName = String.format(Locale.CHINA, "britetia%s.apk", versionBean.getVersion());
                    // Sets the update library's static download sub-path before the dialog is
                    // shown.
                    UpdateUtils.APP_UPDATE_DOWN_APK_PATH = "apk" + File.separator + "downApk";
                    // The force flag is true only when isForceUpdate equals 1; any other value
                    // gives an optional update.
                    UpdateFragment.showFragment(AboutUsActivity.this,
                            versionBean.getIsForceUpdate() == 1,
                            String.format(Locale.CHINA, "最新版本：%s", versionBean.getVersion()),
                            versionBean.getUploadFile(), apkName, versionBean.getRemake(), "com.britetia");
                }
                // Runs after either branch, so the indicator is hidden whether or not the dialog
                // opened.
                closeLoad();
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
     * Static, so it needs only a Context; if the package lookup throws, it returns null, which
     * initVersion then formats into the label.
     */
    public static String packageName(Context context) {
        PackageManager manager = context.getPackageManager();
        String name = null;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    public int packageCode(Context context) {
        PackageManager manager = context.getPackageManager();
        // Defaults to 1 when the lookup fails, so any server versionNum above 1 would then open
        // the update dialog.
        int code = 1;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }
}
