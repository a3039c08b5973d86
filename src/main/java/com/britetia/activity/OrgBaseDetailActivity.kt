/*
 * Shows an organisation's detail screen. onResume fetches the record over HTTP, parses its "data"
 * object into OrgDetailBean, and refreshOrgInfo fills the header views, an image-text list and a
 * WebView holding the HTML introduction. When launched with intent extra type 1, an edit entry
 * appears. Edited HTML that comes back through onActivityResult is shown at once, posted to the
 * server, then reloaded. After each page load, injected scripts resize images and route taps on
 * larger ones to JavaScriptInterface, which opens a preview and clears mIsRefresh so the next
 * onResume skips the reload.
 */
package com.britetia.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.britetia.R
import com.britetia.activity.hot.HotDetailActivity
import com.britetia.adapter.ImageTextAdapter
import com.britetia.bean.OrgDetailBean
import com.britetia.global.log
import com.britetia.global.showImg
import com.britetia.global.showToast
import com.britetia.http.Url
import com.britetia.http.http
import com.britetia.utils.ActivityUtil
import com.britetia.utils.HtmlFormat
import com.britetia.utils.OpenPreviewUtil
import com.britetia.utils.immersestatusbar.StatusBarUtil

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_org_base_detail.*

import org.json.JSONObject

@SuppressLint("NewApi")
class OrgBaseDetailActivity : BaseActivity(), View.OnClickListener {

    private var mWebView: WebView? = null
    private var mMyWebChromeClient: MyWebChromeClient? = null
    private val tag = OrgBaseDetailActivity::class.java.simpleName
    /**
     * Set only by a successful parse in loadData and null before that; refreshOrgInfo returns
     * early on null, while the tvHot click dereferences it with !!, so that click needs a loaded
     * record.
     */
    var orgDetailBean: OrgDetailBean? = null
    private val requestEditDes = 100
    /**
     * onResume reloads while this is true and then sets it back to true; only openImage clears it,
     * so coming back from the image preview does not refetch.
     */
    private var mIsRefresh = true
    /**
     * Current introduction HTML, taken from the server in refreshOrgInfo or from the editor
     * result; it is handed to the rich-text editor and posted by contentEdit.
     */
    private var strHtml = ""

    /**
     * Dispatches by comparing the clicked view against the synthetic view references; tvAuthStatus
     * gets this listener only in refreshOrgInfo, for unverified organisations in edit mode.
     */
    override fun onClick(v: View) {
        if (v == ivBack) {
            finish()
        } else if (v == tvHot) {
            val intent = Intent(this, HotDetailActivity::class.java)
            intent.putExtra("orgId", orgDetailBean!!.id)
            intent.putExtra("hotValue", orgDetailBean!!.calorificValue)
            startActivity(intent)
        } else if (v == tvDesEdit) {
            // Opens the editor with the current HTML; the edited text is expected back in
            // onActivityResult with result code 115.
            ActivityUtil.toRichText(this, strHtml)
        } else if (v == tvAuthStatus) {
            startActivity(Intent(this, CertificationListActivity::class.java))
        }
    }

    /**
     * No data is loaded here, because onResume always follows onCreate and loads while mIsRefresh
     * starts as true.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_org_base_detail)
        StatusBarUtil.setRootViewFitsSystemWindows(this, true)
        StatusBarUtil.setTranslucentStatus(this)
        // Uses dark status-bar icons where supported; otherwise it falls back to a
        // semi-transparent black bar so that light icons stay readable.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }
        MobclickAgent.onEvent(this, "app_org_brief");
        tvTitle.text = "组织介绍"
        // An intent extra type of 1 marks edit mode; a missing extra defaults to 0 and keeps the
        // edit button hidden.
        if (intent.getIntExtra("type", 0) == 1) {
            tvDesEdit.visibility = View.VISIBLE
        } //编辑
        setListeners()
        // Must run before the first loadData, since refreshOrgInfo and onActivityResult use
        // mWebView!!.
        initWebVideoView()
    }

    private fun setListeners() {
        ivBack.setOnClickListener(this)
        tvHot.setOnClickListener(this)
        tvDesEdit.setOnClickListener(this)
    }

    fun getTag(): String {
        return tag
    }

    /**
     * Sends the orgId from the launching intent. On success it parses the response and refreshes
     * the views; on failure it shows a toast and closes the screen.
     */
    internal fun loadData() {
        showLoad()
        http {
            url = Url.getOrgDetailedInfo
            paramsMap = HashMap()
            paramsMap!!["orgId"] = intent.getStringExtra("orgId")
            success {
                try {
                    // A response without a "data" object throws, the catch below logs it, and the
                    // previous orgDetailBean is left unchanged.
                    orgDetailBean = JSONObject(it).getJSONObject("data").toString().let { if (it.isEmpty()) null else Gson().fromJson(it, OrgDetailBean::class.java) }
                    log(tag, "[loadData] resultList： $orgDetailBean")
                    refreshOrgInfo()
                } catch (e: Exception) {
                    log(tag, "[loadMyOrgData] 异常： ${e.message}")
                }
                // Sits after the try/catch, so the loader closes whether or not parsing failed.
                closeLoad()
            }
            fail {
                showToast(it!!)
                closeLoad()
                finish()
            }
        }
    }

