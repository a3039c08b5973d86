/*
 * Shows the detail of one policy or news item, identified by an id and a type taken from the
 * launching intent or a deep-link URI. onCreate reads those values, sets up the WebView, then
 * posts them to the policy detail endpoint; the returned bean fills the header, the HTML body and
 * the attachment list. The bean, kept in mPolicyBean, is shared by the top-right popup for
 * collecting and sharing, which opens only once the bean has loaded. Type 1600 is treated as a
 * policy (collect allowed, share type 13) and any other type as news (share type 14). After each
 * page load, injected JavaScript resizes images and routes taps back to JavaScriptInterface for a
 * picture preview.
 */
package com.britetia.activity.policy;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhouwei.library.CustomPopWindow;
import com.makeramen.roundedimageview.RoundedImageView;
import com.britetia.Aspect.FastClickBlock;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.AttachmentsBean;
import com.britetia.bean.ChanceCollectsBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.HttpUtil;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.FileUtils;
import com.britetia.utils.GsonTools;
import com.britetia.utils.HtmlFormat;
import com.britetia.utils.OpenPreviewUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.SharePublishDialog;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class PolicyDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null until loadData succeeds. handleLogic and the share actions read it, which is why
     * onClick opens the popup only when it is set.
     */
    ChanceCollectsBean mPolicyBean;
    private ListView mListView;
    private CommonAdapter mFileAdapter;

    private CustomPopWindow mCustomPopWindow;
    private TextView tvTopic, tvOrgName, tvTime, tvContent;
    private RoundedImageView cpLogo;
    private LinearLayout llSharePolicy,llShareNews;



    private Context mCxt = this;
    //通用
    private String mTitle;
    private ImageView ivSet;
    private List<AttachmentsBean> mFileList = new ArrayList<>();
    private String mId = "";
    /**
     * The initializer is overwritten in initView. A missing type extra becomes 0, which every
     * branch treats as news, not policy.
     */
    private int mType = 1600;
    private WebView mWebView;
    /**
     * These four fields are set while mMyWebChromeClient shows a page element full screen; the
     * saved orientation and system UI flags are restored when it is hidden.
     */
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private int mOriginalOrientation;
    private int mOriginalSystemUiVisibility;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: initView reads the id and type and binds the views, initWebVideoView
        // needs mWebView, and loadData sends the id and type.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_policy_detail);
        initView();
        initWebVideoView();
        loadData();
    }

    private void initView() {
        // A deep-link URI overrides the extras: its id and type query values are copied into the
        // intent, so the reads below work the same for both entry paths. The type query must be
        // numeric, since Integer.parseInt throws otherwise.
        if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            getIntent().putExtra("id", uri.getQueryParameter("id"));
            getIntent().putExtra("type", Integer.parseInt(uri.getQueryParameter("type")));
        }
        mType = getIntent().getIntExtra("type", 0);
        mId = getIntent().getStringExtra("id");

        View rootBack = findViewById(R.id.llBack);
        rootBack.setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tvTitle);
        // The title depends on mType, so it is set only after mType has been read.
        setTetile();
        tvTitle.setText(mTitle);
        ivSet = findViewById(R.id.ivSet);
        ivSet.setVisibility(View.VISIBLE);
        ivSet.setOnClickListener(this);
        mListView = findViewById(R.id.lvFileList);
        tvTopic = findViewById(R.id.tvTopic);
        cpLogo = findViewById(R.id.cpLogo);
        tvOrgName = findViewById(R.id.tvOrgName);
        tvTime = findViewById(R.id.tvTime);
        tvContent = findViewById(R.id.tvContent);
        mWebView = findViewById(R.id.atv_detail);
        llSharePolicy = findViewById(R.id.llSharePolicy);
        llShareNews = findViewById(R.id.llShareNews);
    }

    private void initWebVideoView() {
        WebSettings settings = mWebView.getSettings();
        // JavaScript must be on for the injected image scripts and for the interface registered
        // below.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowContentAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        setUpWebViewDefaults(mWebView);
        mWebView.setWebChromeClient(new mMyWebChromeClient());
        mWebView.setWebViewClient(new MyWebViewClient());
        // The name must match window.imagelistner in the injected scripts.
        mWebView.addJavascriptInterface(new JavaScriptInterface(this), "imagelistner");
    }

    private void loadData() {
        // The request body is {id, type}. A put failure is only printed, and the request is still
        // sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", mId);
            jsonObject.put("type", mType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading indicator is closed on both success and failure, so it does not stay up
        // after a reply.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getPolicyListDetail();
            http.paramsJson = jsonObject;
            http.success(response -> {
                closeLoad();
                // Parses the data field of the response into the bean; refreshLayout then fills
                // every view from it.
                mPolicyBean = GsonTools.getInstance().changeGsonToBean(response, "data", ChanceCollectsBean.class);
                refreshLayout();
                return null;
            });
            // On failure the bean stays null, so the screen stays empty and the more button does
            // nothing.
            http.fail(error -> {
                closeLoad();
                return null;
            });
            // Each lambda returns null because the Kotlin function types it implements expect a
            // return value.
            return null;
        });
    }

    private void refreshLayout(){
        setTetile();
        tvTopic.setText(mPolicyBean.getTitle());
        tvOrgName.setText(mPolicyBean.getOrgName());
        // Reformats the creation date from the full year-to-second pattern to month, day, hour and
        // minute, dropping the year and the seconds.
        tvTime.setText(DateUtils.str2Str(mPolicyBean.getCreatedDateStr(), "yyyy年MM月dd日 HH:mm:ss", "M月d日 HH:mm"));
        GlobalKt.showImg(mPolicyBean.getOrgUrl(), cpLogo);
        // The body is loaded as a string with no base URL after HtmlFormat rewrites it;
        // onPageFinished then runs the image scripts on it.
        mWebView.loadDataWithBaseURL(null, HtmlFormat.getNewContent(mPolicyBean.getContent()), "text/html", "UTF-8", null);
        getPutInData(mPolicyBean.getAttachments());
    }

    @Override
    @FastClickBlock
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.ivSet:
                // The popup reads mPolicyBean, so it is not shown until the detail has loaded.
                if (mPolicyBean != null) {
                    showPopTopWithDarkBg(ivSet);
                }
                break;
        }
    }

    private void showPopTopWithDarkBg(View v) {
        // handleLogic fills the inflated content before the window is built, so the texts and
        // listeners are ready when it appears. It drops down from the anchor, shifted 10 px right
        // and 20 px up, with the background dimmed to 0.7.
        View contentView = LayoutInflater.from(mCxt).inflate(R.layout.layout_popup_opportunity_more, null);
        // 处理popWindow 显示内容
        handleLogic(contentView);
        // 创建并显示popWindow
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(mCxt)
                .setView(contentView)
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setOnDissmissListener(() -> Log.e("TAG", "onDismiss"))
                .create()
                .showAsDropDown(v, 10, -20);
    }

    private void handleLogic(View contentView) {
        TextView tv_collect_pop = contentView.findViewById(R.id.tv_1);
        TextView tv_share_pop = contentView.findViewById(R.id.tv_2);
        View lineView = contentView.findViewById(R.id.line_pop1);
        lineView.setVisibility(View.VISIBLE);
        tv_share_pop.setVisibility(View.VISIBLE);
        // The text is chosen from the current flag each time the popup opens, so a toggle made
        // earlier shows here, because the success callbacks update the bean.
        if (mPolicyBean.getIsCollection().equals("1")) {
            tv_collect_pop.setText("移除收藏");
        } else {
            tv_collect_pop.setText("收藏");
        }
        tv_share_pop.setText("分享");
        // Only policy items (1600) can be collected. For news, the collect row and its divider are
        // hidden, leaving only share.
        if (mType == 1600) {
            lineView.setVisibility(View.VISIBLE);
            tv_collect_pop.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
            tv_collect_pop.setVisibility(View.GONE);
        }
        // Closes the popup first, then returns without a request if the bean has no id. The local
        // flag changes only on success, so a failed call leaves the next popup text unchanged.
        tv_collect_pop.setOnClickListener(v -> {
            if (mCustomPopWindow != null) {
                mCustomPopWindow.dissmiss();
                if (StringUtil.isEmpty(mPolicyBean.getId())) {
                    return;
                }
                if (mPolicyBean.getIsCollection().equals("1")) {
                    showLoad();
                    HttpUtil.removeCollections(mPolicyBean.getId(), 10, new HttpUtil.OnLoadDataListener() {
                        @Override
                        public void success() {
                            GlobalKt.showToast("移除收藏成功");
                            mPolicyBean.setIsCollection("0");
                            closeLoad();
                        }

                        @Override
                        public void fail() {
                            closeLoad();
                        }
                    });
                } else {
                    showLoad();
                    HttpUtil.addCollections(mPolicyBean.getId(), 10, new HttpUtil.OnLoadDataListener() {
                        @Override
                        public void success() {
                            closeLoad();
                            GlobalKt.showToast("收藏成功");
                            mPolicyBean.setIsCollection("1");
                        }

                        @Override
                        public void fail() {
                            closeLoad();
                        }
                    });
                }
            }
        });
        tv_share_pop.setOnClickListener(v -> {
            if (mCustomPopWindow != null) {
                mCustomPopWindow.dissmiss();
            }
            // Builds the shared web page link. For example, a policy with id 5 from org 7 gives
            // base?id=5&orgid=7&type=1600.
            String h5Url = Url.INSTANCE.getAtvWebPageUrl() + "?id=" + mPolicyBean.getId() + "&orgid=" + mPolicyBean.getOrgId() + "&type=" + mType;
            // The share type is 13 for a policy and 14 for news; showShareDialog also uses it to
            // pick the view to snapshot.
            showShareDialog(mType == 1600 ? 13 : 14, h5Url, mPolicyBean.getTitle());
        });
    }

    /**
     * Picks between the two title strings: the first for type 1600, the second for any other type.
     */
    private void setTetile() {
        if (mType == 1600) {
            mTitle = "政策详情";
        } else {
            mTitle = "政府要闻";
        }
    }


    /**
     * Builds a new adapter over the bean's attachment list on each call. Each row shows the file
     * name and gets its own download listener bound to that row's item.
     */
    private void getPutInData(List<AttachmentsBean> fileList) {
        mFileAdapter = new CommonAdapter<AttachmentsBean>(this, R.layout.item_putit_data_file, fileList) {
            @Override
            protected void convert(ViewHolder holder, AttachmentsBean item, int position) {
                TextView tvFileName = holder.getView(R.id.tvFileName);
                TextView tvDownFile = holder.getView(R.id.tvDownFile);
                tvFileName.setText(item.getName());
                tvDownFile.setOnClickListener(new AttachmentDownloadClickListener(PolicyDetailActivity.this, item));
            }
        };
        mListView.setAdapter(mFileAdapter);
        mFileAdapter.notifyDataSetChanged();
    }

    private void showShareDialog(int shareType, String h5Url, String title) {
        // Records the share on the server each time the dialog opens, before any target is chosen;
        // the reply is ignored.
        addMessageShare();
        SharePublishDialog dialog = new SharePublishDialog(this);
        // The view used as the share image: the policy layout for 13, the news layout for any
        // other value.
        View shareView = shareType == 13 ? llSharePolicy:llShareNews;
        // The link targets pass h5Url, the title, a fixed subtitle and shareView to the GlobalKt
        // share helpers.
        dialog.setOnShareWxCallBack(() -> {
            GlobalKt.shareWebPageWx(mCxt,shareView, h5Url, title,
                    "更多精彩内容，尽在一起来往");
        });
        dialog.setOnShareYqlwCallBack(() -> {
            // This target takes a screenshot of shareView, saves it to a file and passes the file
            // path, with the bean id and title, to the org friend list screen.
            String imagePath = FileUtils.getFile(AppCommonUtil.initScreenshot(shareView)).getAbsolutePath();
            ActivityUtil.toOrgFriendListActivity(this, shareType, mPolicyBean.getId(), title, "", "",imagePath);
        });
        dialog.setOnShareCircleCallBack(() -> {
            GlobalKt.shareWebPage(mCxt,shareView, h5Url, title,
                    "更多精彩内容，尽在一起来往");
        });
        dialog.setOnShareWeWorkCallBack(new SharePublishDialog.OnShareWeWorkCallBack() {
            @Override
            public void shareCallBack() {
                GlobalKt.shareWWMediaLink(mCxt,shareView, h5Url, title,
                        "更多精彩内容，尽在一起来往");
            }
        });
        dialog.setOnShareDDCallBack(new SharePublishDialog.OnShareDDCallBack() {
            @Override
            public void shareCallBack() {
                GlobalKt.shareWebPageDD(mCxt,shareView, h5Url, title,
                        "更多精彩内容，尽在一起来往");
            }
        });
        dialog.show();
    }

    private void addMessageShare() {
        JSONObject jsonData = new JSONObject();
        try {
            // messageId is the id from the intent, not the id in the loaded bean.
            jsonData.put("messageId", mId);
            jsonData.put("sourceType", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Fire-and-forget: no loading indicator is shown, and both callbacks do nothing.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAddMessageShare();
            http.paramsJson = jsonData;
            http.success(response -> {
                return null;
            });
            http.fail(error -> {
                return null;
            });
            return null;
        });
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setUpWebViewDefaults(WebView webView) {
        // Runs after initWebVideoView's own settings and adds DOM storage, built-in zoom with
        // hidden controls, and video playback without a user gesture.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote WebView debugging is on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                mWebView.setInitialScale((int) (oldScale - newScale - 0.5f));
            }
        });
    }

    // js通信接口
    public class JavaScriptInterface {

        private Context context;

        public JavaScriptInterface(Context context) {
            this.context = context;
        }

        /**
         * Called from page JavaScript with a comma-separated list of image URLs and the tapped
         * one. For the list a,b,c, with a trailing comma, and img b, split drops the trailing
         * empty entry and index becomes 1. If img is not in the list, index stays 0; with
         * duplicates the last match wins, because the loop does not break.
         */
        @JavascriptInterface
        public void openImage(String imgList, String img) {
            String[] imgTpeList = imgList.split(",");
            ArrayList<String> list = new ArrayList<>();
            for (String imageTp : imgTpeList) {
                list.add(imageTp);
            }
            int index = 0;
            for (int j = 0; j < list.size(); j++) {
                if (img.equals(list.get(j))) {
                    index = j;
                }
            }
            // Opens the preview screen on the whole list, starting at the tapped image.
            OpenPreviewUtil.openPreviewPicActivity(PolicyDetailActivity.this, list, index);
        }
    }

    public class mMyWebChromeClient extends WebChromeClient {
        @Override
        public Bitmap getDefaultVideoPoster() {
            // Supplies the app launcher icon as the poster shown before a video plays.
            return BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second full-screen request first hides the current one, so that view's callback is
            // told it was closed.
            if (mCustomView != null) {
                onHideCustomView();
            }
            mCustomView = view;
            // The current system UI flags and orientation are saved here and restored in
            // onHideCustomView.
            mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            mOriginalOrientation = getRequestedOrientation();
            mCustomViewCallback = callback;
            ((FrameLayout) getWindow().getDecorView()).addView(mCustomView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            AppCommonUtil.setFullScreen(PolicyDetailActivity.this);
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

        @Override
        public View getVideoLoadingProgressView() {
            return super.getVideoLoadingProgressView();
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Because it always returns true, the WebView never navigates by itself. Only http or
            // https URLs without bikan: are loaded here; any other link, such as a tel: URL, is
            // ignored.
            if (!url.contains("bikan:") && isWebUrl(url)) {
                view.loadUrl(url); //在当前的webview中跳转到新的url
            }
            return true;
        }

        private boolean isWebUrl(String url) {
            // The scheme is compared without regard to case, and a URL with no scheme counts as
            // not a web URL.
            String scheme = Uri.parse(url).getScheme();
            return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Both scripts run after the page has finished, so the img elements exist; each call
            // is a javascript: URL run in the current page.
            imgReset();//重置webview中img标签的图片大小
            clickImage();
        }
    }

    // 对图片进行重置大小，宽度就是手机屏幕宽度，高度根据宽度比便自动缩放
    private void imgReset() {
        // Run from onPageFinished as a javascript: URL, so it changes the current page in place
        // without reloading it.
        mWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];" +
                "       img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }

    // 监听图片
    private void addImageClickListner() {
        // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去
        mWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{"
                + "    objs[i].onclick=function()  " +
                "    {  " +
                "        window.imagelistner.openImage(this.src);  " +
                "    }  " +
                "}" +
                "})()");
    }

    /**
     * Collects the src of each image that is wider than 80 pixels and whose src contains none of
     * the filter entries into one comma-separated string ending in a comma. All handlers share
     * that one variable, so a tap, which comes after the loop, passes the full list and the tapped
     * src to openImage. Filtered or small images get no handler.
     */
    private void clickImage() {
        // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去
        mWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "var imgUrl = \"\";" +
                "var filter = [\"img//EventHead.png\",\"img//kong.png\",\"hdtz//button.png\"];" +
                "var isShow = true;" +
                "for(var i=0;i<objs.length;i++){" +
                "isShow = true;" +
                "for(var j=0;j<filter.length;j++){" +
                "if(objs[i].src.indexOf(filter[j])>=0) {" +
                "isShow = false; " +
                "break;" +
                "}" +
                "}" +
                "if(isShow && objs[i].width>80){" +
                "imgUrl += objs[i].src + ',';" +
                "isShow = true;" +
                "    objs[i].onclick=function()  " +
                "    {  " +
                "        window.imagelistner.openImage(imgUrl,this.src);" +
                "    }" +
                "}" +
                "}" +
                "})()");

    }
}
