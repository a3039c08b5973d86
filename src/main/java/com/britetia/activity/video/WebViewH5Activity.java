/*
 * Hosts a WebView screen that loads the url extra with a timestamp appended, and joins page script
 * to native features through the JsToActivity object registered as window.android. Page calls
 * arrive on the bridge thread, and those that touch views or the WebView are posted with
 * runOnUiThread. Native results go back to the page by loading javascript: URLs that call page
 * functions such as getUserToken, uploadFileSuess and uploadImageSuess. File and image pickers
 * started from the bridge return through onActivityResult, which uploads the result and then posts
 * a Runnable that calls back into the page. The share fields and the invitationPublishSuccessfully
 * flag are written by the bridge and read by the title bar, the back key and closePage, which can
 * set result code 133 with a type extra.
 */
package com.britetia.activity.video;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.domain.IMMessageExt;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.MainActivity;
import com.britetia.activity.OrgMemberListActivity;
import com.britetia.activity.ReportUserActivity;
import com.britetia.bean.UserInfoBean;
import com.britetia.global.GlobalKt;
import com.britetia.im.ui.ChatActivity;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.FilePathNewUtil;
import com.britetia.utils.FileUtils;
import com.britetia.utils.OpenPreviewUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.ZhaoDataUtils;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.SelectTypeDialog;
import com.britetia.utils.widgets.SharePublishDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Implements OnClickListener so the back icon and the share text in the title bar both route to
 * onClick.
 */
public class WebViewH5Activity extends BaseActivity implements View.OnClickListener {
    private ImageView ivSetting;
    private TextView tvFunction;

    private String mTitle;
    /**
     * Share settings are written by the page through shareSet and read when tvFunction is tapped.
     * mShareType must hold an integer string by then, because onClick parses it with
     * Integer.parseInt.
     */
    private String mShareUrl;
    private String mShareType;
    private String mShareTitle;
    private TextView tvTitle;
    private WebView mWebView;
    private String mUrl;
    /**
     * Holds the full-screen view given to onShowCustomView while a video is full screen, and is
     * null otherwise. onShowCustomView checks it before taking a new one.
     */
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Set to this in the constructor, so inner classes and lambdas can pass the activity wherever
     * a Context or Activity is needed.
     */
    private Activity mCxt;
    /**
     * Stays 0 until the page calls invitationPublishSuccessfully, then becomes 1. While it is 1,
     * the back icon, the back key and closePage each set result 133 with type 2 before finishing.
     */
    private int invitationPublishSuccessfully;
    /**
     * 保存状态栏的状态
     */
    private int mOriginalSystemUiVisibility;
    /**
     * 保存屏幕方向
     */
    private int mOriginalOrientation;
    /**
     * Request codes passed to the pickers; onActivityResult tells the two kinds of result apart by
     * these values.
     */
    private int requestCrop = 106;//图片剪切
    private final int requestFile = 109;//附件上传

    /**
     * The order matters. initView reads the extras and stamps mUrl, initWebVideoView sets up the
     * settings, clients and bridge, and only then does initData load the page, so the bridge
     * exists before any page script runs.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_h5_webview);
        initView();
        initWebVideoView();
        initData();
    }

    /**
     * Fields start as empty strings and 0; initView later overwrites mUrl and mTitle from the
     * intent.
     */
    public WebViewH5Activity() {
        this.mCxt = this;
        this.invitationPublishSuccessfully = 0;
        this.mUrl = "";
        this.mTitle = "";
    }

    private LinearLayout llSharePolicy;
    private LinearLayout llShareNews;

    private void initView() {
        // The url extra is required, because mUrl.contains is called on it a few lines below.
        mUrl = getIntent().getStringExtra("url");
        mTitle = getIntent().getStringExtra("title");
        findViewById(R.id.ivBack).setOnClickListener(this);
        llSharePolicy = findViewById(R.id.llSharePolicy);
        llShareNews = findViewById(R.id.llShareNews);

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(mTitle);
        ivSetting = findViewById(R.id.ivSetting);
        tvFunction = findViewById(R.id.tvFunction);
        tvFunction.setText("分享");
        tvFunction.setOnClickListener(this);
        // Appends a millisecond timestamp as v so that each opening requests a fresh copy. The
        // separator depends on whether a query already exists: a.html becomes a.html?v=<millis>,
        // while a.html?x=1 becomes a.html?x=1&v=<millis>.
        if (mUrl.contains("?"))
            mUrl = mUrl + "&v=" + new Date().getTime();
        else mUrl = mUrl + "?v=" + new Date().getTime();

    }