    internal fun refreshOrgInfo() {
        if (orgDetailBean == null) return
        // A new layout manager and adapter are built on every refresh, so each reload replaces the
        // list as a whole.
        val manager = LinearLayoutManager(this)
        rvDes.layoutManager = manager
        val list = orgDetailBean!!.contents
        val mAdapter = ImageTextAdapter(this@OrgBaseDetailActivity, list, R.layout.item_image_text_view)
        rvDes.adapter = mAdapter

        mWebView!!.loadDataWithBaseURL(null, HtmlFormat.getNewContent(orgDetailBean!!.orgIntroduce), "text/html", "UTF-8", null)
        strHtml = orgDetailBean!!.orgIntroduce
        showImg(orgDetailBean!!.orgUrl, cpOrgLogo)
        tvOrgName.text = orgDetailBean!!.orgName
        tvHot.text = orgDetailBean!!.calorificValue // 加热值
        // orgType 1 and 2 get their own title and section labels; any other value uses the generic
        // organisation labels.
        if (orgDetailBean!!.orgType == 1) {
            tvTitle.text = "商会介绍"
            tvOrgInfoDes.text = "商会简介"
        } else if (orgDetailBean!!.orgType == 2) {
            tvTitle.text = "协会介绍"
            tvOrgInfoDes.text = "协会简介"
        } else {
            tvTitle.text = "组织介绍"
            tvOrgInfoDes.text = "组织简介"
        }
        // Status 0 and 1 hide the badge and show a status label only in edit mode; any other
        // value, including 2, shows the badge and hides the label.
        if (orgDetailBean!!.authStatus == 0) { // 认证状态/是否认证0未认证、1审批中、2已认证
            ivCertification.visibility = View.GONE
            if (intent.getIntExtra("type", 0) == 1) {
                tvAuthStatus.visibility = View.VISIBLE
                tvAuthStatus.text = "未认证"
                tvAuthStatus.setOnClickListener(this)
            }
        } else if (orgDetailBean!!.authStatus == 1) {
            ivCertification.visibility = View.GONE
            if (intent.getIntExtra("type", 0) == 1) {
                tvAuthStatus.visibility = View.VISIBLE
                tvAuthStatus.text = "审核中"
            }
        } else {
            ivCertification.visibility = View.VISIBLE
            tvAuthStatus.visibility = View.GONE
        }
    }

    /**
     * requestCode is not checked: any result with code 115 and non-null data is treated as an
     * edited introduction and shown before the server round trip.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        if (resultCode == 115) {
            strHtml = data.getStringExtra("strInfo")
            mWebView!!.loadDataWithBaseURL(null, HtmlFormat.getNewContent(strHtml), "text/html", "UTF-8", null)
            contentEdit()
        }
    }

    /**
     * Posts relationId, type 1 and the new HTML as JSON. Success reloads so the view matches the
     * server; failure leaves the locally edited HTML in the WebView.
     */
    fun contentEdit() {
        val jsonObject = JSONObject()
        jsonObject.put("relationId", intent.getStringExtra("orgId"))
        jsonObject.put("type", 1)
        jsonObject.put("orgIntroduce", strHtml)
        showLoad()
        http {
            url = Url.contentEdit
            paramsJson = jsonObject
            success {
                closeLoad()
                showToast("修改成功")
                loadData()
            }
            fail {
                showToast(it!!)
                closeLoad()
            }
        }
    }

