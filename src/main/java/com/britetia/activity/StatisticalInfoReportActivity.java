/*
 * Displays epidemic statistics for one organization and links to related screens. Intent extras
 * read in onCreate are kept in fields that initView, onClick and the share dialog all read. A
 * WebView loads a chart page for the organization, with type 2 when isParentOrg is non-zero and
 * type 1 otherwise. For a parent organization, the tvFunction button reopens this activity with
 * isParentOrg 0, so the new copy loads the same organization with type 1. The webViewClient field
 * shows a loading overlay when a page starts and closes it when the page finishes. It ends the
 * screen when the main page fails to load. Sharing builds a check-in link or a screenshot from the
 * llShareHead view and passes it to the chosen share helper.
 */
package com.britetia.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.global.GlobalKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.FileUtils;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.SharePublishDialog;

import org.jetbrains.annotations.Nullable;

public class StatisticalInfoReportActivity extends BaseActivity implements View.OnClickListener {

    private String orgId,mOrgName,mOrgUrl;
    private int isParentOrg;
    private WebView webView;
    private TextView tvFunction;
    private LinearLayout llShareHead;
    private ImageView ivShareHead;
    private boolean isShowType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_statistical_info_report);
        this.orgId = getIntent().getStringExtra("orgId");
        this.mOrgName = getIntent().getStringExtra("orgName");
        this.mOrgUrl = getIntent().getStringExtra("orgUrl");
        // A missing extra defaults to 0, which selects the non-parent view: type=1 in the chart
        // URL and no tvFunction button.
        this.isParentOrg = getIntent().getIntExtra("isParentOrg",0);
        this.isShowType = getIntent().getBooleanExtra("isShowType",false);
        initView();
    }

    private void initView() {
        findViewById(R.id.llBack).setOnClickListener(this);
        TextView title = findViewById(R.id.tvTitle);
        title.setText("疫情统计");
        tvFunction = findViewById(R.id.tvFunction);
        tvFunction.setOnClickListener(this);
        tvFunction.setText("查看本组织疫情统计");
        ivShareHead = findViewById(R.id.ivShareHead);
        GlobalKt.showImg(mOrgUrl,ivShareHead);
        llShareHead = findViewById(R.id.llShareHead);
        findViewById(R.id.ivShare).setOnClickListener(this);
        findViewById(R.id.llDayData).setOnClickListener(this);
        findViewById(R.id.llExportData).setOnClickListener(this);
        findViewById(R.id.llStatisticalInfoReport).setOnClickListener(this);
        webView = findViewById(R.id.wbView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        webView.setWebViewClient(webViewClient);
        // For example, orgId "A1" with isParentOrg 1 appends "&orgid=A1&type=2"; with isParentOrg
        // 0 it appends "&orgid=A1&type=1".
        webView.loadUrl(Url.INSTANCE.getEchartEchart() + "&orgid=" + orgId +"&type="+(isParentOrg != 0 ?2:1));
        // Only a parent organization gets the button made visible here; otherwise it keeps
        // whatever visibility the layout gives it.
        if (isParentOrg != 0 ){
            tvFunction.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llBack:
                finish();
                break;
            case R.id.tvFunction:
                // This opens a second copy of this screen for the same organization, with
                // isParentOrg 0 and isShowType true, so that copy loads the chart with type=1 and
                // hides its own tvFunction button. The name and logo are read again from the
                // intent and match mOrgName and mOrgUrl.
                ActivityUtil.toStatisticalInfoReportActivity(this, orgId
                        , getIntent().getStringExtra("orgName")
                        , getIntent().getStringExtra("orgUrl")
                        , 0,true);
                break;
            case R.id.ivShare:
                showShareDialog();
                break;
            case R.id.llDayData:
                // Forwards the same four values this screen received, so the daily list sees the
                // same organization and parent flag.
                startActivity(new Intent(this, OrgEpidemicListActivity.class)
                        .putExtra("orgId", orgId)
                        .putExtra("orgName", mOrgName)
                        .putExtra("orgUrl", mOrgUrl)
                        .putExtra("isParentOrg", isParentOrg));
                break;
            case R.id.llExportData:
                ActivityUtil.toEpidemicExportActivity(this,orgId,1,isParentOrg);
                break;
            case R.id.llStatisticalInfoReport:
                ActivityUtil.toInfoDataReportActivity(this, orgId, 0);
                break;
            default:
        }
    }

    /**
     * This is a field initializer, so it has run before onCreate and is non-null when initView
     * installs it.
     */
    WebViewClient webViewClient = new WebViewClient() {

        // Defers to the default handling, so links on the chart page load inside this WebView.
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
            // Runs for each navigation the WebView starts; onPageFinished closes the overlay with
            // closeLoadMsg.
            showLoad("实时数据统计中...");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            closeLoadMsg();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This overload is called for any failed request, not only the main page. Only a
            // failure of the main page closes the whole screen.
            super.onReceivedError(view, request, error);
            if (request.isForMainFrame()) {
                GlobalKt.showToast("加载失败，请稍后再试");
                finish();
            }
        }
    };

    /**
     * The dialog gets five share targets. Four of them build the same check-in link, and the
     * in-app target sends a screenshot instead. Each callback reads orgId and mOrgName only when
     * the user picks that target.
     */
    private void showShareDialog() {
        SharePublishDialog dialog = new SharePublishDialog(this);
        dialog.setOnShareWxCallBack(() -> {
            // For orgId "A1" the link is the check-self URL followed by "?relationId=A1&type=1".
            // The type stays 1 whatever the value of isParentOrg.
            String webUrl = Url.INSTANCE.getCheckSelf() + "?relationId=" + orgId + "&type=1";
            GlobalKt.shareWebPageWx(StatisticalInfoReportActivity.this,llShareHead, webUrl, mOrgName + "邀请你进行平安打卡，免费领口罩", "一起来往，组织疫情统计工具");
        });
        dialog.setOnShareYqlwCallBack(() -> {
            // Captures llShareHead as a bitmap, saves it through FileUtils and passes the file's
            // absolute path to the friend list screen, along with orgId in two argument positions.
            final String picPath = FileUtils.getFile(AppCommonUtil.initScreenshot(llShareHead)).getAbsolutePath();
            ActivityUtil.toOrgFriendListActivity(StatisticalInfoReportActivity.this, 12, orgId, mOrgName,
                    "", orgId, picPath);
        });
        dialog.setOnShareCircleCallBack(() -> {
            String webUrl = Url.INSTANCE.getCheckSelf() + "?relationId=" + orgId + "&type=1";
            // Unlike the other link targets, this one passes an empty description.
            GlobalKt.shareWebPage(StatisticalInfoReportActivity.this, llShareHead, webUrl, mOrgName + "邀请你进行平安打卡，免费领口罩", "");
        });
        dialog.setOnShareWeWorkCallBack(new SharePublishDialog.OnShareWeWorkCallBack() {
            @Override
            public void shareCallBack() {
                String webUrl = Url.INSTANCE.getCheckSelf() + "?relationId=" + orgId + "&type=1";
                GlobalKt.shareWWMediaLink(StatisticalInfoReportActivity.this,llShareHead, webUrl, mOrgName + "邀请你进行平安打卡，免费领口罩", "一起来往，组织疫情统计工具");
            }
        });
        dialog.setOnShareDDCallBack(new SharePublishDialog.OnShareDDCallBack() {
            @Override
            public void shareCallBack() {
                String webUrl = Url.INSTANCE.getCheckSelf() + "?relationId=" + orgId + "&type=1";
                GlobalKt.shareWebPageDD(StatisticalInfoReportActivity.this, llShareHead,webUrl, mOrgName + "邀请你进行平安打卡，免费领口罩", "一起来往，组织疫情统计工具");
            }
        });
        // Nothing is shared until the user taps a target in the shown dialog.
        dialog.show();
    }
}