    /**
     * Sends the stored user token to the page's getUserToken function by loading a javascript:
     * URL. It is called after every finished page and when the page asks through the bridge, on
     * the UI thread in both cases.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void getUserToken() {
        // The session token goes only to a page of the same origin as the url this screen opened.
        if (!isSameOrigin(mWebView.getUrl())) {
            return;
        }
        mWebView.loadUrl("javascript:getUserToken('" + GlobalKt.getUserToken() + "')");
    }

    private boolean isSameOrigin(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri origin = Uri.parse(mUrl);
        return TextUtils.equals(target.getScheme(), origin.getScheme())
                && TextUtils.equals(target.getHost(), origin.getHost())
                && target.getPort() == origin.getPort();
    }

    /**
     * Asks the page to run its delCache function; onDestroy calls this as the screen closes.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void delCache() {
        mWebView.loadUrl("javascript:del" + "Cache()");
    }

    @SuppressLint("SetJavaScriptEnabled")
    /*
     * 回调上传是否成功
     * type 1 图片 2 文件
     * */
    public void uploadFileSuess(String url, String fileName) {
        mWebView.loadUrl("javascript:uploadFileSuess('" + escapeJs(url) + "','2','" + escapeJs(fileName) + "')");
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void uploadImageSuess(String url) {
        mWebView.loadUrl("javascript:uploadImageSuess('" + url + "')");
    }

    // 转义反斜杠和单引号，避免拼接进 JS 字符串时破坏脚本
    private static String escapeJs(String value) {
        if (value == null) {
            // A null value passes through unchanged, and string concatenation in the caller then
            // writes the text null into the script.
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Handles the two picker results started from the bridge: a document for requestFile and
     * cropped images for requestCrop. Other codes and results that are not OK do nothing beyond
     * super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestFile && resultCode == RESULT_OK) {
            // Resolves the content Uri to a path with getRealFilePath first and
            // getFileAbsolutePath as a fallback. If both return null, a toast is shown and nothing
            // is uploaded.
            String filePath = FilePathNewUtil.getRealFilePath(this, data.getData());
            if (filePath == null) {
                filePath = FilePathNewUtil.getFileAbsolutePath(this, data.getData());
            }
            if (filePath != null) {
                File file = new File(filePath);
                // The limit is 100 * 1024 * 1024 = 104857600 bytes, and the L makes it a long. The
                // test is strict, so a file of exactly that size is refused.
                if (file.length() < 100 * 1024 * 1024L) {//小于100mb
                    uploadFile(file.getName(), filePath);
                } else {
                    GlobalKt.showToast("附件大小不可超过100M");
                }
            } else {
                GlobalKt.showToast("文件获取失败");
            }
        } else if (requestCode == requestCrop && resultCode == RESULT_OK) {
            // Each selected image is uploaded on its own from its cropped path, so three results
            // start three uploads and lead to three page callbacks.
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia localMedia : localMediaList) {//图片裁剪完毕
                upload(localMedia.getCutPath());
            }
        }
    }

    /**
     * Shows the loader and uploads through uploadImage. On success it closes the loader and posts
     * ImageUploadRunnable; on failure it shows a retry toast. The callback type needs a return
     * value, so the lambda returns null.
     */
    private void upload(String filePath) {
        showLoad();
        uploadImage(filePath, (isSuccess, s) -> {
            if (isSuccess) {
                closeLoad();
                // WebView.loadUrl must run on the UI thread, so the page callback is posted
                // instead of being made directly from the upload callback.
                runOnUiThread(new ImageUploadRunnable(WebViewH5Activity.this, s));
            } else {
                GlobalKt.showToast("上传失败,请重试");
                closeLoad();
            }
            return null;
        });
    }

    /**
     * Follows the same flow as upload, but it also gives uploadImage the file name and keeps it
     * for FileUploadRunnable, so the page gets both the URL and the original name. The loader is
     * closed before either branch.
     */
    private void uploadFile(String fileName, String filePath) {
        showLoad();
        uploadImage(filePath, fileName, (aBoolean, s) -> {
            closeLoad();
            if (aBoolean) {
                GlobalKt.showToast("上传成功");
                runOnUiThread(new FileUploadRunnable(WebViewH5Activity.this, s, fileName));
            } else {
                GlobalKt.showToast("上传失败");
            }
            return null;
        });
    }

