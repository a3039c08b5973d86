package com.britetia.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.britetia.R
import com.britetia.bean.ActivityDetailBean
import com.britetia.utils.ActivityUtil
import com.britetia.utils.MyMobclickAgent
import com.britetia.utils.OpenPreviewUtil
import com.britetia.utils.StringUtil
import java.util.Collections
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus

@SuppressLint("NewApi")
class AtvDetailActivity : BaseActivity(), View.OnClickListener {

    var activityDetailBean: ActivityDetailBean? = null

    private var mWebView: WebView? = null
    private var mMyWebChromeClient: MyWebChromeClient? = null

    private var mIsRefresh: Boolean = false

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    //**********************************************************************************************
    //======================================状态更新=========================================
    //**********************************************************************************************
    /**
     * 位置权限是否开启
     */
    private fun isLocationEnabled(): Boolean {
        // On API 19 and up, the single LOCATION_MODE setting is used. A missing setting is
        // reported and counted as disabled.
        if (Build.VERSION.SDK_INT >= 19) {
            var locationMode = 0
            var flag = false
            try {
                locationMode = Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE)
                flag = locationMode == Settings.Secure.LOCATION_MODE_OFF
                return !flag
            } catch (e: Settings.SettingNotFoundException) {
                MyMobclickAgent.reportError(this, e)
                e.printStackTrace()
                return false
            }

        } else {
            // Below API 19, location counts as on when any provider is allowed, so a null or empty
            // provider list means off.
            val locationProviders = Settings.Secure.getString(contentResolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED)
            return !TextUtils.isEmpty(locationProviders)
        }
    }

    /**
     * 更新写评论状态
     */
    private fun updaterlBottomView(isClick: Boolean) {
        findViewById<RelativeLayout>(R.id.rlWriteComment).isClickable = isClick
        if (isClick) {
            findViewById<TextView>(R.id.tvWriteComment).setTextColor(resources.getColor(R.color.black_333))
            val drawable = resources.getDrawable(R.drawable.ic_pl_b_xpl_b)
            // setCompoundDrawables draws nothing unless the bounds are set first.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            findViewById<TextView>(R.id.tvWriteComment)
                    .setCompoundDrawables(drawable, null, null, null)
        } else {
            val drawable = resources.getDrawable(R.drawable.ic_pl_b_xpl_g)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            findViewById<TextView>(R.id.tvWriteComment)
                    .setCompoundDrawables(drawable, null, null, null)
            findViewById<TextView>(R.id.tvWriteComment).setTextColor(resources.getColor(R.color.line))
        }
    }

    /**
     * 更新请去评论状态
     */
    private fun updaterlGoDiscussView(isClick: Boolean) {
        findViewById<RelativeLayout>(R.id.rlGoDiscuss).isClickable = isClick
        if (isClick) {
            findViewById<ImageView>(R.id.llGoDiscussIv).setImageResource(R.drawable.ic_b_go_pl_b)
            findViewById<TextView>(R.id.llGoDiscussTv).setTextColor(resources.getColor(R.color.black_333))
        } else {
            findViewById<ImageView>(R.id.llGoDiscussIv).setImageResource(R.drawable.ic_b_go_pl_g)
            findViewById<TextView>(R.id.llGoDiscussTv).setTextColor(resources.getColor(R.color.line))
        }
    }

    /**
     * 更新收藏活动状态
     */
    private fun updatellCollectView(isClick: Boolean) {
        val llCollect = findViewById<LinearLayout>(R.id.llCollect)
        llCollect.isClickable = isClick

        if (isClick) {
            findViewById<TextView>(R.id.llCollectTv).setTextColor(resources.getColor(R.color.black_333))
            findViewById<ImageView>(R.id.llCollectIv).setImageResource(R.drawable.ic_favor)
        } else {
            findViewById<TextView>(R.id.llCollectTv).setTextColor(resources.getColor(R.color.line))
            findViewById<ImageView>(R.id.llCollectIv).setImageResource(R.drawable.ic_favor_g)
        }
    }

    /**
     * 更新分享状态
     */
    private fun updatellBottomShareView(isClick: Boolean) {
        val llBottomShare = findViewById<LinearLayout>(R.id.llBottomShare)
        // This needs activityDetailBean to be loaded. The share entry is hidden for actType "10"
        // on every call, whatever isClick is.
        llBottomShare.visibility = if (StringUtil.equals(activityDetailBean!!.actType, "10")) View.GONE else View.VISIBLE
        llBottomShare.isClickable = isClick

        if (isClick) {
            findViewById<ImageView>(R.id.llShareIv).setImageResource(R.drawable.ic_b_share_b)
            findViewById<TextView>(R.id.llShareTv).setTextColor(resources.getColor(R.color.black_333))
        } else {
            findViewById<ImageView>(R.id.llShareIv).setImageResource(R.drawable.ic_b_share_g)
            findViewById<TextView>(R.id.llShareTv).setTextColor(resources.getColor(R.color.line))
        }
    }

    /**
     * 更新立马报名状态
     */
    private fun updateBottomBtnEnrollView(isClick: Boolean) {
        val btnEnroll = findViewById<Button>(R.id.btnEnroll)
        btnEnroll.isClickable = isClick
    }

    @SuppressLint("JavascriptInterface")
    private fun initWebView() {
        mWebView = findViewById<View>(R.id.webView) as WebView
        val settings = mWebView!!.settings
        settings.displayZoomControls = false//隐藏缩放控件
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true//自适应屏幕
        settings.loadWithOverviewMode = true//自适应屏幕
        // Text is drawn at 260 percent of its normal size.
        settings.textZoom = 260
        mWebView!!.webViewClient = MyWebViewClient()
        // The name "imagelistner" must match window.imagelistner in the clickImage script, or
        // image clicks reach nothing.
        mWebView!!.addJavascriptInterface(JavaScriptInterface(this), "imagelistner")
    }

    @SuppressLint("JavascriptInterface")
    private fun initWebVideoView() {
        mWebView = findViewById<View>(R.id.webView) as WebView
        val settings = mWebView!!.settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.pluginState = WebSettings.PluginState.ON
        settings.allowFileAccess = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.displayZoomControls = false
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.cacheMode = WebSettings.LOAD_DEFAULT

        mMyWebChromeClient = MyWebChromeClient()
        mWebView!!.webChromeClient = mMyWebChromeClient
        mWebView!!.webViewClient = object : WebViewClient() {
            // Returning true means this WebView never navigates by itself. http links open in a
            // separate H5 activity, and "bikan:" links are swallowed.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (!url.contains("bikan:")) {
                    if (url.contains("http"))
                        ActivityUtil.toH5WebActivity(this@AtvDetailActivity, url)
                }
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // On every page load, images are resized first and then given click handlers.
                imgReset()
                clickImage()
            }
        }

        mWebView!!.addJavascriptInterface(JavaScriptInterface(this), "imagelistner")
    }

    override fun onDestroy() {
        // The timer and its task are cancelled so that no scheduled work runs after the activity
        // is gone.
        EventBus.getDefault().unregister(this)
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        if (timerTask != null) {
            timerTask!!.cancel()
            timerTask = null
        }
        super.onDestroy()
    }

    private var mOriginalSystemUiVisibility: Int = 0
    private var mOriginalOrientation: Int = 0

    private inner class MyWebChromeClient : WebChromeClient() {

        private var mCustomView: View? = null
        private var mCustomViewCallback: CustomViewCallback? = null

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            super.onShowCustomView(view, callback)
            // Only one fullscreen view is shown at a time. A second request is dismissed at once
            // through its own callback.
            if (mCustomView != null) {
                callback.onCustomViewHidden()
                return
            }
            mCustomView = view
            // The current system UI flags and orientation are saved so that onHideCustomView can
            // put them back.
            mOriginalSystemUiVisibility = window.decorView.systemUiVisibility
            mOriginalOrientation = requestedOrientation
            mCustomViewCallback = callback
            (window.decorView as FrameLayout).addView(mCustomView, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            mCustomView!!.setBackgroundColor(getColor(R.color.black))
            // The WebView is hidden while the custom view covers the decor view. onHideCustomView
            // shows it again.
            mWebView!!.visibility = View.GONE
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        override fun onHideCustomView() {
            // The WebView is made visible before the null check, so it reappears even when no
            // custom view was ever shown.
            mWebView!!.visibility = View.VISIBLE
            if (mCustomView == null)
                return
            mCustomView!!.visibility = View.GONE
            val decorView = window.decorView as FrameLayout
            // The view is removed and the saved state restored before the callback is told, so the
            // page sees the view already gone.
            decorView.removeView(mCustomView)
            decorView.systemUiVisibility = mOriginalSystemUiVisibility
            requestedOrientation = mOriginalOrientation
            mCustomViewCallback!!.onCustomViewHidden()
            mCustomView = null
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            super.onHideCustomView()
        }
    }

    private inner class MyWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            imgReset()//重置webview中img标签的图片大小
            clickImage()
        }
    }

    private fun imgReset() {
        // A max width of 100% with auto height scales wide images down to the view width and keeps
        // their aspect ratio.
        findViewById<WebView>(R.id.webView).loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" + "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" + "})()")

    }

    @SuppressLint("JavascriptInterface")
    private fun clickImage() {
        // Every handler reads imgUrl when it is clicked, not when it is attached, so each click
        // passes the full comma-joined list. Images whose src contains a filter entry, or that are
        // 80 pixels wide or less, get no handler.
        findViewById<WebView>(R.id.webView).loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "var imgUrl = \"\";" +
                "var filter = [\"img//EventHead.png\",\"img//kong.png\",\"hdtz//button.png\"];" +
                "var isShow = true;" +
                "for(var i=0;i<objs.length;i++){" +
                "for(var j=0;j<filter.length;j++){" +
                "if(objs[i].src.indexOf(filter[j])>=0) {isShow = false; break;}" +
                "}" +
                "if(isShow && objs[i].width>80){" +
                "imgUrl += objs[i].src + ',';" +
                "isShow = true;" +
                "    objs[i].onclick=function()     " +
                " {          " +
                "window.imagelistner.openImage(imgUrl,this.src);    " +
                "}" +
                "}" +
                "}" +
                "})()")
    }


    inner class JavaScriptInterface(private val context: Context) {

        /**
         * 使用 @JavascriptInterface 注释过的方法可以被 JavaScript 调用
         */
        @JavascriptInterface
        fun openImage(imageUrl: String, img: String) {
            // The script leaves a trailing comma after the last URL, so the empty last piece is
            // dropped. For example, "a.png,b.png," gives ["a.png", "b.png"].
            val pics = imageUrl.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val picList = ArrayList<String>()
            Collections.addAll(picList, *pics)

            val picSize = picList.size
            // If the clicked src is not in the list, the preview opens at the first image. If the
            // src appears more than once, the last match wins.
            var position = 0
            for (i in 0 until picSize) {

                if (img == picList[i]) {

                    position = i
                }
            }

            OpenPreviewUtil.openPreviewPicActivity(this@AtvDetailActivity, picList, position)
            mIsRefresh = false
        }

    }
}
