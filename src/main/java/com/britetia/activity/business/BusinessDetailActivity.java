/*
 * Shows the detail of one business opportunity. The screen reads an id from its launching intent,
 * posts it to the detail endpoint, parses the "data" part of the reply into a CreateBusinessBean,
 * and fills the header, contact rows, file list and an HTML body from it. The HTML is rendered in
 * a WebView whose injected scripts resize images and send image taps back through a JavaScript
 * bridge to a picture preview. A top-right pop-up menu offers forward, collect or uncollect and,
 * with edit rights, edit and delete; each of these reads the shared businessBean. EventBus
 * registration spans onCreate to onDestroy so that a create-business event can close the screen.
 */
package com.britetia.activity.business;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BusinessDetailFileListAdapter;
import com.britetia.bean.CreateBusinessBean;
import com.britetia.bean.FileComBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.HttpUtil;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.CommItemDecoration;
import com.britetia.utils.FileUtils;
import com.britetia.utils.GsonTools;
import com.britetia.utils.HtmlFormat;
import com.britetia.utils.OpenPreviewUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.ZhaoDataUtils;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.MyCustomPopWindow;
import com.britetia.utils.widgets.NoScrollRecyclerView;
import com.britetia.utils.widgets.SharePublishDialog;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the header and the user and organisation rows wired
 * in initView.
 */