    //分享
    private void showShareDialog(int shareType, String h5Url, String title) {
        // Every channel callback shares the same URL, title and chosen view. shareType 13 picks
        // llSharePolicy and any other value picks llShareNews, and that view is passed to each
        // share helper.
        SharePublishDialog sharePublishDialog = new SharePublishDialog(this);
        View shareView;
        if (shareType == 13) {//政策
            shareView = llSharePolicy;
        } else {
            shareView = llShareNews;
        }
        sharePublishDialog.setOnShareWxCallBack(() -> {//分享微信
            GlobalKt.shareWebPageWx(mCxt, shareView, h5Url, title, "更多精彩内容，尽在一起来往");
        });
        sharePublishDialog.setOnShareYqlwCallBack(() -> {
            // The in-app channel saves a screenshot of the chosen view to a file and passes its
            // absolute path, with the share type, URL and title, to
            // ActivityUtil.toOrgFriendListActivity.
            String shareFile = FileUtils.getFile(AppCommonUtil.initScreenshot(shareView)).getAbsolutePath();
            ActivityUtil.toOrgFriendListActivity(mCxt, shareType, h5Url, title, "", "", shareFile);
        });
        sharePublishDialog.setOnShareCircleCallBack(() -> {//分享朋友圈
            GlobalKt.shareWebPage(mCxt, shareView, h5Url, title, "更多精彩内容，尽在一起来往");
        });
        sharePublishDialog.setOnShareWeWorkCallBack(new SharePublishDialog.OnShareWeWorkCallBack() {
            @Override
            public void shareCallBack() {//分享企业微信
                GlobalKt.shareWWMediaLink(mCxt, shareView, h5Url, title, "更多精彩内容，尽在一起来往");
            }
        });
        sharePublishDialog.setOnShareDDCallBack(new SharePublishDialog.OnShareDDCallBack() {
            @Override
            public void shareCallBack() {//分享钉钉
                GlobalKt.shareWebPageDD(mCxt, shareView, h5Url, title, "更多精彩内容，尽在一起来往");
            }
        });
        sharePublishDialog.show();
    }

    /**
     * Handles full-screen video by putting the page's custom view over the whole decor view, and
     * answers script dialogs without showing any UI.
     */
    public class mMyWebChromeClient extends WebChromeClient {

        public mMyWebChromeClient() {
            super();
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // The poster shown for a video before it plays is the launcher icon.
            return BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        }
        // 视频播放相关的方法

        @Override
        public View getVideoLoadingProgressView() {
            return super.getVideoLoadingProgressView();
        }