    private fun initWebVideoView() {
        mWebView = findViewById<View>(R.id.webView) as WebView
        val settings = mWebView!!.settings
        settings.javaScriptEnabled = true // 开启JavaScript支持
        settings.setJavaScriptCanOpenWindowsAutomatically(true) //设置js可以直接打开窗口，如window.open()，默认为false
        settings.pluginState = WebSettings.PluginState.ON
        settings.allowFileAccess = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.displayZoomControls = false // 缩放控制
        // The next line overwrites this one, so the effective cache mode is LOAD_DEFAULT.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        mMyWebChromeClient = MyWebChromeClient()
        mWebView!!.webChromeClient = mMyWebChromeClient
        mWebView!!.webViewClient = object : WebViewClient() {
            // Always returns true, so the WebView never navigates by itself; links containing
            // "http" but not "bikan:" open in a separate H5 activity, and all others are ignored.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (!url.contains("bikan:") && url.contains("http")) {
                    ActivityUtil.toH5WebActivity(this@OrgBaseDetailActivity, url)
                }
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Both scripts need the finished DOM; resizing runs first, so the width check in
                // clickImage sees the capped sizes.
                imgReset()
                clickImage()
            }

        }
        // The name must match window.imagelistner, which clickImage's script calls.
        mWebView!!.addJavascriptInterface(JavaScriptInterface(this), "imagelistner")
    }

    /**
     * Caps each image at the page width and sets its height to auto so the aspect ratio is kept.
     */
    private fun imgReset() {
        (findViewById<WebView>(R.id.webView)).loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()")
    }

    /**
     * Skips images whose src contains a filter path or whose width is 80 or less. Every handler
     * shares one imgUrl string, so after the loop each tap passes the full list; for example,
     * images a and b give "a,b,".
     */
    private fun clickImage() {
        (findViewById<WebView>(R.id.webView)).loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "var imgUrl = \"\";" +
                //过滤掉不需要的图片
                "var filter = [\"img//EventHead.png\",\"img//kong.png\",\"hdtz//button.png\"];" +
                "var isShow = true;" +
                "for(var i=0;i<objs.length;i++){isShow = true;" +
                "for(var j=0;j<filter.length;j++){" +
                "if(objs[i].src.indexOf(filter[j])>=0) {isShow = false; break;}" +
                "}" +
                //图片大于80才显示（过大头像）
                "if(isShow && objs[i].width>80){" +
                "imgUrl += objs[i].src + ',';" +
                "isShow = true;" +
                "    objs[i].onclick=function()      " +
                "{          " +
                "window.imagelistner.openImage(imgUrl,this.src);    " +
                "}" +
                "}}})()")
    }

    inner class JavaScriptInterface(private val context: Context) {
        @JavascriptInterface
        fun openImage(imageUrl: String, img: String) {
            val strList = ArrayList<String?>()
            // Splitting "a,b," gives a, b and an empty string; dropLastWhile removes the trailing
            // empty entry.
            val imgUrl = imageUrl.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (i in imgUrl) {
                strList.add(i)
            }
            // Stays 0 if the tapped src is not in the list; with duplicate URLs, the last match
            // wins.
            var index = 0
            for (i in strList.indices) {
                if (img == strList[i]) index = i
            }
            OpenPreviewUtil.openPreviewPicActivity(this@OrgBaseDetailActivity, strList, index)
            mIsRefresh = false
        }
    }

    private inner class MyWebChromeClient : WebChromeClient() {
        private var mCustomView: View? = null
        private var mCustomViewCallback: CustomViewCallback? = null

        /**
         * Takes over the whole window with the WebView's full-screen view and hides the system
         * bars.
         */
        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            super.onShowCustomView(view, callback)
            // Only one custom view is allowed at a time; a second request is dismissed at once
            // through its callback.
            if (mCustomView != null) {
                callback.onCustomViewHidden()
                return
            }
            mCustomView = view
            // Saved so that onHideCustomView can restore the bars.
            mOriginalSystemUiVisibility = window.decorView.systemUiVisibility
            mOriginalOrientation = requestedOrientation
            mCustomViewCallback = callback
            (window.decorView as FrameLayout).addView(mCustomView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            mCustomView!!.setBackgroundColor(getColor(R.color.black))
            mWebView!!.visibility = View.GONE
            // Hide the status bar.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            // Activity always in portrait mode
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        /**
         * Makes the WebView visible again even when no custom view is showing.
         */
        override fun onHideCustomView() {
            mWebView!!.visibility = View.VISIBLE
            if (mCustomView == null) {
                return
            }
            mCustomView!!.visibility = View.GONE
            // Remove the custom view from its container.
            val decor = window.decorView as FrameLayout
            decor.removeView(mCustomView)
            decor.systemUiVisibility = mOriginalSystemUiVisibility
            // The later assignment below sets portrait, so the activity always ends up in
            // portrait.
            requestedOrientation = mOriginalOrientation
            mCustomViewCallback!!.onCustomViewHidden()
            mCustomView = null
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            super.onHideCustomView()
        }
    }

    /**
     * Written by onShowCustomView and read back by onHideCustomView.
     */
    private var mOriginalSystemUiVisibility = 0
    private var mOriginalOrientation = 0

    override fun onResume() {
        super.onResume()
        if (mIsRefresh) loadData()
        mIsRefresh = true
    }
}
