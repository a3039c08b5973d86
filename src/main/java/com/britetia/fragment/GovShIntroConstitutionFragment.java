/*
 * Shows an organization's rule text as an HTML page in a WebView, along with its telephone, fax,
 * mail and address rows, all read from the fragment arguments. Admins get two editors, launched
 * for a result: returned rule HTML or contact fields are posted to the server, and only a success
 * callback writes them back into rule or commerceIntroduceBean and re-renders. After each page
 * load, injected JavaScript shrinks images to the page width and routes image taps through the
 * "imagelistner" bridge to a picture preview. A WebChromeClient swaps fullscreen video into the
 * window's decor view and later puts back the saved system UI flags and orientation.
 */
package com.britetia.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.OrgMemberListActivity;
import com.britetia.activity.RichText.RichTextActivity;
import com.britetia.activity.user.SetContentActivity;
import com.britetia.bean.CommerceIntroduceBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.Http;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.HtmlFormat;
import com.britetia.utils.OpenPreviewUtil;
import com.britetia.utils.StringUtil;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class GovShIntroConstitutionFragment extends BaseFragment {

    private ScrollView dataView;
    private WebView webView;
    private LinearLayout empty_view;
    private View mCustomView;
    private int mOriginalOrientation;
    private int mOriginalSystemUiVisibility;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Organization id, sent as "id" in both update requests and passed on to the member list.
     */
    String orgId = "";
    /**
     * HTML of the rule text; an empty value shows empty_view instead of the WebView.
     */
    String rule = "";


    private boolean isAdmin;
    private LinearLayout llUpdate;
    private TextView tvUpdate;
    private TextView tvSetContent;

    /**
     * Used as the server's "fieldName", so it names the organization field that the rule text is
     * stored in.
     */
    private String title;
    /**
     * Root view, kept so the network success callbacks can re-render without a view argument of
     * their own.
     */
    private View view;
    CommerceIntroduceBean commerceIntroduceBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gov_shintro_constitution, container, false);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view=view;
        // Arguments are read before initContent and showWebInfo because both depend on rule and
        // commerceIntroduceBean.
        rule = getArguments().getString("rule");
        isAdmin = getArguments().getBoolean("isAdmin");
        title = getArguments().getString("title");
        orgId = getArguments().getString("orgId");


        commerceIntroduceBean = (CommerceIntroduceBean) getArguments().getSerializable("commerceIntroduceBean");

        dataView = view.findViewById(R.id.dataView);
        empty_view = view.findViewById(R.id.empty_view);
        llUpdate = view.findViewById(R.id.llUpdate);
        tvUpdate = view.findViewById(R.id.tvUpdate);
        tvSetContent = view.findViewById(R.id.tvSetContent);
        webView = view.findViewById(R.id.webView);
        initContent(view);
        showWebInfo(view);
        if (isAdmin) {
            llUpdate.setVisibility(View.VISIBLE);
            tvUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), RichTextActivity.class);
                    intent.putExtra("strInfo", rule);
                    // Request code 115 marks the rule editor; its returned "strInfo" extra is
                    // handled in onActivityResult.
                    startActivityForResult(intent, 115);
                }
            });
            tvSetContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), SetContentActivity.class);
                    // Prefills the contact editor from the bean, so it opens on the values
                    // currently shown.
                    intent.putExtra("telephone",commerceIntroduceBean.getTelephone());
                    intent.putExtra("fax",commerceIntroduceBean.getFax());
                    intent.putExtra("mail",commerceIntroduceBean.getMail());
                    intent.putExtra("address",commerceIntroduceBean.getAddress());
                    startActivityForResult(intent, 120);
                }
            });
        } else {
            llUpdate.setVisibility(View.GONE);
        }
    }

    private void showWebInfo(@NotNull View view){
        if (StringUtil.isEmpty(rule)) {
            empty_view.setVisibility(View.VISIBLE);
             dataView.setVisibility(View.GONE);
        } else {
            empty_view.setVisibility(View.GONE);
            dataView.setVisibility(View.VISIBLE);

            WebSettings settings = webView.getSettings();
            //支持javascript
            settings.setJavaScriptEnabled(true);
            //支持js打开新窗口
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
            settings.setLoadWithOverviewMode(true);//适应屏幕
            //自适应屏幕
            settings.setUseWideViewPort(true); // 设置此属性，可任意比例缩放
            // 隐藏原生的缩放控件
            settings.setDisplayZoomControls(false);

            // Only the last setCacheMode call stays in effect, so pages load with the default
            // cache mode.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存,只从网络获取数据.
            settings.setCacheMode(WebSettings.LOAD_DEFAULT); // 默认缓存模式
            settings.setLoadsImagesAutomatically(true);//支持自动加载图片

            // MyWebViewClient is set after this call, so it replaces the client installed inside
            // setUpWebViewDefaults.
            setUpWebViewDefaults(webView);
            webView.setWebChromeClient(new mMyWebChromeClient());
            webView.setWebViewClient(new MyWebViewClient());
            // The name "imagelistner" must match window.imagelistner in the scripts that
            // clickImage and addImageClickListner inject.
            webView.addJavascriptInterface(new JavaScriptInterface(getContext()), "imagelistner");

            //加载网页
            webView.loadDataWithBaseURL(null, HtmlFormat.getNewContent(rule), "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Branches on the result code being 115 or 120, the same numbers used as request codes
        // when the editors were launched; a null data intent is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 内容网络修改
         */
        if (resultCode == 115 && data != null) {
            updateLeagueInfoHtml(data.getStringExtra("strInfo"));
        }else if (resultCode == 120 && data != null){
            // These fields hold the edited contact values until updateContent's success callback
            // copies them into the bean.
            telephone = data.getStringExtra("telephone");
            fax = data.getStringExtra("fax");
            mail = data.getStringExtra("mail");
            address = data.getStringExtra("address");
            updateContent();

        }
    }

    /**
     * 修改商务信息
     *
     * @param strInfo
     */
    private void updateLeagueInfoHtml(String strInfo) {
        // If a put throws, a toast shows the message but the request is still sent with whatever
        // fields were added.
        JSONObject body = new JSONObject();
        try {
            body.put("id", orgId);
            body.put("fieldName", title);
            body.put("fieldValue", strInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            GlobalKt.showToast(e.getMessage());
        }

        showLoad();
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getUpdateLeagueInfo();
                http.paramsJson = body;
                http.success(new Function1<Object, Unit>() {
                    @Override
                    public Unit invoke(Object o) {
                        // rule changes only after the server accepts it, so a failed save keeps
                        // showing the old page.
                        closeLoad();
                        GlobalKt.showToast("保存成功");
                        rule = strInfo;
                        // Re-running showWebInfo reloads the WebView and switches between the
                        // empty view and the data view if the new text is empty or not.
                        showWebInfo(view);
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        GlobalKt.showToast(s);
                        closeLoad();
                        return null;
                    }
                });
                return null;
            }
        });
    }

    private String telephone ="";
    private String fax ="";
    private String mail ="";
    private String address ="";

    /**
     * 修改联系方式
     */
    private void updateContent(){
        // Sends all four contact fields together, so unchanged ones are resent with their current
        // values.
        JSONObject body = new JSONObject();
        try {
            body.put("id", orgId);
            body.put("telephone",telephone);
            body.put("fax",fax);
            body.put("mail",mail);
            body.put("address",address);
        } catch (JSONException e) {
            e.printStackTrace();
            GlobalKt.showToast(e.getMessage());
        }

        showLoad();
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getUpdateContact();
                http.paramsJson = body;
                http.success(new Function1<Object, Unit>() {
                    @Override
                    public Unit invoke(Object o) {
                        closeLoad();
                        GlobalKt.showToast("保存成功");
                        // The bean is updated only on success, so initContent then redraws the
                        // rows from server-accepted values.
                        commerceIntroduceBean.setTelephone(telephone);
                        commerceIntroduceBean.setFax(fax);
                        commerceIntroduceBean.setMail(mail);
                        commerceIntroduceBean.setAddress(address);
                        initContent(view);

                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        GlobalKt.showToast(s);
                        closeLoad();
                        return null;
                    }
                });
                return null;
            }
        });
    }




    /**
     * Each of the four contact rows is shown only when its value is non-empty, and the whole
     * contact block only if at least one row is; for example, with only a fax set, ll2 shows its
     * prefix plus the fax number and llContact is visible.
     */
    private void initContent(@NotNull View view) {
        LinearLayout llContact = view.findViewById(R.id.llContact);
        LinearLayout ll1 = view.findViewById(R.id.ll1);
        TextView tv1 = view.findViewById(R.id.tv1);
        LinearLayout ll2 = view.findViewById(R.id.ll2);
        TextView tv2 = view.findViewById(R.id.tv2);
        LinearLayout ll3 = view.findViewById(R.id.ll3);
        TextView tv3 = view.findViewById(R.id.tv3);
        LinearLayout ll4 = view.findViewById(R.id.ll4);
        TextView tv4 = view.findViewById(R.id.tv4);
        boolean isContact = false;
        if (StringUtil.isEmpty(commerceIntroduceBean.getTelephone())) {
            ll1.setVisibility(View.GONE);
        } else {
            ll1.setVisibility(View.VISIBLE);
            // Unlike the other rows, the telephone is shown with no label; the empty-string
            // concatenation turns the value into text.
            tv1.setText(""+commerceIntroduceBean.getTelephone());
            isContact = true;
        }
        if (StringUtil.isEmpty(commerceIntroduceBean.getFax())) {
            ll2.setVisibility(View.GONE);
        } else {
            ll2.setVisibility(View.VISIBLE);
            tv2.setText("传真：" + commerceIntroduceBean.getFax());
            isContact = true;
        }
        if (StringUtil.isEmpty(commerceIntroduceBean.getMail())) {
            ll3.setVisibility(View.GONE);
        } else {
            ll3.setVisibility(View.VISIBLE);
            tv3.setText("电子邮箱：" + commerceIntroduceBean.getMail());
            isContact = true;
        }
        if (StringUtil.isEmpty(commerceIntroduceBean.getAddress())) {
            ll4.setVisibility(View.GONE);
        } else {
            ll4.setVisibility(View.VISIBLE);
            tv4.setText("地址：" + commerceIntroduceBean.getAddress());
            isContact = true;
        }
        if (isContact) {
            llContact.setVisibility(View.VISIBLE);
        } else {
            llContact.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the active-member count and up to three avatars; with two URLs, ivMember1 and
     * ivMember2 are shown and ivMember3 stays gone.
     */
    private void initMember(@NotNull View view) {
        ImageView ivMember1 = view.findViewById(R.id.ivMember1);
        ImageView ivMember2 = view.findViewById(R.id.ivMember2);
        ImageView ivMember3 = view.findViewById(R.id.ivMember3);
        TextView tvOrgMemberNum = view.findViewById(R.id.tvOrgMemberNum);
        TextView tvOrgMember = view.findViewById(R.id.tvOrgMember);

        // Locale.CHINA keeps the %d formatting of the count independent of the device locale.
        tvOrgMemberNum.setText(String.format(Locale.CHINA,"活跃会员%d人", commerceIntroduceBean.getUserNumber()));
        // All three avatars are hidden first and then re-shown by list size; a null or empty list
        // leaves their visibility as the layout set it.
        if (commerceIntroduceBean.getUserUrlList() != null && commerceIntroduceBean.getUserUrlList().size() > 0) {
            ivMember1.setVisibility(View.GONE);
            ivMember2.setVisibility(View.GONE);
            ivMember3.setVisibility(View.GONE);
            if (commerceIntroduceBean.getUserUrlList().size() > 0) {
                ivMember1.setVisibility(View.VISIBLE);
                GlobalKt.showImg(commerceIntroduceBean.getUserUrlList().get(0), ivMember1);
            }
            if (commerceIntroduceBean.getUserUrlList().size() > 1) {
                ivMember2.setVisibility(View.VISIBLE);
                GlobalKt.showImg(commerceIntroduceBean.getUserUrlList().get(1), ivMember2);
            }
            if (commerceIntroduceBean.getUserUrlList().size() > 2) {
                ivMember3.setVisibility(View.VISIBLE);
                GlobalKt.showImg(commerceIntroduceBean.getUserUrlList().get(2), ivMember3);
            }
        }


        tvOrgMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), OrgMemberListActivity.class);
                intent.putExtra("orgId", orgId);
                // Opens the member list for this orgId with type 1.
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setUpWebViewDefaults(WebView webView) {
        WebSettings settings = webView.getSettings();

        // 启用JS
        settings.setJavaScriptEnabled(true);

        // 支持缩放
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);

        // 支持Dom的Storage API
        settings.setDomStorageEnabled(true);

        //自动播放音视频
        settings.setMediaPlaybackRequiresUserGesture(false);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false); //设置缩放控件不显示
        }

        // Remote WebView debugging is turned on only for debuggable builds running KitKat or
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                webView.setInitialScale((int) (oldScale - newScale - 0.5f));
            }
        });
    }

    /**
     * Caps each img at the page width with auto height, so wide images scale down instead of
     * overflowing the view.
     */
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

    private void addImageClickListner() {
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "    objs[i].onclick=function()  " +
                "    {  " +
                "        window.imagelistner.openImage(this.src);  " +
                "    }  " +
                "}" +
                "})()");
    }

    /**
     * Collects the src of each image that matches no filter entry and is wider than 80 px into a
     * comma-separated string. Each such image gets a tap handler that passes that string plus its
     * own src. The handlers read imgUrl when tapped, after the loop has ended, so every handler
     * passes the full list, not just the images before it.
     */
    private void clickImage() {
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "var imgUrl = \"\";" +
                "var filter = [\"img//EventHead.png\",\"img//kong.png\",\"hdtz//button.png\"];" +
                "var isShow = true;" +
                "for(var i=0;i<objs.length;i++)" +
                "{" +
                "isShow = true;" +
                "for(var j=0;j<filter.length;j++)" +
                "{" +
                "if(objs[i].src.indexOf(filter[j])>=0) {isShow = false; break;}}" +
                "if(isShow && objs[i].width>80)" +
                "{" +
                "imgUrl += objs[i].src + ',';" +
                "isShow = true;" +
                "    objs[i].onclick=function()  " +
                "    {  " +
                "        window.imagelistner.openImage(imgUrl,this.src);    " +
                "}" +
                "}" +
                "}" +
                "})()");
    }

    /**
     * Intercepts navigation so links never load inside this WebView, and injects the image scripts
     * after each load.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs containing "bikan:" are swallowed; those with "http" open in a separate H5
            // activity; returning true for all of them keeps the WebView on the rule page.
            if (url.contains("bikan:")) return true;
            if (url != null && url.contains("http"))
                ActivityUtil.toH5WebActivity(getContext(),url);
            return true;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after the load finishes because the scripts can only reach img elements that
            // are already in the DOM.
            imgReset();//重置webview中img标签的图片大小
            clickImage();
        }
    }

    /**
     * Handles fullscreen video by moving the player view into the window's decor view and
     * restoring the window state afterwards.
     */
    public class mMyWebChromeClient extends WebChromeClient {

        @Override
        public Bitmap getDefaultVideoPoster() {
            //如果一个网页包含的视频中，没有指定poster的图像，那么在需要显示这段视频offer一个默认的图像。
            //也可以使用本地的一个图片
            return BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // 如果一个视图已经存在，那么立刻终止并新建一个
            if (mCustomView != null) {
                // An already-shown custom view is torn down first, so the saved UI flags and
                // orientation are those from before any fullscreen view was shown.
                onHideCustomView();
            }
            mCustomView = view;
            // Saved here so onHideCustomView can restore exactly these values.
            mOriginalSystemUiVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
            mOriginalOrientation = getActivity().getRequestedOrientation();
            mCustomViewCallback = callback;
            FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();//添加webview的容器
            // The decor view is cast to FrameLayout so the video can be laid over the whole window
            // at full size.
            decor.addView(mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            AppCommonUtil.setFullScreen(getActivity());
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @Override
        public void onHideCustomView() {
            FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
            decor.removeView(mCustomView);
            mCustomView = null;
            decor.setSystemUiVisibility(mOriginalSystemUiVisibility);
            getActivity().setRequestedOrientation(mOriginalOrientation);
            // Tells WebView the custom view is gone, so it can return the video to inline
            // playback.
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
        }

        //定制视频加载时的进度控件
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

        @JavascriptInterface
        public void openImage(String imageUrl, String regexImageUrl) {
            String[] split = imageUrl.split(",");
            ArrayList<String> imageList = new ArrayList<>();
            int position = 0;
            for (String s : split) {
                imageList.add(s);
            }
            for (int i = 0; i < imageList.size(); i++) {
                if (regexImageUrl.equals(imageList.get(i))) {
                    position = i;
                }
            }
            OpenPreviewUtil.openPreviewPicActivity(getActivity(), imageList, position);
        }
    }

}