        // 显示自定义视图
        @Override
        public void onShowCustomView(View view,
                                     CustomViewCallback callback) {
            // Only one custom view is kept at a time. An existing one is hidden first, which
            // restores the saved UI flags and orientation and tells its callback that it is gone.
            if (mCustomView != null) {
                onHideCustomView();
            }
            mCustomView = view;

            // 状态栏配置
            //获取Activity对应的Window所附加的view
            View decorView = getWindow().getDecorView();
            // 获取状态栏状态并保存状态
            mOriginalSystemUiVisibility = decorView.getSystemUiVisibility();
            // 获取屏幕的方向并保存方向
            // 获取一个请求ID 表示当前屏幕是哪一个方向
            mOriginalOrientation = getRequestedOrientation();
            // The UI flags, the orientation and this callback are what onHideCustomView restores
            // and notifies. That method calls the callback directly, so it expects a show to have
            // happened first. While the view is shown, the screen is forced to portrait.
            mCustomViewCallback = callback;

            // 以下对Activity对应的DecorView做属性配置
            FrameLayout mFrameLayout = (FrameLayout) getWindow().getDecorView();
            // 然后把系统native实现的view添加到DecorView上
            mFrameLayout.addView(mCustomView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // 设置全屏显示
            AppCommonUtil.setFullScreen(mCxt);
            // 设置屏幕方向为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        /**
         * Reverses onShowCustomView. It removes the view and clears mCustomView so the next show
         * starts clean, restores the flags and orientation, then notifies and drops the callback.
         */
        @Override
        public void onHideCustomView() {
            // 以下对Activity对应的DecorView重新做属性配置，即退出全屏和复原状态栏配置
            FrameLayout mFrameLayout = (FrameLayout) getWindow().getDecorView();
            // 把系统native实现的view移除DecorView
            mFrameLayout.removeView(mCustomView);
            mCustomView = null;
            // 设置隐藏状态栏为当初的状态
            mFrameLayout.setSystemUiVisibility(mOriginalSystemUiVisibility);
            // 恢复保存的屏幕方向
            setRequestedOrientation(mOriginalOrientation);
            // 告诉原生View已经被回调了（销毁）, 不然会报错
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
        }

        /**
         * Alerts and confirms are accepted at once with no dialog, so the page's confirm() always
         * gets true. Returning true tells the WebView the dialog has been handled.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            result.confirm();
            return true;
        }

        /**
         * Cancelling makes the page's prompt() return null.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            result.cancel();//必须使用confirm或cancel, 不然会阻塞以后的js执行
            return true;
        }

    }

    /*
     * JS调用android的方法
     */
    public class JsToActivity {

        public JsToActivity() {
        }

        //picturePreview 图片预览
        @JavascriptInterface
        public void picturePreview(String clickIndex, String[] picArray) {
            ArrayList<String> urlList = new ArrayList<>();
            for (String url : picArray) {
                urlList.add(url);
            }
            // The index is the last position whose URL equals clickIndex, or 0 when none match.
            // For [a, b, a] with clickIndex a, the index is 2.
            int index = 0;
            for (int i = 0; i < urlList.size(); i++) {
                if (clickIndex.equals(urlList.get(i))) {
                    index = i;
                }
            }
            OpenPreviewUtil.openPreviewPicActivity(mCxt, urlList, index);
        }

        @JavascriptInterface
        public void fileUpload() {
            // Passes requestFile to openAble. A RESULT_OK result with that code is then handled in
            // onActivityResult, which checks the size, uploads and calls the page's
            // uploadFileSuess.
            openAble(requestFile);
        }

        @JavascriptInterface
        public void fileDownload(String downUrl, String name) {
            // The dialog has to be built on the UI thread, so it is posted. Choosing download
            // opens downUrl through ZhaoDataUtils.openBrowser; cancel only dismisses the dialog.
            runOnUiThread(() -> {
                CustomDialog customDialog = new CustomDialog(mCxt);
                customDialog.setMessage("是否下载文件：" + name);
                customDialog.setNoOnclickListener("取消", () -> {
                    customDialog.dismiss();
                });
                customDialog.setYesOnclickListener("下载", () -> {
                    customDialog.dismiss();
                    ZhaoDataUtils.openBrowser(mCxt, downUrl);
                });
                customDialog.show();
            });
        }

        @JavascriptInterface
        public void login() {//重新登录
            GlobalKt.showToast("登录状态已过期，请重新登录");
            GlobalKt.logOut(mCxt, false);
        }

        @JavascriptInterface
        public void backHome() {
            // Starts MainActivity without finishing this screen.
            startActivity(new Intent(mCxt, MainActivity.class));
        }

        @JavascriptInterface
        public void report(String objId, String type) {
            if (!StringUtil.isEmpty(type)) {
                // A non-empty type must be a decimal integer string, or Integer.parseInt throws
                // NumberFormatException; '3' becomes 3. An empty type opens nothing.
                int typeInt = Integer.parseInt(type);
                ReportUserActivity.startActivity(mCxt, objId, typeInt);
            }
        }

        @JavascriptInterface
        public void shareSet(String type, String title, String url, String flag) {
            // A flag of "0" hides the share text and leaves earlier share settings as they were.
            // Any other flag stores the type, title and URL for onClick and shows the text. The
            // fields are written on the bridge thread, while visibility changes are posted to the
            // UI thread. flag must not be null, because equals is called on it.
            if (flag.equals("0")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvFunction.setVisibility(View.GONE);
                    }
                });
            } else {
                mShareType = type;
                mShareTitle = title;
                mShareUrl = url;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvFunction.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        @JavascriptInterface
        public void selectImage(final int x, final int y) {
            // x and y are passed unchanged to camera or photo together with requestCrop. The
            // cropped images come back through onActivityResult and are uploaded one by one.
            runOnUiThread(() -> new SelectTypeDialog(WebViewH5Activity.this).show(new SelectTypeDialog.OnDialogClickListener() {
                @Override
                public void onBtnCameraClick() {
                    camera(requestCrop, x, y);
                }

                @Override
                public void onBtnPhotoClick() {
                    photo(requestCrop, x, y);
                }
            }));
        }

        @JavascriptInterface
        public void getUserToken() {
            Log.v("WebViewH5Activity", "getUserToken");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Qualified with WebViewH5Activity.this so it calls the activity method, not
                    // this bridge method of the same name. The activity method reads the WebView
                    // URL and loads the script, so it needs the UI thread.
                    WebViewH5Activity.this.getUserToken();
                }
            });
        }

