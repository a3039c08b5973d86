/*
 * Shows an organisation's return-to-work statistics: the launching intent supplies the
 * organisation's id, name, image URL and flags, the header shows them, and a WebView loads a chart
 * page whose type parameter depends on whether the organisation is a parent. A poster image is
 * fetched separately and fills ivPosterUrl when the request succeeds. Clicks open daily lists,
 * export, info reporting, or this same screen for the organisation alone. The chart page calls
 * back through a JavaScript bridge to open per-card lists, and the share dialog sends a screenshot
 * of llShareHead plus an invite link to several apps.
 */
package com.britetia.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.britetia.R;
import com.britetia.bean.SelectPicBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.FileUtils;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.SharePublishDialog;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

// 组织统计
public class DailyAttendanceCardInfoReportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * llShareHead is the layout captured as a bitmap whenever a share needs an image.
     */
    private LinearLayout llShareHead, llShareWxMiniProgram;
    private ImageView ivPosterUrl, ivShareHead, ivImage;
    private TextView tvName, tvFunction;
    private WebView webView;



    /**
     * Filled from intent extras in onCreate; getStringExtra yields null when an extra is absent.
     */
    private String orgId, mOrgName, mOrgUrl;
    /**
     * Both default to 0 when the extra is missing; any nonzero isParentOrg is treated as a parent
     * organisation.
     */
    private int isParentOrg, isOrg;
    private boolean isShowType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_daily_attendance_card_info_report);

        orgId = getIntent().getStringExtra("orgId");
        mOrgName = getIntent().getStringExtra("orgName");
        mOrgUrl = getIntent().getStringExtra("orgUrl");
        isParentOrg = getIntent().getIntExtra("isParentOrg", 0);
        isOrg = getIntent().getIntExtra("isOrg", 0);
        isShowType = getIntent().getBooleanExtra("isShowType", false);

        // initView must run first so ivPosterUrl is assigned before the asynchronous poster
        // callback writes to it.
        initView();
        loadPosterUrl();

    }

    private void initView() {
        findViewById(R.id.imgBack).setOnClickListener(this);

        TextView tv = findViewById(R.id.tvTitle);
        tv.setText("复工统计");

        tvFunction = findViewById(R.id.tvFunction);
        tvFunction.setOnClickListener(this);
        tvFunction.setText("查看本组织复工统计");

        tvName = findViewById(R.id.tvName);
        tvName.setText(mOrgName);


        ivShareHead = findViewById(R.id.ivShareHead);
        ivPosterUrl = findViewById(R.id.ivPosterUrl);
        ivImage = findViewById(R.id.ivImage);

        // The header and the image share the same organisation URL.
        GlobalKt.showImg(mOrgUrl, ivShareHead);
        GlobalKt.showImg(mOrgUrl, ivImage);

        llShareHead = findViewById(R.id.llShareHead);
        llShareWxMiniProgram = findViewById(R.id.llShareWxMiniProgram);

        findViewById(R.id.llShare).setOnClickListener(this);
        findViewById(R.id.llDayData).setOnClickListener(this);
        findViewById(R.id.llExportData).setOnClickListener(this);
        findViewById(R.id.llStatisticalInfoReport).setOnClickListener(this);

        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        // JavaScript is required both by the chart page and by the "jump" bridge added below.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);//支持缩放
        webView.setWebViewClient(webViewClient);
        // Page scripts reach JsToActivity as window.jump, e.g. jump.card2().
        webView.addJavascriptInterface(new JsToActivity(), "jump");
        // The query is appended with "&", so the base URL is expected to carry its own "?". For
        // example, isParentOrg 5 gives type=2, and isParentOrg 0 gives type=1.
        String url = Url.INSTANCE.getEchartNew() + "&orgid=" + orgId + "&type=" + (isParentOrg != 0 ? 2 : 1);
        webView.loadUrl(url);

        //判断是否上级组织,是则显示该按钮
        if (isParentOrg != 0) tvFunction.setVisibility(View.VISIBLE);

    }

    /**
     * Built as a field initializer, so it already exists when initView passes it to
     * setWebViewClient.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown on every page start and dismissed in onPageFinished, so the two calls pair up
            // per navigation.
            showLoad("实时数据统计中...");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            closeLoadMsg();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This overload fires for any failing request of the page, including sub-resources,
            // but only a main-frame failure closes the screen.
            super.onReceivedError(view, request, error);
            if (!request.isForMainFrame()) return;
            GlobalKt.showToast("加载失败，请稍后再试");
            // Closes the screen after the toast, so the user returns to the caller instead of
            // seeing a broken chart.
            finish();
        }
    };

    /**
     * Requests the first page of 20 pictures of one type and shows only the first as the poster.
     */
    private void loadPosterUrl() {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("pageSize", 20);
            jsonParams.put("pageNumber", 1);
            jsonParams.put("type", 26);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The Kotlin builder takes lambdas that return Unit, so each Java lambda returns null to
        // satisfy that type.
        HttpKt.http(ret -> {
            ret.url = Url.INSTANCE.getPictureTopList();
            ret.paramsJson = jsonParams;
            ret.success(s -> {
                Gson gson = new Gson();
                // The response is expected as an object whose data field holds a rows array of
                // picture entries.
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                JsonObject data = jsonObject.getAsJsonObject("data");
                JsonArray rows = data.getAsJsonArray("rows");
                String json = rows.toString();
                List<SelectPicBean> listBean = gson.fromJson(json, new TypeToken<List<SelectPicBean>>() {
                }.getType());
                // An empty rows array leaves the poster view untouched.
                if (listBean.size() > 0) {
                    SelectPicBean bean = listBean.get(0);
                    GlobalKt.showImgDefault(bean.getUrl(), ivPosterUrl);
                }
                return null;
            });
            ret.fail(it -> {
                // The failure message is shown to the user as it is, and the poster stays empty.
                GlobalKt.showToast(it);
                return null;
            });
            return null;
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvFunction:
                // Opens this report again for the same organisation, passing the raw intent extras
                // for name and URL along with 0, true and isOrg.
                ActivityUtil.toDailyAttendanceCardInfoReportActivity(this, orgId, getIntent().getStringExtra("orgName"), getIntent().getStringExtra("orgUrl"), 0, true, isOrg);
                break;
            case R.id.llDayData://每日统计

                // The daily list receives the same organisation extras this screen was started
                // with.
                startActivity(new Intent(DailyAttendanceCardInfoReportActivity.this, OrgRtWorkListActivity.class)
                        .putExtra("orgId", orgId)
                        .putExtra("orgName", mOrgName)
                        .putExtra("orgUrl", mOrgUrl)
                        .putExtra("isParentOrg", isParentOrg));

                break;
            case R.id.llStatisticalInfoReport://统计信息上报

                ActivityUtil.toInfoDataReportActivity(this, orgId, 1);
                break;
            case R.id.llExportData://导出数据

                ActivityUtil.toDailyAttendanceCardExportActivity(this, orgId, 1, isParentOrg);
                break;
            case R.id.llShare:

                showShareDialog();

                break;


        }

    }


    //分享对话框
    private void showShareDialog() {
        // A new dialog is built on each share click, so every callback captures the current field
        // values.
        SharePublishDialog dialog = new SharePublishDialog(this);

        dialog.setOnShareYqlwCallBack(() -> {
            // The header is captured as a bitmap when the option is chosen, written to a file, and
            // its absolute path is handed on.
            String imgPath = FileUtils.getFile(AppCommonUtil.initScreenshot(llShareHead)).getAbsolutePath();
            ActivityUtil.toOrgFriendListActivity(DailyAttendanceCardInfoReportActivity.this, 12, orgId, mOrgName, "", orgId, imgPath);
        });

        dialog.setOnShareCircleCallBack(() -> {
            // The same invite link is built for the Moments, WeCom and DingTalk options. With
            // orgId "A" and user id "7" it is the check-self URL followed by
            // "?relationId=A&type=1&uid=7&isOrg=1".
            String url = Url.INSTANCE.getCheckSelf() + "?relationId=" + orgId + "&type=1&uid=" + GlobalKt.getUserId() + "&isOrg=1";
            GlobalKt.shareWebPage(DailyAttendanceCardInfoReportActivity.this, llShareHead, url, mOrgName + "邀请你用样例通进行复工打卡", "");
        });

        //企业微信
        dialog.setOnShareWeWorkCallBack(new SharePublishDialog.OnShareWeWorkCallBack() {
            @Override
            public void shareCallBack() {
                String url = Url.INSTANCE.getCheckSelf() + "?relationId=" + orgId + "&type=1&uid=" + GlobalKt.getUserId() + "&isOrg=1";
                GlobalKt.shareWWMediaLink(DailyAttendanceCardInfoReportActivity.this, llShareHead, url, mOrgName + "邀请你用样例通进行复工打卡", "");
            }
        });
        //钉钉
        dialog.setOnShareDDCallBack(new SharePublishDialog.OnShareDDCallBack() {
            @Override
            public void shareCallBack() {
                String url = Url.INSTANCE.getCheckSelf() + "?relationId=" + orgId + "&type=1&uid=" + GlobalKt.getUserId() + "&isOrg=1";
                GlobalKt.shareWebPageDD(DailyAttendanceCardInfoReportActivity.this, llShareHead, url, mOrgName + "邀请你用样例通进行复工打卡", "");
            }
        });



        // Nothing is shared until the user picks one of the callbacks registered above.
        dialog.show();
    }


    /**
     * Methods exposed to the chart page. The date fields are set once, when initView creates the
     * instance, so they reflect the time the screen opened rather than the time of each tap.
     */
    public class JsToActivity {
        Date date = new Date(System.currentTimeMillis());
        /**
         * The same date is formatted twice: a dashed form and a Chinese display form with year,
         * month and day markers.
         */
        String tjTime = DateUtils.date2Str(date, "yyyy-MM-dd");
        String tjTimeStr = DateUtils.date2Str(date, "yyyy年MM月dd日");


        /**
         * WebView calls bridge methods on its own background thread, not the main thread.
         */
        @JavascriptInterface
        public void card1() {

            // The three card methods differ only in the last argument, 1, 2 or 3, which identifies
            // the tapped card.
            ActivityUtil.toOrgReportRtWorkListActivity(DailyAttendanceCardInfoReportActivity.this, orgId, mOrgName, mOrgUrl, tjTime, tjTimeStr, 1, 1);

        }

        @JavascriptInterface
        public void card2() {
            ActivityUtil.toOrgReportRtWorkListActivity(DailyAttendanceCardInfoReportActivity.this, orgId, mOrgName, mOrgUrl, tjTime, tjTimeStr, 1, 2);

        }

        @JavascriptInterface
        public void card3() {

            ActivityUtil.toOrgReportRtWorkListActivity(DailyAttendanceCardInfoReportActivity.this, orgId, mOrgName, mOrgUrl, tjTime, tjTimeStr, 1, 3);

        }

    }

    /**
     * 分享到微信好友
     */
    private void shareWxMiniProgram(View view) {
        // Stops early with a toast when the WeChat app is not installed.
        if (!GlobalKt.isWeixinAvilible(this)) {
            GlobalKt.showToast("您没有安装微信，暂不支持分享");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(this, GlobalKt.getAppId());
        WXMiniProgramObject mp = new WXMiniProgramObject();
        mp.webpageUrl = "http://www.qq.com";
        mp.miniprogramType = GlobalKt.getOrgMiniprogramType();
        mp.userName = GlobalKt.getOrgUserName();
        // Opens the organisation home page of the mini program, with orgId as its id query value.
        mp.path = String.format(Locale.CHINA, "/pages/orgHome/orgHome?id=%s", orgId);

        // 用 WXMediaMessage 包装分享信息
        WXMediaMessage msg = new WXMediaMessage(mp);
        msg.title = String.format(Locale.CHINA, "%s邀请你用样例通进行复工打卡", mOrgName);
        // The thumbnail comes from a screenshot of the view passed in, converted to bytes.
        msg.thumbData = bmpToByteArray(AppCommonUtil.initScreenshot(view), true);

        // 构造一个 Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string is returned by WeChat in its response, which lets a handler match
        // the reply to this request.
        req.transaction = "miniProgram";
        req.message = msg;
        // WXSceneSession sends to a single chat rather than to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // 调用 api 接口，发送数据到微信
        api.sendReq(req);
    }
}