public class BusinessDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Views bound in initView and filled by initLayout once the detail request succeeds.
     */
    private TextView tvBusinessTitle, tvPlanAmount, tvBusTag, tvBusAds,
            tvBusFirm, tvBusStartTime, tvBusEndTime, tvOrgName, tvUserName,
            tvCompanyName, tvLinkName, tvLinkPhone, tvCyNum, tvGzNum, tvQzNum, tvUserPost;
    private LinearLayout llInfo, llData, llFiles;
    private ImageView ivOrgUrl, ivUserAvatar;
    private NoScrollRecyclerView rvFiles;
    private WebView webView;

    /**
     * Opportunity id taken from the intent extra "id" and sent as the request id in loadData.
     */
    private String id;
    /**
     * Null until the success callback in loadData parses the reply. initLayout, onClick, the
     * pop-up listeners and the share callbacks all read it, and the collect callbacks update its
     * isCollection flag in place.
     */
    CreateBusinessBean businessBean;

    /**
     * The same list instance is handed to the adapter in initView, so initLayout refills it in
     * place rather than replacing it.
     */
    private List<FileComBean> fileCollection = new ArrayList<>();
    private BusinessDetailFileListAdapter adapter;

    /**
     * State of a full-screen web video: the view being shown, its callback, and the system UI
     * visibility and requested orientation to restore when it is hidden.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private View mCustomView;
    private int mOriginalSystemUiVisibility;
    private int mOriginalOrientation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        // Registered here and unregistered in onDestroy so that receiveEvent gets events only
        // while this screen exists.
        EventBus.getDefault().register(this);

        // The layout must be set before initView, because the findViewById calls there would
        // otherwise find no views.
        setContentView(R.layout.activity_business_detail);

        id = getIntent().getStringExtra("id");

        initView();

        // The request is asynchronous, so the views keep their layout defaults until its success
        // callback runs initLayout.
        loadData();

    }

    /**
     * Binds the views and hooks the header clicks to onClick. It also sets up the file list with a
     * line-coloured divider of size 2 and a download prompt per item, then configures the WebView.
     */
    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.ivBtn2).setOnClickListener(this);
        findViewById(R.id.llUser).setOnClickListener(this);
        findViewById(R.id.llOrg).setOnClickListener(this);

        ((TextView) findViewById(R.id.tvTopTitle)).setText("商机详情");
        ((ImageView) findViewById(R.id.ivBtn2)).setVisibility(View.VISIBLE);

        tvBusinessTitle = findViewById(R.id.tvBusinessTitle);
        tvPlanAmount = findViewById(R.id.tvPlanAmount);
        tvBusTag = findViewById(R.id.tvBusTag);
        tvBusAds = findViewById(R.id.tvBusAds);
        tvBusFirm = findViewById(R.id.tvBusFirm);
        tvBusStartTime = findViewById(R.id.tvBusStartTime);
        tvBusEndTime = findViewById(R.id.tvBusEndTime);
        tvOrgName = findViewById(R.id.tvOrgName);
        tvUserName = findViewById(R.id.tvUserName);
        tvCompanyName = findViewById(R.id.tvCompanyName);
        tvLinkName = findViewById(R.id.tvLinkName);
        tvLinkPhone = findViewById(R.id.tvLinkPhone);
        llInfo = findViewById(R.id.llInfo);

        ivOrgUrl = findViewById(R.id.ivOrgUrl);
        ivUserAvatar = findViewById(R.id.ivUserAvatar);

        llData = findViewById(R.id.llData);
        webView = findViewById(R.id.webDetail);
        llFiles = findViewById(R.id.llFiles);
        rvFiles = findViewById(R.id.rvFiles);
        tvCyNum = findViewById(R.id.tvCyNum);
        tvGzNum = findViewById(R.id.tvGzNum);
        tvQzNum = findViewById(R.id.tvQzNum);
        tvUserPost = findViewById(R.id.tvUserPost);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvFiles.setLayoutManager(manager);
        rvFiles.addItemDecoration(CommItemDecoration.createVertical(this, getResources().getColor(R.color.line_color), 2));
        adapter = new BusinessDetailFileListAdapter(this, fileCollection, R.layout.layout_business_detail_file_item);
        rvFiles.setAdapter(adapter);
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // The position indexes fileCollection, which is the list the adapter displays.
                FileComBean fileComBean = fileCollection.get(position);

                CustomDialog dialog = new CustomDialog(BusinessDetailActivity.this);
                dialog.setMessage("是否下载文件：" + fileComBean.getFileName());
                dialog.setYesOnclickListener("下载", new CustomDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        dialog.dismiss();
                        // Downloading is handed to the browser with the file URL rather than
                        // fetched inside the app.
                        ZhaoDataUtils.openBrowser(BusinessDetailActivity.this, fileComBean.getFileUrl());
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

        initWebView();

    }

    /**
     * Copies businessBean into the views; each optional text view is hidden when its value is
     * empty and shown with its value otherwise.
     */
    private void initLayout() {
        if (StringUtil.isEmpty(businessBean.getNewsDigest())) {
            tvBusinessTitle.setVisibility(View.GONE);
        } else {
            tvBusinessTitle.setVisibility(View.VISIBLE);
            tvBusinessTitle.setText(businessBean.getNewsDigest());
        }
        if (StringUtil.isEmpty(businessBean.getBusinessTypeStr())) {
            tvBusTag.setVisibility(View.GONE);
        } else {
            tvBusTag.setVisibility(View.VISIBLE);
            tvBusTag.setText(businessBean.getBusinessTypeStr());
        }

        // The user and organisation block is filled and shown only when sourceType is not 9; for 9
        // the block keeps whatever visibility the layout gives it.
        if (businessBean.getSourceType() != 9) {
            llData.setVisibility(View.VISIBLE);
            tvUserName.setText(businessBean.getUserName());
            tvCompanyName.setText(businessBean.getUserCompany());
            GlobalKt.showImg(businessBean.getUserUrl(), ivUserAvatar);
            GlobalKt.showImg(businessBean.getOrgUrl(), ivOrgUrl);
            tvOrgName.setText(businessBean.getOrgName());
            tvCyNum.setText(businessBean.getPeopleNumber() + "");
            tvGzNum.setText(businessBean.getFollowCount() + "");
            // Two counts joined by a slash; for example, 3 and 7 give "3/7".
            tvQzNum.setText(businessBean.getCircleNum() + "/" + businessBean.getOrgCircleNum());
            if (StringUtil.isEmpty(businessBean.getUserPost())) {
                tvUserPost.setVisibility(View.GONE);
            } else {
                tvUserPost.setVisibility(View.VISIBLE);
                tvUserPost.setText(businessBean.getUserPost());
            }
        }

        // The amount is multiplied by 10000 and grouped with US separators, so 3 becomes 30000 and
        // is shown as ¥30,000. Zero or a negative value hides the line.
        if (businessBean.getPlanAmount() > 0) {
            tvPlanAmount.setVisibility(View.VISIBLE);
            tvPlanAmount.setText("¥" + NumberFormat.getNumberInstance(Locale.US).format(businessBean.getPlanAmount() * 10000));
        } else {
            tvPlanAmount.setVisibility(View.GONE);
        }

        // Set when any of the six info rows below has a value; llInfo is shown only in that case.
        boolean isShow = false;
        if (StringUtil.isEmpty(businessBean.getSiteWork())) {
            tvBusAds.setVisibility(View.GONE);
        } else {
            isShow = true;
            tvBusAds.setVisibility(View.VISIBLE);
            tvBusAds.setText(businessBean.getSiteWork());
        }
        if (StringUtil.isEmpty(businessBean.getCompanyName())) {
            tvBusFirm.setVisibility(View.GONE);
        } else {
            isShow = true;
            tvBusFirm.setVisibility(View.VISIBLE);
            tvBusFirm.setText(businessBean.getCompanyName());
        }
        if (StringUtil.isEmpty(businessBean.getLinkName())) {
            tvLinkName.setVisibility(View.GONE);
        } else {
            isShow = true;
            tvLinkName.setVisibility(View.VISIBLE);
            tvLinkName.setText("项目联系人：" + businessBean.getLinkName());
        }
        if (StringUtil.isEmpty(businessBean.getLinkPhone())) {
            tvLinkPhone.setVisibility(View.GONE);
        } else {
            isShow = true;
            tvLinkPhone.setVisibility(View.VISIBLE);
            tvLinkPhone.setText("联系电话：" + businessBean.getLinkPhone());
        }
        if (StringUtil.isEmpty(businessBean.getStartTimeStr())) {
            tvBusStartTime.setVisibility(View.GONE);
        } else {
            isShow = true;
            tvBusStartTime.setVisibility(View.VISIBLE);
            tvBusStartTime.setText("开始时间：" + businessBean.getStartTimeStr());
        }
        if (StringUtil.isEmpty(businessBean.getEndTimeStr())) {
            tvBusEndTime.setVisibility(View.GONE);
        } else {
            isShow = true;
            tvBusEndTime.setVisibility(View.VISIBLE);
            tvBusEndTime.setText("截止时间：" + businessBean.getEndTimeStr());
        }

        if (isShow) {
            llInfo.setVisibility(View.VISIBLE);
        } else {
            llInfo.setVisibility(View.GONE);
        }

        // Refilling the shared list and notifying the adapter updates the attached RecyclerView
        // without creating a new adapter.
        if (businessBean.getFileCollection().size() > 0) {
            llFiles.setVisibility(View.VISIBLE);
            fileCollection.clear();
            fileCollection.addAll(businessBean.getFileCollection());
            adapter.notifyDataSetChanged();
        } else {
            llFiles.setVisibility(View.GONE);
        }

        // Loaded with a null base URL and a null history URL after passing the body through
        // HtmlFormat.getNewContent. When the page finishes, MyWebViewClient injects the image
        // scripts.
        webView.loadDataWithBaseURL(null,
                HtmlFormat.getNewContent(businessBean.getContent()),
                "text/html",
                "UTF-8", null);


    }

    /**
     * Back closes the screen and the second header button opens the action menu. The user and
     * organisation rows open their detail screens using ids from businessBean.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivBtn2:
                showPopWindow(v);
                break;
            case R.id.llUser:
                ActivityUtil.toUserCard(this, businessBean.getCreateUid());
                break;
            case R.id.llOrg:
                // An orgType of 9 opens the league detail screen; any other type opens the normal
                // organisation detail screen.
                if (businessBean.getOrgType() == 9) {
                    ActivityUtil.toLeagueDetail(this, businessBean.getOrgId());
                } else {
                    ActivityUtil.toOrgDetail(this, businessBean.getOrgId());
                }
                break;
        }
    }

    /**
     * The menu is built fresh on each tap, so the collect label reflects the current isCollection
     * value: 1 shows the uncollect label and anything else shows the collect label. Edit and
     * delete, each preceded by a divider, are added only when isEditAuth is 1.
     */
    private void showPopWindow(View view) {
        MyCustomPopWindow popWindow = new MyCustomPopWindow(this, view);
        popWindow.addChildView(popWindow.getTextView("转发", new ForwardClickListener(this, popWindow)));
        popWindow.addChildView(popWindow.getLineView());
        popWindow.addChildView(popWindow.getTextView(businessBean.getIsCollection() == 1 ? "取消收藏" : "收藏", new CollectClickListener(this, popWindow)));
        if (businessBean.getIsEditAuth() == 1) {
            popWindow.addChildView(popWindow.getLineView());
            popWindow.addChildView(popWindow.getTextView("编辑", new EditClickListener(this, popWindow)));
            popWindow.addChildView(popWindow.getLineView());
            popWindow.addChildView(popWindow.getTextView("删除", new DeleteClickListener(this, popWindow)));
        }
    }

    /**
     * Sends a delete request for the given id. On success it shows a toast, posts an event
     * carrying the id so that a list can drop the entry, and closes the screen. On failure it only
     * toasts the server message and the screen stays open.
     */
    final void delData(String id) {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getDeleteChance();
            http.setParamsMap(new HashMap<String, Object>());
            http.getParamsMap().put("id", id);
            http.success(obj -> {
                GlobalKt.showToast("删除成功");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REMOVE_ORG_OPPORTUNITY_FRAGMENT_LIST, id));
                finish();
                return null;
            });
            http.fail(msg -> {
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    /**
     * Callback for adding a collection. On success it sets isCollection to 1 so that the next menu
     * shows the uncollect label; failure does nothing here.
     */
    HttpUtil.OnLoadDataListener loadDataListener = new HttpUtil.OnLoadDataListener() {
        @Override
        public void success() {
            businessBean.setIsCollection(1);
            GlobalKt.showToast("添加收藏成功");
        }

        @Override
        public void fail() {

        }
    };


    /**
     * Posts the id with sourceType 2 as a JSON body to the detail endpoint and shows a loading
     * indicator that both callbacks close. Success parses the reply's "data" object into
     * businessBean and fills the views. Failure toasts the message and finishes, since the screen
     * then has nothing to show.
     */
    private void loadData() {
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
            object.put("sourceType", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getBusinessV2DetailNew();
            http.paramsJson = object;
            http.success(response -> {
                closeLoad();
                businessBean = GsonTools.changeGsonToBean(
                                response,
                                CreateBusinessBean.class,
                                "data");
                initLayout();
                return null;
            });
            http.fail(msg -> {
                closeLoad();
                GlobalKt.showToast(msg);
                finish();
                return null;
            });
            return null;
        });
    }


    /**
     * Enables JavaScript, the wide viewport and overview mode, then applies setUpWebViewDefaults.
     * It then installs the chrome client for full-screen video and the navigation client, and
     * exposes the image bridge under the name imagelistner.
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        //告诉webview可以执行javascript脚本
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        //是否允许访问ContentProvider ,默认true
        settings.setAllowContentAccess(true);
        //HTML 页面的内容自适应屏幕的分辨率的功能
        settings.setLoadWithOverviewMode(true);
        //设置的webview的内容的显示是否按比例
        settings.setUseWideViewPort(true);

        //设置缩放控件的显示,默认是true
        settings.setDisplayZoomControls(false);

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 网页强制从服务器重新下载网页，而非读取本地的缓存网页
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setLoadsImagesAutomatically(true); //支持自动加载图片

        setUpWebViewDefaults(webView);
        webView.setWebChromeClient(new mMyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());

        // The name must match window.imagelistner, which the script injected by clickImage calls.
        webView.addJavascriptInterface(
                new JavaScriptInterface(this), "imagelistner");

    }

    public class JavaScriptInterface {
        private Context context;
        public JavaScriptInterface(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void openImage(String imageUrls, String currentUrl) {
            // imageUrls is the comma-joined list built by the script in clickImage and ends with a
            // trailing comma. Java's split drops the trailing empty entry, so "a,b," gives [a, b].
            String[] urlArray = imageUrls.split(",");
            ArrayList<String> list = new ArrayList<>();
            int index = 0;
            for (String url : urlArray) {
                list.add(url);
            }
            // The index is the last position whose URL equals currentUrl; if none match, it stays
            // 0 and the preview opens at the first image. For example, the list [a, b, a] with
            // currentUrl a gives index 2.
            for (int i = 0; i < list.size(); i++) {
                if (currentUrl.equals(list.get(i))) {
                    index = i;
                }
            }
            OpenPreviewUtil.openPreviewPicActivity(BusinessDetailActivity.this, list, index);
        }
    }

    /**
     * Keeps link navigation out of the WebView and runs the image scripts after each page load.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // result is never changed, so the method returns true and the WebView does not load
            // the URL itself.
            boolean result = true;
            // URLs containing bikan: are consumed with no action.
            if (url.contains("bikan:")) {
                //特殊处理
            } else if (url != null && url.contains("http")) {
                // http links containing britetia open in the in-app H5 screen and other http links
                // open in the general web page screen. Any other URL is dropped.
                if (url.contains("britetia")) {
                    ActivityUtil.toH5WebActivity(BusinessDetailActivity.this, url);
                } else {
                    ActivityUtil.toWebPage(BusinessDetailActivity.this, url);
                }
            }
            return result;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // The scripts run only after load so that the img elements exist; imgReset resizes
            // them first, then clickImage binds their taps.
            super.onPageFinished(webView, url);
            //处理图片的点击事件
            imgReset();//重置webview中img标签的图片大小
            clickImage();
        }
    }

    /**
     * Turns on built-in pinch zoom with the on-screen buttons hidden, DOM storage, and video
     * playback without a user gesture. On KitKat and later it also enables remote debugging of
     * WebView contents, a static setting that covers every WebView in the app.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setUpWebViewDefaults(WebView webView) {
        WebSettings settings = webView.getSettings();
        // Enable Javascript
        settings.setJavaScriptEnabled(true);
        // Use WideViewport and Zoom out if there is no viewport defined
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Enable pinch to zoom without the zoom buttons
        settings.setBuiltInZoomControls(true);
        //开启DOM storage
        settings.setDomStorageEnabled(true);
        //设置自动播放HTML5 视频
        settings.setMediaPlaybackRequiresUserGesture(false);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            // Hide the zoom controls for HONEYCOMB+
            settings.setDisplayZoomControls(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                final WebView mWebView = view;
                mWebView.setInitialScale((int) (oldScale - newScale - 0.5f));
            }
        });


    }


    /**
     * @description 图片填充
     */
    private void imgReset() {
        // Caps each image at the container width and keeps its aspect ratio by setting the height
        // to auto, so wide images fit the screen width.
        String imgReSetStr = "javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i]; " +
                "      img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()";

        webView.loadUrl(imgReSetStr);
    }

    /**
     * @description 图片的点击事件
     */
    private void addImageClickListner() {//点击返回图片链接
        String setImgClickLink = "javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "    objs[i].onclick=function()  " +
                "    {" +
                "          window.imagelistner.openImage(this.src);  " +
                "    }  " +
                "}" +
                "})()";
        webView.loadUrl(setImgClickLink);
    }

    /**
     * @description 图片的点击事件
     */
    private void clickImage() {//点击返回图片链接
        // Collects the src of each image that contains none of the three filter paths and is wider
        // than 80 pixels, and gives only those images a tap handler. All handlers share the one
        // imgUrl variable, so a tap passes the full list gathered by the loop, together with the
        // tapped image's src, to openImage.
        String setImgClickLink = "javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "var imgUrl = \"\";" +
                "var filter = [\"img//EventHead.png\",\"img//kong.png\",\"hdtz//button.png\"];" +
                "var isShow = true;" +
                "for(var i=0;i<objs.length;i++){" +
                "isShow = true;" +
                "for(var j=0;j<filter.length;j++){" +
                "if(objs[i].src.indexOf(filter[j])>=0) {" +
                "isShow = false;" +
                " break;}" +
                "}" +
                "if(isShow && objs[i].width>80){" +
                "imgUrl += objs[i].src + ','" +
                ";isShow = true;" +
                "    objs[i].onclick=function()  " +
                "    {" +
                "          window.imagelistner.openImage(imgUrl,this.src);" +
                "    }}}" +
                "})()";
        webView.loadUrl(setImgClickLink);
    }


    /**
     * Shows HTML5 video full screen by placing the video view over the whole window, and restores
     * the window when the video leaves full screen.
     */
    public class mMyWebChromeClient extends WebChromeClient {

        @Override
        public Bitmap getDefaultVideoPoster() {
            // The poster shown before a video starts is the launcher icon.
            return BitmapFactory.decodeResource(
                    BusinessDetailActivity.this.getResources(), R.mipmap.ic_launcher);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // if a view already exists then hide it before showing the new one
            if (mCustomView != null) {
                onHideCustomView();
            }
            mCustomView = view;
            // Saved before switching to full screen so that onHideCustomView can restore both
            // values.
            mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            mOriginalOrientation = getRequestedOrientation();
            mCustomViewCallback = callback;
            ((FrameLayout) getWindow().getDecorView()).addView(mCustomView, new FrameLayout
                    .LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout
                    .LayoutParams.MATCH_PARENT));
            AppCommonUtil.setFullScreen(BusinessDetailActivity.this);
            // Full-screen video is locked to portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @Override
        public void onHideCustomView() {
            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            decor.removeView(mCustomView);
            mCustomView = null;
            decor.setSystemUiVisibility(mOriginalSystemUiVisibility);
            setRequestedOrientation(mOriginalOrientation);
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
        }

        @Nullable
        @Override
        public View getVideoLoadingProgressView() {
            return super.getVideoLoadingProgressView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent event) {
        // Only the create-business event is acted on, and it closes this screen; other events are
        // ignored.
        if (event.getWart() == MessageEvent.CREATE_BUSINESS) {
            finish();
        }
    }

    /**
     * Wires four share targets: in-app forwarding to a friend list, plus three web-page shares.
     * Each web-page share builds its link from the opportunity base URL and the id, and uses the
     * launcher icon with the summary as its title.
     */
    final void showShareDialog() {
        SharePublishDialog sharePublishDialog = new SharePublishDialog(this);
        //生成封面图
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_yqlw);
        sharePublishDialog.setOnShareYqlwCallBack(new SharePublishDialog.OnShareYqlwCallBack() {
            @Override
            public void shareCallBack() {
                // The in-app share writes the cover bitmap to a file and passes its path along
                // with type 23, the id, the summary as title, a fixed subtitle and an empty field.
                // It is skipped if the drawable could not be decoded.
                if (bitmap != null) {
                    String absolutePath = FileUtils.getFile(bitmap).getAbsolutePath();
                    ActivityUtil.toOrgFriendListActivity(
                            BusinessDetailActivity.this,
                            23,
                            businessBean.getId(),
                            businessBean.getNewsDigest(),
                            "更多精彩内容，尽在一起来往",
                            "",
                            absolutePath);
                }
            }
        });
        sharePublishDialog.setOnShareDDCallBack(new SharePublishDialog.OnShareDDCallBack() {
            @Override
            public void shareCallBack() {
                String url = Url.INSTANCE.getBusinessOpportunity() + businessBean.getId();
                BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_launcher);
                GlobalKt.shareWebPageDD(BusinessDetailActivity.this, bitmapDrawable.getBitmap(), url, businessBean.getNewsDigest(), "更多精彩内容，尽在一起来往");
            }
        });
        sharePublishDialog.setOnShareWxCallBack(new SharePublishDialog.OnShareWxCallBack() {
            @Override
            public void shareCallBack() {
                String url = Url.INSTANCE.getBusinessOpportunity() + businessBean.getId();
                BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_launcher);
                GlobalKt.shareWebPageWx(BusinessDetailActivity.this, bitmapDrawable.getBitmap(), url, businessBean.getNewsDigest(), "更多精彩内容，尽在一起来往");
            }
        });
        sharePublishDialog.setOnShareCircleCallBack(new SharePublishDialog.OnShareCircleCallBack() {
            @Override
            public void shareCallBack() {
                String url = Url.INSTANCE.getBusinessOpportunity() + businessBean.getId();
                BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_launcher);
                GlobalKt.shareWebPage(BusinessDetailActivity.this, bitmapDrawable.getBitmap(), url, businessBean.getNewsDigest(), "更多精彩内容，尽在一起来往");
            }
        });
        sharePublishDialog.show();
    }

    /**
     * The menu listeners are static classes that hold the activity and the pop-up; each one closes
     * the pop-up before acting.
     */
    static class ForwardClickListener implements View.OnClickListener {
        final BusinessDetailActivity activity;
        final MyCustomPopWindow popWindow;

        ForwardClickListener(BusinessDetailActivity activity, MyCustomPopWindow popWindow) {
            this.activity = activity;
            this.popWindow = popWindow;
        }

        @Override
        public void onClick(View v) {
            popWindow.getCustomPopWindow().dissmiss();
            activity.showShareDialog();
        }
    }

    static class CollectClickListener implements View.OnClickListener {
        final BusinessDetailActivity activity;
        final MyCustomPopWindow popWindow;

        CollectClickListener(BusinessDetailActivity activity, MyCustomPopWindow popWindow) {
            this.activity = activity;
            this.popWindow = popWindow;
        }

        @Override
        public void onClick(View v) {
            popWindow.getCustomPopWindow().dissmiss();
            // Type 11 is passed to both collection calls; the current flag decides which request
            // runs.
            if (activity.businessBean.getIsCollection() == 1) {
                HttpUtil.removeCollections(activity.businessBean.getId(), 11, new RemoveCollectionCallback(this));
            } else {
                HttpUtil.addCollections(activity.businessBean.getId(), 11, activity.loadDataListener);
            }
        }
    }

    /**
     * Reaches the activity through the collect listener and clears isCollection on success, so the
     * next menu shows the collect label; failure does nothing.
     */
    static class RemoveCollectionCallback implements HttpUtil.OnLoadDataListener {
        final CollectClickListener outer;

        RemoveCollectionCallback(CollectClickListener outer) {
            this.outer = outer;
        }

        @Override
        public void success() {
            outer.activity.businessBean.setIsCollection(0);
            GlobalKt.showToast("取消收藏成功");
        }

        @Override
        public void fail() {

        }
    }

    static class EditClickListener implements View.OnClickListener {
        final BusinessDetailActivity activity;
        final MyCustomPopWindow popWindow;

        EditClickListener(BusinessDetailActivity activity, MyCustomPopWindow popWindow) {
            this.activity = activity;
            this.popWindow = popWindow;
        }

        @Override
        public void onClick(View v) {
            popWindow.getCustomPopWindow().dissmiss();
            // Opens the create screen with the current bean so that the opportunity can be edited.
            ActivityUtil.toCreateBusinessActivity(activity, activity.businessBean);
        }
    }

    static class DeleteClickListener implements View.OnClickListener {
        final BusinessDetailActivity activity;
        final MyCustomPopWindow popWindow;

        DeleteClickListener(BusinessDetailActivity activity, MyCustomPopWindow popWindow) {
            this.activity = activity;
            this.popWindow = popWindow;
        }

        @Override
        public void onClick(View v) {
            popWindow.getCustomPopWindow().dissmiss();

            // Deletion asks for confirmation first, and only the confirm button calls delData with
            // the bean's id.
            CustomDialog dialog = new CustomDialog(activity);
            dialog.setMessage("删除商机？");
            dialog.setYesOnclickListener("确认", () -> {
                dialog.dismiss();
                activity.delData(activity.businessBean.getId());
            });
            dialog.setNoOnclickListener("再想想", () -> {
                dialog.dismiss();
            });
            dialog.show();


        }
    }
}