        /*
         * JS调用安卓原生，打开分享弹窗
         */
        @JavascriptInterface
        public void share(String type, String title, String url) {
            // The type is parsed on the bridge thread before anything is posted, so a non-numeric
            // type throws here and no dialog appears.
            int shareTypeInt = Integer.parseInt(type);
            runOnUiThread(() -> WebViewH5Activity.this.showShareDialog(shareTypeInt, url, title));
        }

        @JavascriptInterface
        public void actShare() {//分享
            // Reuses the launching intent as the result, with type 1 and code 133, then finishes.
            Intent intent = getIntent();
            intent.putExtra("type", 1);
            setResult(133, intent);
            finish();
        }

        /**
         * 关闭该页面(web事件)
         */
        @JavascriptInterface
        public void closePage() {
            // If nothing has been published, the screen finishes without setting a result here.
            if (invitationPublishSuccessfully == 1) {
                Intent intent = getIntent();
                intent.putExtra("type", 2);
                setResult(133, intent);
            }
            finish();
        }

        @JavascriptInterface
        public void invitationPublishSuccessfully() {
            invitationPublishSuccessfully = 1;
        }

        @JavascriptInterface
        public void orgMember(String orgId) {
            Intent intent = new Intent(mCxt, OrgMemberListActivity.class);
            intent.putExtra("orgId", orgId);
            mCxt.startActivity(intent);
        }

        @JavascriptInterface
        public void orgMember(String orgId, int orgType) {
            // Works like the one-argument version but also puts orgType into the intent.
            Intent intent = new Intent(mCxt, OrgMemberListActivity.class);
            intent.putExtra("orgId", orgId);
            intent.putExtra("orgType", orgType);
            mCxt.startActivity(intent);
        }

