/*
 * Shows a rich-text HTML block, passed in through the fragment arguments, inside a WebView, or
 * shows an empty placeholder when the text is empty, and lets admins edit and save it.
 * onViewCreated reads the arguments and calls showWebInfo, which configures the WebView and loads
 * the HTML. After each page finishes, injected scripts shrink images to the screen width and hook
 * image taps to the openImage bridge, which opens a preview. Admins tap the update button, whose
 * listener starts the editor with the current text; onActivityResult passes the edited text to
 * updateLeagueInfoHtml, which posts it and, on success, stores it in rule and reloads the view.
 * The WebChromeClient moves fullscreen video into the window's decor view and restores orientation
 * and system UI flags when it ends.
 */
package com.britetia.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.HtmlFormat;
import com.britetia.utils.OpenPreviewUtil;
import com.britetia.utils.StringUtil;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GovShIntroZcFragment extends BaseFragment {

    private ScrollView dataView;
    private LinearLayout empty_view;
    private WebView webView;
    private boolean isAdmin;
    private LinearLayout llUpdate;
    private String title;
    private TextView tvUpdate;
    /**
     * Package-private so UpdateClickListener can read it and pass the current text to the editor;
     * it is replaced with the saved text only after a successful update.
     */
    String rule = "";
    private String orgId;
    /**
     * Kept from onViewCreated so the update success callback can call showWebInfo again.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gov_shintro_zc, container, false);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // getArguments is used without a null check, so the fragment must be created with a
        // Bundle; missing string keys leave rule, title or orgId null.
        Bundle bundle = getArguments();
        rule = bundle.getString("rule");
        isAdmin = bundle.getBoolean("isAdmin");
        title = bundle.getString("title");
        orgId = bundle.getString("orgId");
        dataView = (ScrollView) view.findViewById(R.id.dataView);
        empty_view = (LinearLayout) view.findViewById(R.id.empty_view);
        llUpdate = (LinearLayout) view.findViewById(R.id.llUpdate);
        tvUpdate = (TextView) view.findViewById(R.id.tvUpdate);
        webView = (WebView) view.findViewById(R.id.webView);
        showWebInfo(view);
        // Only admins see the update row; its listener opens the editor, whose result comes back
        // through onActivityResult.
        if (isAdmin) {
            llUpdate.setVisibility(View.VISIBLE);
            tvUpdate.setOnClickListener(new UpdateClickListener(this));
        } else {
            llUpdate.setVisibility(View.GONE);
        }

    }

    private void showWebInfo(@NotNull View view) {
        // With an empty rule the scroll container is hidden, the placeholder is shown, and the
        // WebView is neither configured nor loaded.
        if (StringUtil.isEmpty(rule)) {
            empty_view.setVisibility(View.VISIBLE);
            dataView.setVisibility(View.GONE);
        } else {
            empty_view.setVisibility(View.GONE);
            dataView.setVisibility(View.VISIBLE);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);// 处理flash插件
            webSettings.setAllowContentAccess(true);
            webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
            webSettings.setUseWideViewPort(true);
            webSettings.setDisplayZoomControls(false);// 隐藏缩放按钮
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setCacheMode(
                    WebSettings.LOAD_DEFAULT); //根据cache-control获取数据。
            webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
            // Applies the shared defaults (zoom, DOM storage, debugging) and installs its own
            // WebViewClient, so it must run before setWebViewClient below, which leaves
            // MyWebViewClient in place.
            setUpWebViewDefaults(webView);
            webView.setWebChromeClient(new mMyWebChromeClient());
            webView.setWebViewClient(new MyWebViewClient());
            // The name imagelistner must match window.imagelistner in the scripts injected by
            // clickImage; the bridge is added again each time showWebInfo reloads after a save.
            webView.addJavascriptInterface(new JavaScriptInterface(getContext()), "imagelistner");
            // Loads the text after HtmlFormat.getNewContent rewrites it, with no base URL or
            // history URL; MyWebViewClient.onPageFinished then injects the image scripts.
            webView.loadDataWithBaseURL(null, HtmlFormat.getNewContent(rule),"text/html", "UTF-8",null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked: a result of 115 with a non-null intent carries the
        // edited text under strInfo, the same key UpdateClickListener uses to send the current
        // text.
        if (resultCode == 115 && data != null) {
            updateLeagueInfoHtml(data.getStringExtra("strInfo"));
        }
    }

    private void updateLeagueInfoHtml(final String strInfo) {
        // Request body for the update endpoint: id from orgId, fieldName from title, and
        // fieldValue holding the edited text.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.put("id", orgId);
            jsonObject.put("fieldName", title);
            jsonObject.put("fieldValue", strInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            GlobalKt.showToast(e.getMessage());
        }
        // The loading indicator is closed in both the success and the fail callback.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUpdateLeagueInfo();
            http.paramsJson = jsonObject;
            http.success(s -> {
                closeLoad();
                GlobalKt.showToast("保存成功");
                // rule changes only after the server accepts the text, so a failed save leaves
                // both the displayed content and the editor's starting text as they were.
                rule = strInfo;
                showWebInfo(view);
                return null;
            });
            http.fail(s -> {
                GlobalKt.showToast(s);
                closeLoad();
                return null;
            });
            return null;
        });
    }

    /**
     * State for fullscreen video: the view the WebView hands over, its callback, and the
     * orientation and system UI flags saved before going fullscreen so onHideCustomView can put
     * them back.
     */
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private int mOriginalOrientation;
    private int mOriginalSystemUiVisibility;
    public class mMyWebChromeClient extends WebChromeClient {
        @Override
        public Bitmap getDefaultVideoPoster() {
            // The launcher icon is the poster shown for videos before playback.
            return BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // If a custom view is already showing, it is hidden first, so the saved orientation
            // and flags come from the normal window and not from the fullscreen state.
            if (mCustomView != null) {
                onHideCustomView();
            }
            mCustomView = view;
            // Saved before setFullScreen and setRequestedOrientation change them.
            mOriginalSystemUiVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
            mOriginalOrientation = getActivity().getRequestedOrientation();
            mCustomViewCallback = callback;
            FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView();
            decorView.addView(mCustomView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            AppCommonUtil.setFullScreen(getActivity());
            // Orientation stays locked to portrait while the video is fullscreen.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @Override
        public void onHideCustomView() {
            FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView();
            decorView.removeView(mCustomView);
            mCustomView = null;
            decorView.setSystemUiVisibility(mOriginalSystemUiVisibility);
            getActivity().setRequestedOrientation(mOriginalOrientation);
            // Uses the callback stored by onShowCustomView, so it relies on a show having come
            // first; after notifying the WebView that the view is gone, the callback is cleared.
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
        }

        @Override
        public View getVideoLoadingProgressView() {
            return super.getVideoLoadingProgressView();
        }
    }

    public class JavaScriptInterface {
        private Context context;

        public JavaScriptInterface(Context context) {
            this.context = context;
        }

        /**
         * 点击大图监听事件
         *
         * @param img       所有图片地址
         * @param whichImg  具体点击是某一张图片地址
         */
        @JavascriptInterface//一定要加@JavascriptInterface这个注解，不然接法就报错了
        public void openImage(String img, String whichImg) {
            //split合成数组res[]
            String res[] = img.split(",");
            //定义初始值
            int currentPosition = 0;
            //定义一个字符串链表
            ArrayList<String> list = new ArrayList<>();
            //把上面的数组遍历进去
            for (String s : res) {
                list.add(s);
            }
            // Example: img "a.png,b.png,c.png," splits into three entries because String.split
            // drops the trailing empty string, and whichImg "b.png" gives currentPosition 1. The
            // loop does not break, so a URL that appears twice takes its last index, and a URL not
            // in the list leaves position 0.
            int listCount = list.size();
            for (int i = 0; i < listCount; i++) {
                if (whichImg.equals(list.get(i))) {
                    currentPosition = i;
                }
            }
            // Opens the preview on the host activity with every URL, starting at currentPosition.
            OpenPreviewUtil.openPreviewPicActivity(getActivity(), list, currentPosition);
        }
    }

    @TargetApi(11)
    private void setUpWebViewDefaults(WebView webView) {
        WebSettings webSettings = webView.getSettings();

        // Enable Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);// 视图至少和父类一样宽度。用于完全加载网页详细信息
        webSettings.setLoadWithOverviewMode(true);  //缩放至屏幕的大小
        webSettings.setBuiltInZoomControls(true);  //设置内置的缩放控件

        // Enable pinch to zoom without the zoom buttons
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            // Hide the zoom controls for HONEYCOMB+
            webSettings.setDisplayZoomControls(false);
        }

        // Enable remote debugging via chrome://inspect
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This static switch affects every WebView in the process, not only this one.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webSettings.setDomStorageEnabled(true);
        // Lets media start playing without a user tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                final float precision = 0.5F;
                webView.setInitialScale((int) (oldScale - newScale - precision));
            }
        });
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is intercepted because the method returns true. URLs containing http and
            // not bikan: open in the H5 activity, and all others are dropped without navigating.
            if (!url.contains("bikan:") && url != null && url.contains("http")) {
                ActivityUtil.toH5WebActivity(getContext(), url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after load so the img elements exist. imgReset goes first, so the width test in
            // clickImage sees widths already capped to the page.
            imgReset();
            clickImage();

        }
    }

    //使大图自适应手机屏幕
    private void imgReset() {
        // Caps each image at the page width and keeps its aspect ratio by setting height to auto.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); "
                +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i]; "

                + "      img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }

    //js通信接口
    private void addImageClickListner() {
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); "
                +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "    objs[i].onclick=function()  " +
                "    {  " +
                "          window.imagelistner.openImage(this.src);  " +//通过js代码找到标签为img的代码块，设置点击的监听方法与本地的openImage方法进行连接
                "    }  " +
                "}" +
                "})()");
    }



    private void clickImage() {
        // Collects the src of each image that matches none of the filter paths and is wider than
        // 80 pixels into imgUrl, comma-separated with a trailing comma, and gives only those
        // images a click handler. The handler reads imgUrl when tapped, after the loop has
        // finished, so each tap sends the full list, including images further down the page, along
        // with its own src. Example: qualifying images a, b and c give "a,b,c,", and tapping b
        // calls openImage("a,b,c,", b).
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); "

                + "var imgUrl = \"\";" +
                "var filter = [\"img//EventHead.png\",\"img//kong.png\",\"hdtz//button.png\"];" +
                "var isShow = true;" +
                "for(var i=0;i<objs.length;i++){" +
                "isShow = true;" +
                "for(var j=0;j<filter.length;j++){" +
                "if(objs[i].src.indexOf(filter[j])>=0) {isShow = false; break;}}" +
                "if(isShow && objs[i].width>80){" +
                "imgUrl += objs[i].src + ',';" +
                "isShow = true;" +

                "    objs[i].onclick=function()  " +
                "    {  " +
                "          window.imagelistner.openImage(imgUrl,this.src);  " +//通过js代码找到标签为img的代码块，设置点击的监听方法与本地的openImage方法进行连接
                "    }  " +
                "}"
                + "}" +

                "})()");
    }

}
