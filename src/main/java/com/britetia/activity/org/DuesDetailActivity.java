/*
 * Shows one dues notice, whose id comes from the launching intent's "id" extra, and lets members
 * pay its fee items. onCreate wires the views, the WebView, the adapters and load-more, then
 * LoadData fetches the notice. refreshLayout fills the header, the HTML body, the file list and
 * the fee items, and for admins also starts paged loads of paid and unpaid members. Paying opens
 * PaymentDialog; its callback reloads both member lists and shows a success fragment whose share
 * action leads to WeChat or in-app sharing. Most click handlers read detailBean, so they assume
 * LoadData has already succeeded.
 */
package com.britetia.activity.org;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.britetia.Aspect.SingleClick;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.dues.AddDuesActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.DuesDetailListAdapter;
import com.britetia.adapter.DuesDetailMemberAdapter;
import com.britetia.adapter.DuesFileAdapter;
import com.britetia.bean.ActSignUpBean;
import com.britetia.bean.DuesBean;
import com.britetia.bean.DuesDetailBean;
import com.britetia.bean.DuesDetailMemberBean;
import com.britetia.bean.FileComBean;
import com.britetia.dialogfragment.PayDuesFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.FileUtils;
import com.britetia.utils.GsonTools;
import com.britetia.utils.HtmlFormat;
import com.britetia.utils.OpenPreviewUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.ZhaoDataUtils;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.MyCustomPopWindow;
import com.britetia.utils.widgets.PaymentDialog;
import com.britetia.utils.widgets.SharePublishDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public class DuesDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Notice id from the intent; every request sends it, either as "id" or as "noticeId".
     */
    private String messageId;
    private WebView webView;
    private TextView tvMsgTitle, tvNoPaid, tvPaid, tvOrgName,
            tvCreateUser, tvTime, tvOpenAll, tvShareOrgName, tvfromOrgName;
    private RecyclerView fileListRv, rvDues, rvPaid, rvNoPaid;
    private DuesFileAdapter noticeFileAdapter;
    private DuesDetailListAdapter detailListAdapter;
    private DuesDetailMemberAdapter paidMemberAdapter, noPaidMemberAdapter;
    private LinearLayout llShare, llShareTopUrl, llBottomView;
    private ImageView ivShareUrl, rivShareOrgUrl, ivfromOrgUrl, ivShareTopUrl, ivCertification, cpLogo;
    private SmartRefreshLayout smartRefresh;
    /**
     * Next page to request for each member list; each starts at 1. smartRefreshLoad names the tab
     * that load-more serves: 1 for paid, 2 for unpaid.
     */
    private int pageNumberPaid = 1, pageNumberNoPaid = 1, smartRefreshLoad = 1;
    /**
     * One payment request object reused for every fee item; onCreate sets its notice id and pay
     * URL once, and showMethodPayment overwrites the per-item fields.
     */
    private ActSignUpBean actSignUpBean;
    /**
     * Fullscreen video state. The chrome client saves the window's UI visibility and orientation
     * here so that it can restore them when the video leaves fullscreen.
     */
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private int mOriginalOrientation;
    private int mOriginalSystemUiVisibility;

    /**
     * The adapters hold these same list instances, so the code refills them in place with clear
     * and addAll rather than replacing them.
     */
    List<FileComBean> fileBeans = new ArrayList<FileComBean>();
    /**
     * Fee items currently displayed: either the first two of detailBean's details or all of them,
     * depending on the expand toggle.
     */
    List<DuesBean> detailThisList = new ArrayList<>();
    List<DuesDetailMemberBean> detailMemberBeans = new ArrayList<>();
    List<DuesDetailMemberBean> noDetailMemberBeans = new ArrayList<>();

    /**
     * Parsed notice; stays null until LoadData succeeds, and refreshLayout finishes the activity
     * if parsing yields null.
     */
    DuesDetailBean detailBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_dues_detail);
        // Read before initView and LoadData, because both the payment bean and the first request
        // need it.
        messageId = this.getIntent().getStringExtra("id");
        actSignUpBean = new ActSignUpBean();
        actSignUpBean.setNoticeId(messageId);
        // The pay URL is fixed per screen; PaymentDialog reads it from this bean.
        actSignUpBean.setUrl(Url.INSTANCE.getDueRecordPay());
        initView();
        LoadData();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Clicks are dispatched on view id; the share, edit, expand and avatar cases dereference
        // detailBean.
        switch (v.getId()) {
            case R.id.tvNoPaid:
                refreshTabChange(2);
                break;
            case R.id.tvPaid:
                refreshTabChange(1);
                break;
            case R.id.tvOpenAll:
                // The toggle is visible only when there are more than two details, so equal sizes
                // mean the list is expanded. Example with 5 details: collapsed shows 2; a click
                // sees 2 != 5 and shows all 5; the next click sees 5 == 5 and cuts back to 2.
                if (detailThisList.size() == detailBean.getDetails().size()) {
                    detailThisList.clear();
                    detailThisList.addAll(detailBean.getDetails().subList(0, 2));
                    tvOpenAll.setText("查看更多");
                } else {
                    detailThisList.clear();
                    detailThisList.addAll(detailBean.getDetails());
                    tvOpenAll.setText("收起");
                }
                detailListAdapter.notifyDataSetChanged();
                break;
            case R.id.imgShare:
                showSettingView(v);
                break;
            case R.id.imgBack:
                finish();
                break;
            case R.id.civImage:
                // Opens the profile card of the user who created the notice.
                ActivityUtil.toUserCard(this, detailBean.getCreateUid(), detailBean.getCreateName());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 201 is the one the edit action uses; a result code of 201 from the editor
        // triggers a full reload so the edited notice is shown.
        if (requestCode == 201 && resultCode == 201) {
            LoadData();
        }
    }

    //编辑和分享
    private void showSettingView(View v) {
        // Builds the popup from the tapped share icon. Sharing is always offered, and editing is
        // added only when the current user is an admin.
        MyCustomPopWindow window = new MyCustomPopWindow(this, v);
        window.addChildView(window.getTextView("分享", new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                window.getCustomPopWindow().dissmiss();
                showShareDialog();
            }
        }));
        if(detailBean.getIsAdmin()==1){
            window.addChildView(window.getLineView());
            window.addChildView(window.getTextView("编辑", new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    window.getCustomPopWindow().dissmiss();
                    // Sends the loaded bean with flag 1 to the editor and waits for request 201,
                    // which onActivityResult handles.
                    startActivityForResult(new Intent(DuesDetailActivity.this, AddDuesActivity.class)
                            .putExtra("flag", 1)
                            .putExtra("duesDetailBean", detailBean), 201);
                }
            }));
        }
    }

    private void initView() {
        ((TextView)findViewById(R.id.tvCenter)).setText("会费详情");
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.civImage).setOnClickListener(this);
        ((ImageView)findViewById(R.id.imgShare)).setVisibility(View.VISIBLE);
        findViewById(R.id.imgShare).setOnClickListener(this);

        smartRefresh = findViewById(R.id.smartRefresh);
        tvMsgTitle = findViewById(R.id.tvMsgTitle);
        tvOrgName = findViewById(R.id.tvOrgName);

        llBottomView = findViewById(R.id.llBottomView);
        llShare = findViewById(R.id.llShare);
        cpLogo = findViewById(R.id.cpLogo);
        ivCertification = findViewById(R.id.ivCertification);//认证
        tvCreateUser = findViewById(R.id.tvCreateUser);
        ivShareUrl = findViewById(R.id.ivShareUrl);
        ivfromOrgUrl = findViewById(R.id.ivfromOrgUrl);
        rivShareOrgUrl = findViewById(R.id.rivShareOrgUrl);//组织logo
        llShareTopUrl = findViewById(R.id.llShareTopUrl);
        ivShareTopUrl = findViewById(R.id.ivShareTopUrl);
        tvfromOrgName = findViewById(R.id.tvfromOrgName);
        tvTime = findViewById(R.id.tvTime);
        tvPaid = findViewById(R.id.tvPaid);
        tvNoPaid = findViewById(R.id.tvNoPaid);
        webView = findViewById(R.id.webView);
        fileListRv = findViewById(R.id.fileListRv);
        rvDues = findViewById(R.id.rvDues);
        tvOpenAll = findViewById(R.id.tvOpenAll);
        tvShareOrgName = findViewById(R.id.tvShareOrgName);//分享出来的名字
        rvPaid = findViewById(R.id.rvPaid);//已缴纳
        rvNoPaid = findViewById(R.id.rvNoPaid);//未缴纳

        tvOpenAll.setOnClickListener(this);
        tvPaid.setOnClickListener(this);
        tvNoPaid.setOnClickListener(this);
        // Order matters: each init step configures views that were fetched above.
        initWebView();
        initRecyclerView();
        initRefresh();
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript has to stay enabled, because onPageFinished injects scripts and the image
        // bridge is called from page JavaScript.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowContentAccess(true);
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);

        webSettings.setDisplayZoomControls(false);//隐藏缩放按钮
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭webview缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//根据cache-control决定是否从网络上取数据。
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片

        // Called before the anonymous client below is set; WebView keeps only the last client set
        // through setWebViewClient.
        setUpWebViewDefaults(webView);
        webView.setWebChromeClient(new mMyWebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is intercepted: http(s) links open in the in-app H5 screen, and
                // other schemes are dropped because the method always returns true.
                if (!url.contains("bikan:") && url != null) {
                    if (url.contains("http")) {
                        ActivityUtil.toH5WebActivity(DuesDetailActivity.this, url);
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The scripts run only after the page has loaded, so every img element already
                // exists when they look for them.
                super.onPageFinished(view, url);
                //处理图片大小
                imgReset();

                clickImage();
            }
        });
        // The name "imagelistner" must match window.imagelistner in the injected scripts, or image
        // taps do nothing.
        webView.addJavascriptInterface(new JavaScriptInterface(this), "imagelistner");
    }

    /**
     * Handles HTML5 video fullscreen by placing the video's view over the whole decor view and
     * restoring the window afterwards.
     */
    public class mMyWebChromeClient extends WebChromeClient {
        @Override
        public Bitmap getDefaultVideoPoster() {
            // Uses the app launcher icon as the placeholder frame shown before a video starts.
            return BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // If a fullscreen view is already up, it is torn down first so that its saved window
            // state is restored before new state is saved.
            if (mCustomView != null) {// 不是第一次全屏
                onHideCustomView();
            }
            mCustomView = view;
            // Saves the current UI flags and orientation before going fullscreen; onHideCustomView
            // puts them back.
            mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            mOriginalOrientation = getRequestedOrientation();
            mCustomViewCallback = callback;
            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            decor.addView(mCustomView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            AppCommonUtil.setFullScreen(DuesDetailActivity.this);
            // Fullscreen video is locked to portrait here; the earlier orientation is restored
            // when the video is hidden.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @Override
        public void onHideCustomView() {
            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            decor.removeView(mCustomView);
            mCustomView = null;
            decor.setSystemUiVisibility(mOriginalSystemUiVisibility);
            setRequestedOrientation(mOriginalOrientation);
            // Tells WebView the custom view is gone so it can return the video inline; the
            // callback is then cleared for the next fullscreen session.
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
        }

        @Override
        public View getVideoLoadingProgressView() {
            return super.getVideoLoadingProgressView();
        }
    }

    private void initRefresh() {
        // Pull-to-refresh is off, and only load-more is used. It pages whichever member list the
        // current tab selects.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (smartRefreshLoad == 1) {
                    loadPaidData();
                } else {
                    loadNoPaidData();
                }
            }
        });
    }

    /**
     * Sets up four lists: attached files, fee items, paid members and unpaid members. Member
     * adapters get mode 1 for paid and 2 for unpaid.
     */
    private void initRecyclerView() {
        fileListRv.setLayoutManager(new LinearLayoutManager(this));
        noticeFileAdapter = new DuesFileAdapter(this, fileBeans, R.layout.item_notice_file);
        noticeFileAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // Asks for confirmation before handing the file URL to an external browser for
                // download.
                FileComBean fileComBean = fileBeans.get(position);
                CustomDialog dialog = new CustomDialog(DuesDetailActivity.this);
                dialog.setMessage("是否下载文件：" + fileComBean.getFileName());
                dialog.setYesOnclickListener("下载", new CustomDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        dialog.dismiss();
                        ZhaoDataUtils.openBrowser(DuesDetailActivity.this, fileComBean.getFileUrl());
                    }
                });
                dialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        fileListRv.setAdapter(noticeFileAdapter);

        rvDues.setLayoutManager(new LinearLayoutManager(this));
        detailListAdapter = new DuesDetailListAdapter(this, detailThisList, R.layout.layout_dues_detail_list_item);
        detailListAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // Only taps on the item's pay button start a payment; the tap passes that row's
                // fee item.
                if (view.getId() == R.id.tvPay) {
                    showMethodPayment(detailThisList.get(position));
                }
            }
        });
        rvDues.setAdapter(detailListAdapter);

        //已缴费人员
        paidMemberAdapter = new DuesDetailMemberAdapter(this, detailMemberBeans,
                R.layout.layout_dues_detail_member_item, 1);
        rvPaid.setLayoutManager(new LinearLayoutManager(this));
        rvPaid.setAdapter(paidMemberAdapter);

        //未缴费人员
        rvNoPaid.setLayoutManager(new LinearLayoutManager(this));
        // The unpaid list starts hidden, matching the paid tab being selected by default.
        rvNoPaid.setVisibility(View.GONE);
        noPaidMemberAdapter = new DuesDetailMemberAdapter(this, noDetailMemberBeans,
                R.layout.layout_dues_detail_member_item, 2);
        rvNoPaid.setAdapter(noPaidMemberAdapter);
    }

    /**
     * Applies a freshly loaded notice to the screen. The order matters: null and membership checks
     * first, then content, then admin-only member lists.
     */
    private void refreshLayout() {
        if (detailBean == null) {
            finish();
            return;
        }
        // Non-members get a dialog that closes the screen on confirm, and none of the content is
        // filled in.
        if (detailBean.getIsJoin() != 1) {
            CustomDialog dialog = new CustomDialog(this);
            dialog.setMessage("此内容仅组织内成员可查看");
            dialog.setYesOnclickListener("确认", new CustomDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
            return;
        }

        tvMsgTitle.setText(detailBean.getNewsDigest());
        GlobalKt.showImg(detailBean.getOrgUrl(), cpLogo);
        // The share image is set only when a URL exists; the top share image below is set
        // regardless.
        if (!StringUtil.isEmpty(detailBean.getImageUrl())) {
            GlobalKt.showImg(detailBean.getImageUrl(), ivShareUrl);
        }
        GlobalKt.showImg(detailBean.getOrgUrl(), rivShareOrgUrl);
        GlobalKt.showImg(detailBean.getAvatarUrl(), ivfromOrgUrl);
        GlobalKt.showImg(detailBean.getImageUrl(), ivShareTopUrl);//分享出来的图片
        tvOrgName.setText(detailBean.getOrgName());//头部组织名字
        tvShareOrgName.setText(detailBean.getOrgName());//中间组织名字
        tvfromOrgName.setText(detailBean.getCreateName());
        tvTime.setText(detailBean.getCreateTime());
        String webContent = HtmlFormat.getNewContent(detailBean.getContent());
        // A null base URL means relative links in the content have no page to resolve against.
        webView.loadDataWithBaseURL(null, webContent, "text/html", "UTF-8", null);

        //刷新文件
        fileBeans.clear();
        // Files and fee items are refreshed in place so the adapters, which hold these lists, see
        // the new data.
        fileBeans.addAll(detailBean.getFiles());
        noticeFileAdapter.notifyDataSetChanged();

        //刷新会费详情
        detailThisList.clear();
        // More than two items shows the first two and the expand toggle; otherwise all items are
        // shown and the toggle is hidden. Example: 3 items show 2 and "查看更多".
        if (detailBean.getDetails().size()>2){
            tvOpenAll.setVisibility(View.VISIBLE);
            detailThisList.addAll(detailBean.getDetails().subList(0,2));
        } else {
            tvOpenAll.setVisibility(View.GONE);
            detailThisList.addAll(detailBean.getDetails());
        }
        detailListAdapter.notifyDataSetChanged();

        if (detailBean.getAuthStatus() == 2) {
            ivCertification.setVisibility(View.VISIBLE);
        } else {
            ivCertification.setVisibility(View.GONE);
        }

        // Only admins see the member section; both lists restart from page 1, and each reload
        // replaces its list instead of appending.
        if (detailBean.getIsAdmin()==1) {
            llBottomView.setVisibility(View.VISIBLE);
            pageNumberPaid = 1;
            pageNumberNoPaid = 1;
            loadNoPaidData();
            loadPaidData();
        } else {
            llBottomView.setVisibility(View.GONE);
        }
    }

    /**
     * Switches between the paid tab (1) and the unpaid tab (2): it highlights one label, shows one
     * list, and records the flag so load-more fetches the visible list.
     */
    private void refreshTabChange(int flag) {
        smartRefreshLoad = flag;
        if (flag == 1) {
            tvPaid.setTextColor(getResources().getColor(R.color.black_333));
            tvNoPaid.setTextColor(getResources().getColor(R.color.black_999));
            rvPaid.setVisibility(View.VISIBLE);
            rvNoPaid.setVisibility(View.GONE);
        } else {
            tvNoPaid.setTextColor(getResources().getColor(R.color.black_333));
            tvPaid.setTextColor(getResources().getColor(R.color.black_999));
            rvNoPaid.setVisibility(View.VISIBLE);
            rvPaid.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the notice by id, parses the "data" object into detailBean, and hands it to
     * refreshLayout; a failure only shows a toast.
     */
    private void LoadData() {
        showLoad();
        HttpKt.http((http) -> {
            http.url = Url.INSTANCE.getDueNoticeInfo();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", messageId);
            http.success((response) -> {
                closeLoad();
                detailBean = GsonTools.changeGsonToBean(response,
                        DuesDetailBean.class, "data");
                refreshLayout();
                return null;
            });
            http.fail((msg) -> {
                closeLoad();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    /**
     * Loads one page of paid members (type 1) from the shared record endpoint. Page 1 replaces the
     * list and later pages append.
     */
    private void loadPaidData() {
        showLoad();
        HttpKt.http((http) -> {
            http.url = Url.INSTANCE.getDueRecordPayList();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("noticeId", messageId);
            http.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            http.getParamsMap().put("pageNumber", pageNumberPaid);
            http.getParamsMap().put("type", 1);
            http.success((response) -> {
                closeLoad();
                // Load-more is ended on both success and failure so the footer never stays
                // spinning.
                smartRefresh.finishLoadmore();
                if (pageNumberPaid == 1) {
                    detailMemberBeans.clear();
                }
                int total = GsonTools.getGsonInt(response, "total");
                // The tab label shows the server's total, not the rows loaded so far. For example,
                // a total of 12 gives "已缴纳12".
                tvPaid.setText(String.format(Locale.CHINA, "已缴纳%d", total));
                List<DuesDetailMemberBean> rowBeans = GsonTools.parseJsonList(response,
                        DuesDetailMemberBean.class, "rows", "data");
                // The page number advances only when rows came back, so an empty page leaves it
                // unchanged and the next load-more asks for the same page again.
                if (rowBeans.size() > 0) {
                    detailMemberBeans.addAll(rowBeans);
                    pageNumberPaid++;
                }
                paidMemberAdapter.notifyDataSetChanged();
                return null;
            });
            http.fail((msg) -> {
                closeLoad();
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    /**
     * Same as loadPaidData but for unpaid members (type 2); it uses its own page counter and list,
     * so the two tabs page independently.
     */
    private void loadNoPaidData() {
        showLoad();
        HttpKt.http((http) -> {
            http.url = Url.INSTANCE.getDueRecordPayList();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("noticeId", messageId);
            http.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            http.getParamsMap().put("pageNumber", pageNumberNoPaid);
            http.getParamsMap().put("type", 2);
            http.success((response) -> {
                closeLoad();
                smartRefresh.finishLoadmore();
                if (pageNumberNoPaid == 1) {
                    noDetailMemberBeans.clear();
                }
                int total = GsonTools.getGsonInt(response, "total");
                // Unpaid tab label with the server total, for example "未缴纳5".
                tvNoPaid.setText(String.format(Locale.CHINA, "未缴纳%d", total));
                List<DuesDetailMemberBean> rowBeans = GsonTools.parseJsonList(response,
                        DuesDetailMemberBean.class, "rows", "data");
                if (rowBeans.size() > 0) {
                    if (pageNumberNoPaid == 1) {
                        noDetailMemberBeans.clear();
                    }
                    noDetailMemberBeans.addAll(rowBeans);
                    pageNumberNoPaid++;
                }
                noPaidMemberAdapter.notifyDataSetChanged();
                return null;
            });
            http.fail((msg) -> {
                closeLoad();
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    //支付
    private void showMethodPayment(DuesBean bean) {
        // Amount and money both take the item's fee converted to a string; detailId ties the
        // payment to this fee item.
        actSignUpBean.setAmount(""+bean.getFeeAmount());
        actSignUpBean.setMoney(""+bean.getFeeAmount());
        actSignUpBean.setDetailId(bean.getId());
        // Wallet is preselected as the payment method.
        actSignUpBean.setPayWay(GlobalKt.getTYPE_PAY_WALLET());
        final PaymentDialog dialog = new PaymentDialog(this);
        dialog.setActSignUpBean(actSignUpBean);
        // Runs after a payment: both member lists restart at page 1, the dialog is closed, and the
        // success fragment is shown.
        dialog.setOnCallBack(()->{
            //刷新缴费人员
            pageNumberPaid = 1;
            pageNumberNoPaid = 1;
            loadPaidData();
            loadNoPaidData();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            showPayDuesFragment();
        });
        dialog.show();
    }

    //微信分享
    PayDuesFragment.OnShareClickListener shareClickListener = bitmap -> DuesDetailActivity.this.showDialogShareDialog(bitmap);

    //缴费成功展示
    private void showPayDuesFragment() {
        // Today's date as yyyy-MM-dd, passed to the fragment together with the current user's
        // avatar and name and the organisation name.
        String date = DateUtils.date2Str(new Date(), "yyyy-MM-dd");
        PayDuesFragment payDuesFragment = PayDuesFragment.newInstance(
                detailBean.getCurrentUserAvatarUrl(), detailBean.getCurrentUserName(), detailBean.getOrgName(),
                date, shareClickListener);
        // The dialog is checked before adding; commitAllowingStateLoss lets the add go through
        // even if the activity state was already saved.
        if (payDuesFragment.getDialog() == null || !payDuesFragment.getDialog().isShowing()) {
            getFragmentManager().beginTransaction().
                    add(payDuesFragment, "tag").commitAllowingStateLoss();
        }
    }

    /**
     * Shares the notice itself. The WeChat option builds a mini-program card from a screenshot of
     * llShare. The other option saves a screenshot of llShareTopUrl to a file and passes it to the
     * organisation friend list with code 18.
     */
    final void showShareDialog() {
        SharePublishDialog dialog = new SharePublishDialog(this);
        dialog.setOnShareWxCallBack(new SharePublishDialog.OnShareWxCallBack() {
            @Override
            public void shareCallBack() {
                shareOrg();
            }
        });
        dialog.setOnShareYqlwCallBack(new SharePublishDialog.OnShareYqlwCallBack() {
            @Override
            public void shareCallBack() {
                String filePath = FileUtils.getFile(AppCommonUtil.initScreenshot(llShareTopUrl)).getAbsolutePath();
                ActivityUtil.toOrgFriendListActivity(DuesDetailActivity.this,
                        18, detailBean.getId(),
                        String.format(Locale.CHINA, "%s", detailBean.getNewsDigest()),
                        detailBean.getContent(), detailBean.getOrgId(), filePath);
            }
        });
        dialog.show();
    }

    /**
     * Same two share routes as showShareDialog, but the image is the payment-success bitmap
     * instead of a layout screenshot.
     */
    private void showDialogShareDialog(Bitmap bitmap) {
        SharePublishDialog dialog = new SharePublishDialog(this);
        dialog.setOnShareWxCallBack(new SharePublishDialog.OnShareWxCallBack() {
            @Override
            public void shareCallBack() {
                shareOrg(bitmap);
            }
        });
        dialog.setOnShareYqlwCallBack(new SharePublishDialog.OnShareYqlwCallBack() {
            @Override
            public void shareCallBack() {
                String filePath = FileUtils.getFile(bitmap).getAbsolutePath();
                ActivityUtil.toOrgFriendListActivity(DuesDetailActivity.this,
                        18, detailBean.getId(),
                        String.format(Locale.CHINA, "%s", detailBean.getNewsDigest()),
                        detailBean.getContent(), detailBean.getOrgId(), filePath);
            }
        });
        dialog.show();
    }

    //分享微信
    private void shareOrg(Bitmap bmp) {
        // Stops with a toast when WeChat is not installed, so no request is sent.
        if (!GlobalKt.isWeixinAvilible(this)) {
            GlobalKt.showToast("您没有安装微信，暂不支持分享");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(this, GlobalKt.getAppId());
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        // The SDK uses webpageUrl as a fallback page when the mini program cannot be opened.
        miniProgramObj.webpageUrl = "http://www.qq.com";
        miniProgramObj.miniprogramType = GlobalKt.getOrgMiniprogramType();
        miniProgramObj.userName = GlobalKt.getOrgUserName();// 小程序原始id
        // Deep-links the card to the mini program's dues detail page for this notice id.
        miniProgramObj.path = String.format(Locale.CHINA,
                "/pages/duesDetails/duesDetails?id=%s", detailBean.getId());
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        // Titled as a payment-success message; the notice-share variant instead uses the notice
        // digest.
        msg.title = "缴费成功";
        msg.thumbData = bmpToByteArray(bmp, true);// 小程序消息封面图片
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram";
        req.message = msg;
        // Scene 0 sends the card to a WeChat chat.
        req.scene = 0;
        api.sendReq(req);
    }

    //分享微信
    private void shareOrg() {
        if (!GlobalKt.isWeixinAvilible(this)) {
            GlobalKt.showToast("您没有安装微信，暂不支持分享");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(this, GlobalKt.getAppId());
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com";
        miniProgramObj.miniprogramType = GlobalKt.getOrgMiniprogramType();
        miniProgramObj.userName = GlobalKt.getOrgUserName();// 小程序原始id
        miniProgramObj.path = String.format(Locale.CHINA,
                "/pages/duesDetails/duesDetails?id=%s", detailBean.getId());
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = String.format(Locale.CHINA,"会费通知：%s", detailBean.getNewsDigest());
        // The thumbnail is a live screenshot of llShare, so that layout must already be filled by
        // refreshLayout when sharing.
        msg.thumbData = bmpToByteArray(AppCommonUtil.initScreenshot(llShare), true);// 小程序消息封面图片
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram";
        req.message = msg;
        req.scene = 0;
        api.sendReq(req);
    }

    //图片点击监听，加载图片处理
    public class JavaScriptInterface {
        private Context context;

        public JavaScriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openImage(String src1, String src2) {
            // src1 is the comma-joined list built by clickImage, with a trailing comma. split
            // drops the trailing empty entry, so "a.png,b.png," gives [a.png, b.png].
            String[] srcs = src1.split(",");
            ArrayList<String> imagesList = new ArrayList<>();
            int cur = 0;
            for (String s : srcs) {
                imagesList.add(s);
            }
            // Finds the tapped image's index to open the preview at. With src2 "b.png" the index
            // is 1; if there is no match it stays 0, and with duplicates the last match wins.
            for (int i = 0; i < imagesList.size(); i++) {
                if (src2.equals(imagesList.get(i))) {
                    cur = i;
                }
            }
            OpenPreviewUtil.openPreviewPicActivity(DuesDetailActivity.this, imagesList, cur);
        }
    }

    /**
     * Base WebView settings: wide viewport, zoom gestures without on-screen buttons, DOM storage,
     * and media playback allowed without a user gesture.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setUpWebViewDefaults(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);

        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);

        // Hide the zoom controls for HONEYCOMB+
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }

        // Enable remote debugging via chrome://inspect
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                webView.setInitialScale((int) (oldScale - newScale - 0.5f));
            }
        });
    }

    //对图片进行重置大小，宽度就是手机屏幕宽度，高度根据宽度比便自动缩放
    private void imgReset() {
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }

    //the script for addJavascriptInterface
    //给图片添加点击事件，在点击图片时，调用JavaScriptInterface（）的openImage（）方法
    private void addImageClickListner() {
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "    objs[i].onclick=function()  " +
                "    {  " +
                "        window.imagelistner.openImage(this.src);  " + //通过js代码找到标签为img的代码块，设置点击的监听方法与本地的openImage方法进行连接
                "    }  " +
                "}" +
                "})()");
    }

    //the script for addJavascriptInterface
    private void clickImage() {
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "var imgUrl = \"\";" +
                "var filter = [\"img//EventHead.png\",\"img//kong.png\",\"hdtz//button.png\"];" +

                "var isShow = true;" +
                "for(var i=0;i<objs.length;i++){" +
                "isShow = true;" +

                "for(var j=0;j<filter.length;j++){" +
                "if(objs[i].src.indexOf(filter[j])>=0) {" +
                "isShow = false; break;}" +
                "}" +

                "if(isShow && objs[i].width>80){" +
                "imgUrl += objs[i].src + ',';" +
                "isShow = true;" +
                "    objs[i].onclick=function()  " +
                "    {  " +
                "        window.imagelistner.openImage(imgUrl,this.src);" + //通过js代码找到标签为img的代码块，设置点击的监听方法与本地的openImage方法进行连接
                "    }" +
                "}" +
                "}" +
                "})()");
    }

}