        @JavascriptInterface
        public void negotiate(String userName, String userHead, String userId) {//私聊
            // A chat with oneself is refused by comparing userId with the logged-in id. Otherwise
            // the message extension carries both sides' ids, names and avatars. The sender name
            // and avatar stay unset when no user info is stored.
            if (StringUtil.equals(userId, GlobalKt.getUserId())) {
                GlobalKt.showToast("不能和自己聊天");
            } else {
                Intent intent = new Intent(mCxt, ChatActivity.class);
                intent.putExtra("userId", userId);
                IMMessageExt imMessageExt = new IMMessageExt();
                imMessageExt.setReceiveUserHeader(userHead);
                imMessageExt.setReceiveUserId(userId);
                imMessageExt.setReceiveUserName(userName);
                imMessageExt.setSendUserId(GlobalKt.getUserId());
                UserInfoBean user = GlobalKt.getUserInfoBean();
                if (user != null) {
                    imMessageExt.setSendUserName(user.getRealName());
                    imMessageExt.setSendUserHeader(user.getAvatarUrl());
                }
                intent.putExtra("messageExt", imMessageExt);
                startActivity(intent);
            }
        }
    }

    public class JavaScriptInterface {

        private Context context;

        public JavaScriptInterface(Context context) {
            this.context = context;
        }

        /**
         * 点击图片触发的事件
         */
        @JavascriptInterface
        public void openImage(String url, String url2) {
            String imageUrlStrings[] = url.split(",");
            ArrayList<String> imageUrls = new ArrayList<>();
            for (String pic : imageUrlStrings) {
                imageUrls.add(pic);
            }
            int index = 0;
            for (int i = 0; i < imageUrls.size(); i++) {
                if (url2.equals(imageUrls.get(i))) {
                    index = i;
                }
            }
            OpenPreviewUtil.openPreviewPicActivity(mCxt, imageUrls, index);
        }
    }

    private void initWebVideoView() {
        mWebView = findViewById(R.id.webview);
        final WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 允许访问 content URL
        webSettings.setAllowContentAccess(true);
        // 下面两个任意一个，可以让页面支持双击缩放
        webSettings.setLoadWithOverviewMode(true);
        // Wide viewport with overview mode fits wide pages to the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(false);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Of the two setCacheMode calls just above, the later one, LOAD_DEFAULT, is the one in
        // effect.
        webSettings.setLoadsImagesAutomatically(true);

        // setUpWebViewDefaults installs its own WebViewClient, so it must run before
        // MyWebViewClient is set on the next lines; running it afterwards would replace
        // MyWebViewClient.
        setUpWebViewDefaults(mWebView);
        mWebView.setWebChromeClient(new mMyWebChromeClient());
        mWebView.setWebViewClient(new MyWebViewClient());
        // Exposes the bridge to page scripts as window.android. Its methods are called on a
        // WebView background thread, not the UI thread, so the ones that touch views or the
        // WebView post with runOnUiThread.
        mWebView.addJavascriptInterface(new JsToActivity(), "android");
    }

    private void initData() {
        // Loads the timestamped mUrl. onPageStarted shows the loader, and onPageFinished hides it
        // and offers the token.
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack: {
                // Back steps through the WebView history while there is any. Only at the first
                // page does it finish, setting result 133 with type 2 after a successful publish.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    if (invitationPublishSuccessfully == 1) {
                        Intent intent = getIntent();
                        intent.putExtra("type", 2);
                        setResult(133, intent);
                    }
                    finish();
                }
                break;
            }
            case R.id.ivSetting: {
                break;
            }
            case R.id.tvFunction: {//分享
                // Parses mShareType, so it relies on shareSet having stored an integer string
                // before the share text was made visible.
                showShareDialog(Integer.parseInt(mShareType), mShareUrl, mShareTitle);
                break;
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is handled here. URLs containing bikan: are dropped and all others
            // load in this WebView. Returning true stops the default handling, so no link is
            // handed to another app from this point.
            if (!url.contains("bikan:")) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The loading message is shown at each page start and closed in onPageFinished.
            showLoad("加载中...");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            closeLoadMsg();
            String titleStr = view.getTitle();
            // The page title fills tvTitle only when the title is still empty, meaning no title
            // extra was given, so a caller's title takes priority.
            if (!TextUtils.isEmpty(titleStr) && StringUtil.isEmpty(tvTitle.getText().toString())) {
                tvTitle.setText(titleStr);
            }
            // The token is offered after every finished page, subject to the same-origin check in
            // getUserToken.
            getUserToken();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    /*
     * 点击图片显示大图
     * */
    private void clickImage() {
        mWebView.loadUrl(
                "javascript:(function(){" +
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
                        "    {" +
                        "          window.imagelistner.openImage(imgUrl,this.src);" +
                        "    }" +
                        "}" +
                        "}" +
                        "})()");
    }

    private void addImageClickListner() {
        // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
        mWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "    objs[i].onclick=function()  " +
                "    {" +
                "          window.imagelistner.openImage(this.src);" +
                "      }  " +
                "}" +
                "})()");

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setUpWebViewDefaults(WebView webView) {
        WebSettings settings = webView.getSettings();
        // Enable Javascript
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Use WideViewport and Zoom out if there is no viewport defined
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);//音频自动播放
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            // Hide the zoom controls for HONEYCOMB+
            settings.setDisplayZoomControls(false);
        }
        // Enable remote debugging via chrome://inspect
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // We set the WebViewClient to ensure links are consumed by the WebView rather
        // than passed to a browser if it can
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                mWebView.setInitialScale((int) (oldScale - newScale - 0.5f));
            }
        });
    }

    /*
     * 让html图片在webview中适配，不需要用户去双击或手动缩放
     * */
    private void imgReset() {
        mWebView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++)  {var img = objs[i];       img.style.max-width = '100%'; img.style.height = 'auto';  }})()");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks back through the WebView history. At the start of the history
        // it finishes the same way as the back icon, setting 133 with type 2 after a publish.
        if (mWebView.canGoBack()) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                mWebView.goBack();
                return true;
            }
        }
        // Keys other than back go straight to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (invitationPublishSuccessfully == 1) {
            Intent intent = getIntent();
            intent.putExtra("type", 2);
            setResult(133, intent);
        }
        finish();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Asks the page to run delCache before super.onDestroy, so the script is loaded while the
        // activity is still being torn down.
        delCache();
        super.onDestroy();
    }
}
