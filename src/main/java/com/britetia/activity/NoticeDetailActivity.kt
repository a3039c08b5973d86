/*
 * Shows one published message, loaded by id, with its HTML body in a WebView and two paged lists
 * under it: comments and the members who viewed it. onCreate takes the id from the "id" extra or
 * from a deep-link query, then wires the views, lists, load-more and WebView. Each onResume calls
 * loadNoticeData unless an image preview was just opened. refreshLayout paints the page from the
 * shared noticeBean, including the permission gate, status banners and bottom bar, and runs
 * initTitle only when its flag is set. smartRefreshLoad decides whether load-more pages comments
 * or viewers. Popup and bottom-bar actions send function-object request builders through http, and
 * their success callbacks update state, reload the message or finish the screen.
 */
package com.britetia.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.britetia.R
import com.britetia.adapter.BaseRecyclerViewAdapter
import com.britetia.adapter.CommentAdapter
import com.britetia.adapter.MessageDetailLookedAdapter
import com.britetia.adapter.NoticeFileAdapter
import com.britetia.bean.AtvMemberBean
import com.britetia.bean.CommentBean
import com.britetia.bean.NoticeBean
import com.britetia.global.TYPE_NEWS
import com.britetia.global.TYPE_NOTICE
import com.britetia.global.TYPE_REQUIRE
import com.britetia.global.TYPE_PARTY_BUILDING
import com.britetia.global.TYPE_SH_SERVICE
import com.britetia.global.TYPE_XH_SERVICE
import com.britetia.global.TYPE_XH_lAW
import com.britetia.global.TYPE_REVIEW_RESULT_NO
import com.britetia.global.TYPE_REVIEW_RESULT_YES
import com.britetia.global.handler
import com.britetia.global.showToast
import com.britetia.global.showImg
import com.britetia.global.showImgDefault
import com.britetia.global.log
import com.britetia.global.userInfoBean
import com.britetia.global.appId
import com.britetia.global.orgMiniprogramType
import com.britetia.global.orgUserName
import com.britetia.global.isShareWx
import com.britetia.global.isWeixinAvilible
import com.britetia.global.shareWWMediaLink
import com.britetia.global.shareWebPageDD
import com.britetia.global.shareWebPage
import com.britetia.global.shareWebPageWx
import com.britetia.global.pageSize
import com.britetia.http.http
import com.britetia.http.HttpUtil
import com.britetia.http.Url
import com.britetia.utils.ActivityUtil
import com.britetia.utils.AppCommonUtil
import com.britetia.utils.CommItemDecoration
import com.britetia.utils.FileUtils
import com.britetia.utils.HtmlFormat
import com.britetia.utils.HtmlUtil
import com.britetia.utils.OpenPreviewUtil
import com.britetia.utils.StringUtil
import com.britetia.utils.immersestatusbar.StatusBarUtil
import com.britetia.utils.widgets.CustomDialog
import com.britetia.utils.widgets.SharePublishDialog
import com.britetia.utils.widgets.textview.TextViewSystBold

import io.alterac.blurkit.BlurLayout

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject
import com.google.gson.reflect.TypeToken
import com.britetia.http.Http
import kotlin.jvm.internal.Ref

/**
 * All page state lives in fields of the activity. Every registered click goes through onClick into
 * one if/else chain in onClickBody, which matches the clicked view against fresh findViewById
 * results and against the popup's tv_ fields.
 */
@SuppressLint("NewApi")
class NoticeDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Divider views inside the settings popup. They stay null until showPop first inflates the
     * popup, and they are reassigned on each later call.
     */
    private var line1: View? = null
    private var line2: View? = null
    private var line3: View? = null
    private var line4: View? = null
    private var line5: View? = null
    private var line6: View? = null

    /**
     * Popup menu entries, rebound by every showPop call. onClickBody compares by identity, so only
     * entries of the most recently inflated popup match. Before the first popup they are null and
     * never equal a clicked view.
     */
    private var tv_1: TextView? = null
    private var tv_2: TextView? = null
    private var tv_3: TextView? = null
    private var tv_4: TextView? = null
    private var tv_5: TextView? = null
    private var tv_6: TextView? = null
    private var tv_7: TextView? = null

    /**
     * Created in initTitle. showPop and every tv_ click branch dereference it with !!, so they
     * rely on initTitle having run first.
     */
    private var mPopupWindow: PopupWindow? = null

    /**
     * A client exists only while a fix is pending. stopLocation stops and destroys it, both when a
     * usable fix arrives and in onDestroy.
     */
    private var mLocationClient: AMapLocationClient? = null
    /**
     * Last fix the listener received. lookNewsAndGps reads its latitude and longitude with !!,
     * which is safe there only because currentAddress is set in the same listener call.
     */
    private var mapLocation: AMapLocation? = null
    /**
     * Space-separated province, city, district, street and POI name. It stays null until a fix
     * with positive latitude arrives, and lookNewsAndGps does nothing while it is null.
     */
    private var currentAddress: String? = null
    /**
     * Starts true so refreshLayout tries to report the view with a location. lookNewsAndGps sets
     * it to false once an address exists, so later refreshes do not start location again.
     */
    private var isUpGpsArs = true

    /**
     * Set in initWebVideoView during onCreate, before any data load, because refreshLayout and the
     * chrome client use it with !!.
     */
    private var mWebView: WebView? = null

    /**
     * Toggle for goComment: false means the next tap scrolls down to the comment area, true means
     * it scrolls back to the top.
     */
    private var isScrollView = false

    /**
     * Height of llContent, measured at the moment goComment scrolls, and used as the scroll
     * target.
     */
    private var llContentY = 0

    /**
     * Starts as TYPE_NOTICE. initTitle, del, delRestore, delRemove and lookNewsAndGps overwrite it
     * with the bean's messageType. It drives the report and collection type codes, share titles,
     * share URLs and DeleteRequest's type parameter.
     */
    private var type = TYPE_NOTICE

    /**
     * The same list instance is given to CommentAdapter, so every change to it must be followed by
     * notifyDataSetChanged on rvComment.
     */
    private val commentList: MutableList<CommentBean> = mutableListOf()
    /**
     * The same list instance is given to MessageDetailLookedAdapter in initRecyclerView.
     */
    val lookedList: MutableList<AtvMemberBean> = mutableListOf()

    private var isFirstLoadLooked = true
    /**
     * 1 means load-more and the discuss button act on comments. 2 means load-more pages the viewer
     * list. initTitle sets 2 for notices and type 15.
     */
    private var smartRefreshLoad = 1
    /**
     * Next comment page to request. A value of 1 makes LoadCommentSuccess clear the list before
     * appending, and each success adds one. Callers set it back to 1 to reload from the start.
     */
    var pageNumberComment = 1
    /**
     * refreshTabChange(1) loads viewers only while this is still 1.
     */
    var pageNumberLooked = 1

    /**
     * The "id" extra copied in onCreate. It is sent when comments are posted and when the view is
     * reported with a location.
     */
    var messageId = ""
    private var parentId = ""
    /**
     * Empty unless an "orgId" extra was passed. Delete, restore and remove requests send it, and
     * getShareUrl uses it for type 15 instead of the bean's orgId.
     */
    var orgId = ""

    /**
     * "isType" extra. A value of 1 replaces the bottom bar with the refuse/pass bar, whose taps
     * return a result through ReviewResources.
     */
    private var reviewType = 0

    /**
     * Null until the detail request delivers data. Nearly every handler dereferences it with !!,
     * so those paths require a completed load.
     */
    var noticeBean: NoticeBean? = null

    /**
     * Left as "0" when no extra is passed. refreshLayout treats "2" as withdrawn content: it blurs
     * the page and shows a dialog that closes the screen.
     */
    private var isSoldOut = "0"

    /**
     * Fullscreen video state. The original system UI flags and orientation are saved here when the
     * WebView enters fullscreen, so they can be put back when it exits.
     */
    private var mMyWebChromeClient: MyWebChromeClient? = null
    private var mOriginalOrientation = 0
    private var mOriginalSystemUiVisibility = 0

    /**
     * Set by JavaScriptInterface.openImage just before the preview opens. The next onResume then
     * only clears it instead of reloading the whole message.
     */
    private var isRefresh = false

    override fun onClick(v: View) {
        onClickBody(v)
    }

    val tag = NoticeDetailActivity::class.java.simpleName

    /**
     * Order matters here: the intent is parsed before init, and initWebVideoView must set mWebView
     * before the first onResume calls loadNoticeData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notice_detail)
        StatusBarUtil.setRootViewFitsSystemWindows(this, true)
        StatusBarUtil.setTranslucentStatus(this)
        // If the dark status-bar text cannot be applied, a semi-transparent status bar color is
        // set so light text stays readable.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }
        // Deep-link entry: the uri's "id" query parameter is copied into the "id" extra, so every
        // later read, including the http builders that call intent.getStringExtra("id"), finds it
        // in one place.
        if (intent.data != null) {
            val dataUri = intent.data
            intent.putExtra("id", dataUri.getQueryParameter("id"))
        }
        // The "id" extra must be present. Assigning a null platform-typed value to this non-null
        // String throws.
        messageId = intent.getStringExtra("id")
        if (intent.getStringExtra("orgId") != null) {
            orgId = intent.getStringExtra("orgId")
        }
        if (intent.getStringExtra("isSoldOut") != null) {
            isSoldOut = intent.getStringExtra("isSoldOut")
        }

        init()
        initRecyclerView()
        initRefresh()
        initWebVideoView()
    }

    /**
     * Runs only on the first load. It takes the message type, shows the org avatar and name in the
     * title and creates the popup. Notices and type 15 switch load-more to viewers, load them and
     * disable the comment box. Every other type opens the comment tab and enables the box.
     */
    private fun initTitle() {
        noticeBean!!.let { notice ->
            type = notice.messageType
            findViewById<RoundedImageView>(R.id.ivTitleImg).visibility = View.VISIBLE
            showImg(notice.orgUrl, findViewById(R.id.ivTitleImg))
            findViewById<TextView>(R.id.tvTitle).text = notice.orgName
            mPopupWindow = PopupWindow(this)
            // Example: for type 15 the else branch runs. It loads viewers, disables commenting and
            // shows the ivGovNotice badge. For TYPE_NOTICE the same branch hides the badge.
            if (type != TYPE_NOTICE && type != 15) {
                refreshTabChange(0)
                updaterlBottomView(true)
            } else {
                smartRefreshLoad = 2
                loadLookedData()
                updaterlBottomView(false)
                findViewById<TextView>(R.id.tvWriteComment).text = "暂不支持评论"
                if (type == 15) {
                    findViewById<ImageView>(R.id.ivGovNotice).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.ivGovNotice).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Inflates a fresh popup layout on every call, so the tv_ and line fields always point at the
     * views currently shown. The menu is anchored under ivSetting, 300 px to the left and 30 px
     * down.
     */
    private fun showPop() {
        mPopupWindow!!.contentView = LayoutInflater.from(this).inflate(R.layout.pop_notice_detail, null)
        mPopupWindow!!.width = WindowManager.LayoutParams.WRAP_CONTENT
        mPopupWindow!!.height = WindowManager.LayoutParams.WRAP_CONTENT
        mPopupWindow!!.setBackgroundDrawable(ColorDrawable(0))
        mPopupWindow!!.isFocusable = true
        mPopupWindow!!.isTouchable = true
        mPopupWindow!!.isOutsideTouchable = true
        mPopupWindow!!.showAsDropDown(findViewById<ImageView>(R.id.ivSetting), -300, 30)

        tv_1 = mPopupWindow!!.contentView.findViewById(R.id.tv_1)
        tv_2 = mPopupWindow!!.contentView.findViewById(R.id.tv_2)
        tv_3 = mPopupWindow!!.contentView.findViewById(R.id.tv_3)
        tv_4 = mPopupWindow!!.contentView.findViewById(R.id.tv_4)
        tv_5 = mPopupWindow!!.contentView.findViewById(R.id.tv_5)
        tv_6 = mPopupWindow!!.contentView.findViewById(R.id.tv_6)
        tv_7 = mPopupWindow!!.contentView.findViewById(R.id.tv_7)

        line1 = mPopupWindow!!.contentView.findViewById(R.id.line_pop1)
        line2 = mPopupWindow!!.contentView.findViewById(R.id.line_pop2)
        line3 = mPopupWindow!!.contentView.findViewById(R.id.line_pop3)
        line4 = mPopupWindow!!.contentView.findViewById(R.id.line_pop4)
        line5 = mPopupWindow!!.contentView.findViewById(R.id.line_pop5)
        line6 = mPopupWindow!!.contentView.findViewById(R.id.line_pop6)


        noticeBean!!.let { notice ->

            if (notice.isCollection == 1) {
                tv_3!!.text = "移除收藏"
            } else {
                tv_3!!.text = "收藏"
            }

            if (notice.isTop == 1) {
                tv_4!!.text = "取消置顶"
            } else {
                tv_4!!.text = "置顶"
            }

            // Later blocks overwrite earlier ones, so their order matters. Example: type 3 with
            // isAdmin 0 leaves tv_3 visible, but the next block hides line3 and tv_4. Types 6, 7
            // and 8 hide the collect entry.
            if (type == 6 || type == 7 || type == 8) {
                tv_3!!.visibility = View.GONE
                line3!!.visibility = View.GONE
            } else {
                tv_3!!.visibility = View.VISIBLE
                line3!!.visibility = View.VISIBLE
            }
            if (notice.isAdmin == 1 && type == 3) {
                line3!!.visibility = View.VISIBLE
                tv_4!!.visibility = View.VISIBLE
            } else {
                tv_4!!.visibility = View.GONE
                line3!!.visibility = View.GONE
            }

            // The edit entry and its divider appear only for users whose isUpdateAdmin is 1.
            if (notice.isUpdateAdmin == 1) {
                tv_5!!.visibility = View.VISIBLE
                line4!!.visibility = View.VISIBLE
            } else {
                tv_5!!.visibility = View.GONE
                line4!!.visibility = View.GONE
            }

            // Messages of type 15 and 16 end with only tv_1 and tv_2 visible, whatever the earlier
            // blocks set.
            if (notice.messageType == 15 || notice.messageType == 16) {
                tv_3!!.visibility = View.GONE
                tv_4!!.visibility = View.GONE
                tv_5!!.visibility = View.GONE
                tv_6!!.visibility = View.GONE
                tv_7!!.visibility = View.GONE
                line2!!.visibility = View.GONE
                line3!!.visibility = View.GONE
                line4!!.visibility = View.GONE
                line5!!.visibility = View.GONE
                line6!!.visibility = View.GONE
            }
        }

        // All seven entries route to onClickBody, which tells them apart by comparing the clicked
        // view with these fields.
        tv_1!!.setOnClickListener(this)
        tv_2!!.setOnClickListener(this)
        tv_3!!.setOnClickListener(this)
        tv_4!!.setOnClickListener(this)
        tv_5!!.setOnClickListener(this)
        tv_6!!.setOnClickListener(this)
        tv_7!!.setOnClickListener(this)
    }

    /**
     * Registers the static click targets and shows the settings icon. refreshLayout may hide the
     * icon again depending on the message's status.
     */
    private fun init() {
        findViewById<ImageView>(R.id.ivSetting).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivReport).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivSetting).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llParent).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlBottom).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llFabulous1).setOnClickListener(this)
        findViewById<TextViewSystBold>(R.id.tvLooked).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llComment).setOnClickListener(this)
        findViewById<TextViewSystBold>(R.id.tvComment).setOnClickListener(this)
        findViewById<Button>(R.id.btnUpdate).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llShareWxCircle).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llShareWx).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.rlGoDiscuss).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llCollect).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llBottomShare).setOnClickListener(this)
        findViewById<Button>(R.id.btnReUpdate).setOnClickListener(this)
        findViewById<TextView>(R.id.tvReward).setOnClickListener(this)
        findViewById<TextView>(R.id.tvCommentNull).setOnClickListener(this)

        reviewType = intent.getIntExtra("isType", 0)
        // Approver mode hides the normal bottom bar and the status banner, then shows and wires
        // the refuse and pass buttons.
        if (reviewType == 1) {
            findViewById<LinearLayout>(R.id.llBottomView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_refuse).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_pass).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_checkStatus).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llReUpdate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_refuse).setOnClickListener(this)
            findViewById<LinearLayout>(R.id.ll_pass).setOnClickListener(this)
        }
    }

    /**
     * Pull-to-refresh is off and only load-more is active. Each load-more appends the next page of
     * whichever list smartRefreshLoad points at.
     */
    private fun initRefresh() {
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableLoadmore(true)
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnLoadmoreListener { _ ->
            log(tag, "smartRefreshJoined load more")
            if (smartRefreshLoad == 1) {
                loadCommentData()
            } else {
                loadLookedData()
                findViewById<TextView>(R.id.tvCommentNull).visibility =View.GONE
            }
        }
    }

    /**
     * Item clicks branch on the clicked child view. The delete icon asks for confirmation, and
     * anything else opens comment detail with the item and its position. That screen's result
     * comes back in onActivityResult. Nested scrolling is off on both lists so they scroll as part
     * of the outer NestedScrollView.
     */
    private fun initRecyclerView() {
        val mContext = this
        findViewById<RecyclerView>(R.id.rvComment)
                .layoutManager = LinearLayoutManager(mContext)
        val adapter = CommentAdapter(mContext, commentList, R.layout.layout_comment_item)
        adapter.setOnItemClickListner { v, pos ->
            if (v.id == R.id.ivCommentDel) {
                val id = commentList[pos].id
                showDelDialog(id, pos)
            } else {
                ActivityUtil.toCommentDetail(this@NoticeDetailActivity, messageId, commentList[pos], pos)
            }
        }
        findViewById<RecyclerView>(R.id.rvComment).adapter = adapter
        findViewById<RecyclerView>(R.id.rvComment).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rvLooked).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvLooked).addItemDecoration(CommItemDecoration.createVertical(
                mContext, resources.getColor(R.color.split), 2))
        findViewById<RecyclerView>(R.id.rvLooked).adapter = MessageDetailLookedAdapter(mContext,
                lookedList, R.layout.layout_message_detail_looked_item)
        findViewById<RecyclerView>(R.id.rvLooked).isNestedScrollingEnabled = false
    }

    /**
     * Confirmation before removing a comment. Only the confirm button calls del(id, position), and
     * both buttons dismiss the dialog first.
     */
    private fun showDelDialog(id: String, position: Int) {
        val dialog = CustomDialog(this)
        dialog.setMessage("您确定要删除当前评论吗？")
        with(dialog) {
            setNoOnclickListener("取消", CustomDialog.onNoOnclickListener {
                dialog.dismiss()
            })
            setYesOnclickListener("确定") {
                dialog.dismiss()
                del(id, position)
            }
            show()
        }
    }

    /**
     * Shows the loading indicator and sends the detail request. It runs on every onResume that did
     * not follow an image preview, and after a delete or a restore succeeds.
     */
    fun loadNoticeData() {
        showLoad()
        http(NoticeDetailRequest(this@NoticeDetailActivity))
    }

    /**
     * Records a share with sourceType 2 and ignores the response. showShareDialog calls it before
     * any share option is picked, so the share is counted even if the dialog is dismissed.
     */
    private fun addMessageShare() {
        http {
            url = Url.addMessageShare
            paramsMap = HashMap()
            paramsMap!!["messageId"] = intent.getStringExtra("id")
            paramsMap!!["sourceType"] = 2
            success { }
            fail { }
        }
    }

    /**
     * Paints the page from noticeBean. isOneLoad true also runs initTitle, which sets type and
     * builds the popup, so the first call must pass true.
     */
    fun refreshLayout(isOneLoad: Boolean) {
        if (isOneLoad) {
            initTitle()
        }
        // The view is reported with a location at most once per screen instance. While isUpGpsArs
        // is true, each refresh either starts a location fix or calls lookNewsAndGps directly.
        if (isUpGpsArs) {
            if (isLocationEnabled) {
                startLocation()
            } else {
                // With location off, currentAddress is still null, so this call returns at once
                // and nothing is reported.
                lookNewsAndGps()
            }
        }
        // Types 15 and 16 have no bottom bar and no centre block (llCenter).
        if(noticeBean!!.messageType != 15 && noticeBean!!.messageType != 16){
            findViewById<LinearLayout>(R.id.llBottom).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llCenter).visibility = View.VISIBLE
        }else{
            findViewById<LinearLayout>(R.id.llBottom).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llCenter).visibility = View.GONE
        }
        // Withdrawn content: a non-cancelable dialog blocks the page, and the blur is shown 400 ms
        // later. Confirming closes the screen.
        if (isSoldOut == "2") {
            handler.postDelayed({
                findViewById<BlurLayout>(R.id.blurLayout).visibility = View.VISIBLE
            }, 400)
            val dialog = CustomDialog(this, false, false)
            dialog.setMessage("您查看的内容已下架")
            dialog.setYesOnclickListener("确认", {
                dialog.dismiss()
                finish()
            })
            dialog.show()
        }
        // Permission gate. When isSee is 0 and isOrg is 0, only a back button is offered. When
        // isOrg is 3, the user may go home or open the org. Example: orgType 9 opens the league
        // join page, any other type opens org detail. Both paths close this screen.
        if (noticeBean!!.isSee == 0 && (noticeBean!!.isOrg == 0 || noticeBean!!.isOrg == 3)) {
            handler.postDelayed({
                findViewById<BlurLayout>(R.id.blurLayout).visibility = View.VISIBLE
            }, 400)
            val dialog = CustomDialog(this, false, false)
            if (noticeBean!!.isOrg == 0) {
                dialog.setMessage("对不起，您没有查看权限")
                dialog.setYesOnclickListener("返回", {
                    dialog.dismiss()
                    finish()
                })

            } else {
                dialog.setMessage("加入组织后可查看详情")
                dialog.setNoOnclickListener("回首页", {
                    dialog.dismiss()
                    finish()
                })
                dialog.setYesOnclickListener("加入此组织", {
                    dialog.dismiss()
                    if (noticeBean!!.orgType == 9) {
                        ActivityUtil.toApplyJoinLeagueActivity(this@NoticeDetailActivity, noticeBean!!.orgId)
                    } else {
                        ActivityUtil.toOrgDetail(this@NoticeDetailActivity, noticeBean!!.orgId, noticeBean!!.orgType)
                    }
                    finish()
                })

            }
            dialog.show()
        }
        // For isOrg 3 the viewer tab and its counter are disabled, so the list cannot be opened.
        if (noticeBean!!.isOrg == 3) {
            findViewById<TextViewSystBold>(R.id.tvLooked).isEnabled = false
            findViewById<TextViewSystBold>(R.id.tvLooked).isClickable = false
            findViewById<LinearLayout>(R.id.llFabulous1).isEnabled = false
            findViewById<LinearLayout>(R.id.llFabulous1).isClickable = false
        } else {
            findViewById<TextViewSystBold>(R.id.tvLooked).isEnabled = true
            findViewById<TextViewSystBold>(R.id.tvLooked).isClickable = true
            findViewById<LinearLayout>(R.id.llFabulous1).isEnabled = true
            findViewById<LinearLayout>(R.id.llFabulous1).isClickable = true
        }
        findViewById<TextViewSystBold>(R.id.tvTopic).text = noticeBean!!.newsDigest
        showImg(noticeBean!!.avatarUrl, findViewById(R.id.ivUserAvatar))
        findViewById<TextViewSystBold>(R.id.tvUserName).text = noticeBean!!.userName
        findViewById<TextView>(R.id.tvTime).text = noticeBean!!.showDate
        findViewById<TextView>(R.id.tvUserCompany).text = noticeBean!!.company
        showImg(noticeBean!!.orgUrl, findViewById(R.id.ivParentUrl))
        findViewById<TextViewSystBold>(R.id.tvParentTitle).text = noticeBean!!.orgName
        findViewById<TextView>(R.id.tvParentHint1).text = "成员 ${noticeBean!!.peopleNumber}"
        findViewById<TextView>(R.id.tvParentHint).text = "关注 ${noticeBean!!.followCount}"

        // The reward area appears only for messageType 1 with isReward 1. The record row is shown
        // only when rewardCount is positive, for example 3 gives a three-people text.
        if (noticeBean!!.isReward == 1) {
            if (noticeBean!!.messageType == 1) {
                findViewById<LinearLayout>(R.id.llReward).visibility = View.VISIBLE
                if (noticeBean!!.rewardCount > 0) {
                    findViewById<LinearLayout>(R.id.llRewardRecode).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvRewardRecode).text =
                            "已有${noticeBean!!.rewardCount}人赞赏"
                    findViewById<LinearLayout>(R.id.llRewardRecode).setOnClickListener(this)
                } else {
                    findViewById<LinearLayout>(R.id.llRewardRecode).visibility = View.GONE
                }
            } else {
                findViewById<LinearLayout>(R.id.llReward).visibility = View.GONE
            }
        } else {
            findViewById<LinearLayout>(R.id.llReward).visibility = View.GONE
        }

        // The body is passed through HtmlFormat before loading. With a null base URL, relative
        // links in the content do not resolve against any site.
        mWebView!!.loadDataWithBaseURL(null, HtmlFormat.getNewContent(noticeBean!!.content), "text/html", "UTF-8", null)

        // Types 6, 7 and 8 cannot be collected, matching the popup, which hides its collect entry
        // for them.
        if (type == 6 || type == 7 || type == 8) {
            findViewById<LinearLayout>(R.id.llCollect).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.llCollect).visibility = View.VISIBLE
        }

        if (noticeBean!!.isCollection == 1) {
            findViewById<ImageView>(R.id.llCollectIv).setBackgroundResource(R.drawable.ic_favor_select)
        } else {
            findViewById<ImageView>(R.id.llCollectIv).setBackgroundResource(R.drawable.ic_favor)
        }

        findViewById<TextView>(R.id.tvFabulous1).text = noticeBean!!.seeNumber.toString()
        findViewById<TextView>(R.id.tvShareOrgName).text = noticeBean!!.orgName
        showImg(noticeBean!!.orgUrl, findViewById(R.id.rivShareOrgUrl))
        // With no cover image, the app icon is used in both share previews, so share helpers that
        // read these ImageViews always get a bitmap.
        if (StringUtil.isEmpty(noticeBean!!.imageUrl)) {
            findViewById<ImageView>(R.id.ivShareUrl).setImageResource(R.drawable.ic_launcher_yqlw)
            findViewById<ImageView>(R.id.ivShareTopUrl).setImageResource(R.drawable.ic_launcher_yqlw)
        } else {
            showImgDefault(noticeBean!!.imageUrl, findViewById(R.id.ivShareUrl))
            showImgDefault(noticeBean!!.imageUrl, findViewById(R.id.ivShareTopUrl))
        }
        // The adapter is rebuilt on each refresh. The click handler reads fileCollection again, so
        // it offers the current list's file, not the one captured here.
        if (noticeBean!!.fileCollection.size > 0) {
            findViewById<RecyclerView>(R.id.fileListRv).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.fileListRv).layoutManager =
                LinearLayoutManager(this)
            val list = noticeBean!!.fileCollection
            val fileAdapter = NoticeFileAdapter(this, list, R.layout.item_notice_file_new, 1)
            findViewById<RecyclerView>(R.id.fileListRv).adapter = fileAdapter
            fileAdapter.setOnItemClickListner(FileItemClick(this))
        } else {
            findViewById<RecyclerView>(R.id.fileListRv).visibility = View.GONE
        }
        // Status chain, checked in this order: status 0 (org approval pending), status 2 (org
        // rejected), recommendStatus 0 (platform pending), recommendStatus 2 (platform rejected),
        // otherwise published. Example: status 1 with recommendStatus 0 shows the platform-pending
        // banner and disables share, collect and comment.
        if (noticeBean!!.status == 0) {
            findViewById<ImageView>(R.id.iv_add_check).setBackgroundResource(R.drawable.ic_atv_status_check)
            findViewById<TextView>(R.id.tv_checkStatus).text = "组织管理员审核中"
            if (reviewType != 1) {
                findViewById<LinearLayout>(R.id.ll_checkStatus).visibility = View.VISIBLE
            }
            findViewById<ImageView>(R.id.ivSetting).visibility = View.GONE
            findViewById<Button>(R.id.btnUpdate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llBottomView).visibility = View.GONE
            updatellBottomShareView(false)
            updatellCollectView(false)
            updaterlGoDiscussView(false)
            updaterlBottomView(false)
        } else if (noticeBean!!.status == 2) {
            findViewById<ImageView>(R.id.iv_add_check).setBackgroundResource(R.drawable.ic_atv_status_reject)
            findViewById<TextView>(R.id.tv_checkStatus).text = "已被组织管理员拒绝，请点击此页下方编辑按钮，重新发布"
            if (reviewType != 1) {
                findViewById<LinearLayout>(R.id.ll_checkStatus).visibility = View.VISIBLE
            }
            findViewById<ImageView>(R.id.ivSetting).visibility = View.GONE
            // An org-rejected message shows both the edit button and the re-edit bar, so the
            // author can resubmit through updateNotice.
            findViewById<Button>(R.id.btnUpdate).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llBottomView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llReUpdate).visibility = View.VISIBLE
            updatellBottomShareView(false)
            updatellCollectView(false)
            updaterlGoDiscussView(false)
            updaterlBottomView(false)
        } else if (noticeBean!!.recommendStatus == 0) {
            findViewById<ImageView>(R.id.iv_add_check).setBackgroundResource(R.drawable.ic_atv_status_check)
            findViewById<TextView>(R.id.tv_checkStatus).text = "一起来往平台审核中"
            if (reviewType != 1) {
                findViewById<LinearLayout>(R.id.ll_checkStatus).visibility = View.VISIBLE
            }
            findViewById<ImageView>(R.id.ivSetting).visibility = View.GONE
            findViewById<Button>(R.id.btnUpdate).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llBottomView).visibility = View.GONE
            updatellBottomShareView(false)
            updatellCollectView(false)
            updaterlGoDiscussView(false)
            updaterlBottomView(false)
        } else {
            if (noticeBean!!.recommendStatus == 2) {
                findViewById<ImageView>(R.id.iv_add_check).setBackgroundResource(R.drawable.ic_atv_status_reject)
                findViewById<TextView>(R.id.tv_checkStatus).text = "已被平台拒绝，拒绝原因：${noticeBean!!.refuseReason}"
                if (reviewType != 1) {
                    findViewById<LinearLayout>(R.id.ll_checkStatus).visibility = View.VISIBLE
                }
                findViewById<ImageView>(R.id.ivSetting).visibility = View.GONE
                findViewById<Button>(R.id.btnUpdate).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llBottomView).visibility = View.GONE
                // For recommendStatus 2, when orgMessageType is "1", only the creator can
                // re-edit. Other message kinds always get the re-edit bar.
                if (noticeBean!!.orgMessageType.equals("1")) {
                    //只有发布的人才能编辑
                    if (com.britetia.global.userId!! == noticeBean!!.createUid) {
                        findViewById<LinearLayout>(R.id.llReUpdate).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.llReUpdate).visibility = View.GONE
                    }
                } else {
                    findViewById<LinearLayout>(R.id.llReUpdate).visibility = View.VISIBLE
                }
                updatellBottomShareView(false)
                updatellCollectView(false)
                updaterlGoDiscussView(false)
                updaterlBottomView(false)
            } else {
                // Published: the banner is hidden and sharing and collecting are enabled. Notices
                // still get no discuss button and no comment box.
                findViewById<LinearLayout>(R.id.ll_checkStatus).visibility = View.GONE
                findViewById<ImageView>(R.id.ivSetting).visibility = View.VISIBLE
                findViewById<Button>(R.id.btnUpdate).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llReUpdate).visibility = View.GONE
                updatellBottomShareView(true)
                updatellCollectView(true)
                if (type == TYPE_NOTICE) {
                    updaterlGoDiscussView(false)
                    updaterlBottomView(false)
                } else {
                    updaterlGoDiscussView(true)
                    updaterlBottomView(true)
                }
            }
        }
        // In approver mode, a tag shows whether the message is flagged as recommended.
        if (intent.getIntExtra("isType", 0) == 1) {
            if (noticeBean!!.isRecommend == 1) {
                findViewById<TextView>(R.id.tv_is_recommend).visibility = View.VISIBLE
            } else findViewById<TextView>(R.id.tv_is_recommend).visibility = View.GONE
        }
        // The verified badge appears whenever the verified field is non-empty.
        if (StringUtil.isEmpty(noticeBean!!.verified)) {
            findViewById<ImageView>(R.id.ivBigV).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.ivBigV).visibility = View.VISIBLE
        }
    }

    /**
     * Requests the page held in pageNumberComment. Set that to 1 first to reload from the start.
     */
    fun loadCommentData() {
        http(LoadCommentDataRequest())
    }

    /**
     * Hides the empty-comment hint, since it belongs to the comment tab, then requests viewers.
     */
    private fun loadLookedData() {
        findViewById<TextView>(R.id.tvCommentNull).visibility =View.GONE
        http(LookedListRequest(this@NoticeDetailActivity))
    }

    /**
     * Posts a top-level comment with an empty parentId. pictureList is added only when images were
     * picked. The JSON is wrapped in a Ref.ObjectRef before being handed to SendCommentRequest.
     */
    private fun sendComment(content: String, imageUrl: ArrayList<String>) {
        showLoad()
        val json = JSONObject()
        json.put("messageId", messageId)
        json.put("content", content)
        json.put("parentId", "")
        if (imageUrl.isNotEmpty()) {
            val imgJson = JSONArray()
            for (url in imageUrl) {
                imgJson.put(url)
            }
            json.put("pictureList", imgJson)
        }
        http(SendCommentRequest(this@NoticeDetailActivity, Ref.ObjectRef<JSONObject>().apply { element = json }))
    }

    /**
     * The position is passed along, but RemoveCommentSuccess removes entries by id, so the list
     * stays correct even if it changed meanwhile.
     */
    private fun del(id: String, position: Int) {
        showLoad()
        http(RemoveCommentRequest(id, position))
    }


    /**
     * 1 pins the message and 0 unpins it. The tv_4 branch passes the opposite of the current
     * isTop.
     */
    private fun updateTop(type: Int) {
        http(UpdateTopBuilder(this@NoticeDetailActivity, type))
    }

    /**
     * Each branch compares v with a fresh findViewById result or a popup field. Popup fields that
     * are still null never match a real view.
     */
    private fun onClickBody(v: View) {
        if (v == findViewById<ImageView>(R.id.ivBack)) {
            finish()
        } else if (v == findViewById<ImageView>(R.id.ivReport)){
            // Type code for the report screen: news 1, requirement 2, notice 3, anything else 4.
            // The block, collect and popup collect branches repeat the same mapping.
            val reportType = when(type){
                TYPE_NEWS -> 1
                TYPE_NOTICE -> 3
                TYPE_REQUIRE -> 2
                else -> 4
            }
            ReportUserActivity.startActivity(this@NoticeDetailActivity,intent.getStringExtra("id"),reportType)
        }else if (v == findViewById<TextView>(R.id.tvReward)) {
            ActivityUtil.toRewardUserActivity(this@NoticeDetailActivity, noticeBean!!.id, noticeBean!!.avatarUrl,
                    noticeBean!!.userName, noticeBean!!.orgName)
        }else if (v == findViewById<LinearLayout>(R.id.llRewardRecode)) {
            ActivityUtil.toMessageRewardUserRecodeActivity(this@NoticeDetailActivity, noticeBean!!.id, noticeBean!!.avatarUrl,
                    noticeBean!!.userName, noticeBean!!.orgName)
        }else if (v == findViewById<RelativeLayout>(R.id.rlBottom)) {
            ActivityUtil.toAddComment(this@NoticeDetailActivity)
        } else if (v == findViewById<TextView>(R.id.tvCommentNull)) {
            ActivityUtil.toAddComment(this@NoticeDetailActivity)
        } else if (v == findViewById<TextViewSystBold>(R.id.tvComment)) {
            // Switches to the comment tab, then shows the empty hint instead of the list when no
            // comments are loaded.
            smartRefreshLoad = 1
            refreshTabChange(0)
            if (commentList.isEmpty()) {
                findViewById<TextView>(R.id.tvCommentNull).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rvComment).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tvCommentNull).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rvComment).visibility = View.VISIBLE
            }
        } else if (v == findViewById<LinearLayout>(R.id.llComment)) {
            smartRefreshLoad = 1
            refreshTabChange(0)
        } else if (v == findViewById<LinearLayout>(R.id.llFabulous1)) {
            smartRefreshLoad = 2
            refreshTabChange(1)
        } else if (v == findViewById<TextViewSystBold>(R.id.tvLooked)) {
            findViewById<TextView>(R.id.tvCommentNull).visibility = View.GONE
            smartRefreshLoad = 2
            refreshTabChange(1)
        } else if (v == findViewById<LinearLayout>(R.id.ll_refuse)) {
            ReviewResources(TYPE_REVIEW_RESULT_NO)
        } else if (v == findViewById<LinearLayout>(R.id.ll_pass)) {
            ReviewResources(TYPE_REVIEW_RESULT_YES)
        } else if (v == findViewById<ImageView>(R.id.ivSetting)) {
            showPop()

        } else if (v == findViewById<LinearLayout>(R.id.llParent)) {
            // Non-members (isOrg 3) see the org info page, and everyone else sees org detail.
            if (noticeBean!!.isOrg == 3) {
                ActivityUtil.toOrgInfo(this@NoticeDetailActivity, noticeBean!!.orgId)
            } else {
                ActivityUtil.toOrgDetail(this@NoticeDetailActivity, noticeBean!!.orgId)
            }

        } else if (v == tv_1) {
            mPopupWindow!!.dismiss()
            var splitType = when(type){
               TYPE_NEWS -> 1
                TYPE_NOTICE -> 3
                TYPE_REQUIRE -> 2
                else -> 4
            }
            BlockNoticeActivity.startActivity(this,intent.getStringExtra("id"),splitType,noticeBean!!.orgId, 0, "")

        } else if (v == tv_2) {
            mPopupWindow!!.dismiss()
            showShareDialog()

        } else if (v == findViewById<LinearLayout>(R.id.llBottomShare)) {
            showShareDialog()

        } else if (v == findViewById<LinearLayout>(R.id.llCollect)) {
            val splitType = when(type){
                TYPE_NEWS -> 1
                TYPE_NOTICE -> 3
                TYPE_REQUIRE -> 2
                else -> 4
            }
            // Removes or adds based on the current isCollection. loadDataListener then flips the
            // flag and the icon.
            if (noticeBean!!.isCollection == 1) {
                HttpUtil.removeCollections(noticeBean!!.id, splitType, loadDataListener)
            } else {
                HttpUtil.addCollections(noticeBean!!.id, splitType, loadDataListener)
            }

        } else if (v == tv_3) {
            mPopupWindow!!.dismiss()
            var splitType = when(type){
                TYPE_NEWS -> 1
                TYPE_NOTICE -> 3
                TYPE_REQUIRE -> 2
                else -> 4
            }
            if (noticeBean!!.isCollection == 1) {
                HttpUtil.removeCollections(noticeBean!!.id, splitType, loadDataListener)
            } else {
                HttpUtil.addCollections(noticeBean!!.id, splitType, loadDataListener)
            }

        } else if (v == tv_4) {
            mPopupWindow!!.dismiss()
            if (noticeBean!!.isTop == 1) {
                updateTop(0)
            } else {
                updateTop(1)
            }

        } else if (v == tv_5) {
            mPopupWindow!!.dismiss()
            updateNotice()

        } else if (v == tv_6) {
            mPopupWindow!!.dismiss()
            // delFlag 0 means the message is live, so the entry soft-deletes. Any other value
            // offers a restore.
            if (noticeBean!!.delFlag == 0) {
                showDelNDialog()
            } else {
                showRestoreDialog()
            }

        } else if (v == tv_7) {
            mPopupWindow!!.dismiss()
            showRemoveDialog()

        } else if (v == findViewById<Button>(R.id.btnUpdate)) {
            updateNotice()

        } else if (v == findViewById<Button>(R.id.btnReUpdate)) {
            updateNotice()

        } else if (v == findViewById<LinearLayout>(R.id.llShareWx)) {
            shsreWx()

        } else if (v == findViewById<LinearLayout>(R.id.llShareWxCircle)) {
            shareWxCircle()

        } else if (v == findViewById<LinearLayout>(R.id.rlGoDiscuss)) {
            goComment()
        }
    }

    /**
     * Always leaves the comment tab selected, then alternates between two scroll targets on each
     * tap. The scroll is posted so llContent has been laid out. Example: a measured height of 1800
     * scrolls to y 1800, bringing the comment section to the top.
     */
    private fun goComment() {
        if (smartRefreshLoad == 2) {
            refreshTabChange(0)
            smartRefreshLoad = 1
        }
        if (isScrollView) {
            isScrollView = false
            findViewById<NestedScrollView>(R.id.nestedScrollView).post {
                findViewById<NestedScrollView>(R.id.nestedScrollView).scrollTo(0, 0)
            }
        } else {
            isScrollView = true
            findViewById<NestedScrollView>(R.id.nestedScrollView).post {
                llContentY = findViewById<LinearLayout>(R.id.llContent).height
                findViewById<NestedScrollView>(R.id.nestedScrollView).scrollTo(0, llContentY)
            }
        }
    }

    /**
     * Opens the editor prefilled with the whole bean, serialised by Gson and re-emitted through
     * JSONObject. A message without orgId is a personal post, so the user's real name and avatar
     * are sent instead of org fields.
     */
    fun updateNotice() {
        val intent = Intent(this@NoticeDetailActivity, NoticeAddNewActivity::class.java)
        intent.putExtra("type", type)
        if (noticeBean!!.orgId.isNullOrEmpty()) {
            intent.putExtra("userName", userInfoBean!!.realName)
            intent.putExtra("avatarUrl", userInfoBean!!.avatarUrl)
        } else {
            intent.putExtra("orgId", noticeBean!!.orgId)
            intent.putExtra("orgName", noticeBean!!.orgName)
            intent.putExtra("orgUrl", noticeBean!!.orgUrl)
        }
        intent.putExtra("addMsg", 1)
        intent.putExtra("edit", JSONObject(Gson().toJson(noticeBean!!)).toString())
        startActivity(intent)
    }

    /**
     * Used for both add and remove. On success it flips isCollection from its current value and
     * does not read the response, so the icon and flag stay in step only when each request matches
     * the state shown before the tap.
     */
    internal var loadDataListener: HttpUtil.OnLoadDataListener = object : HttpUtil.OnLoadDataListener {
        override fun success() {
            if (noticeBean!!.isCollection == 0) {
                noticeBean!!.isCollection = 1
                showToast("添加收藏成功")
                findViewById<ImageView>(R.id.llCollectIv).setBackgroundResource(R.drawable.ic_favor_select)
            } else {
                noticeBean!!.isCollection = 0
                showToast("取消收藏成功")
                findViewById<ImageView>(R.id.llCollectIv).setBackgroundResource(R.drawable.ic_favor)
            }
        }

        override fun fail() {}
    }

    /**
     * Types 1, 2 and 3 hand the bean to the dedicated share activity. Every other type gets a
     * share dialog whose callbacks route to the share helpers or, for the in-app option, to the
     * friend list with a screenshot.
     */
    fun showShareDialog() {
        addMessageShare()
        if (noticeBean!!.messageType == 1 || noticeBean!!.messageType == 2 || noticeBean!!.messageType == 3) {
            ActivityUtil.toShareNewsActivity(this@NoticeDetailActivity, noticeBean)
        } else {
            val shareDialog = SharePublishDialog(this@NoticeDetailActivity)
            shareDialog.setOnShareWxCallBack(object : SharePublishDialog.OnShareWxCallBack {
                override fun shareCallBack() {
                    shsreWx()
                }
            })
            shareDialog.setOnShareYqlwCallBack(object : SharePublishDialog.OnShareYqlwCallBack {
                override fun shareCallBack() {
                    // The in-app share screenshots the hidden cover image view and passes that
                    // file's absolute path to the friend list.
                    val screenshot =
                        AppCommonUtil.initScreenshot(findViewById<ImageView>(R.id.ivShareUrl))
                    val file: File = FileUtils.getFile(screenshot)
                    val imgPath = file.absolutePath
                    // Type code for the in-app share. It differs from the report mapping, for
                    // example type 6 maps to 15 and an unknown type maps to 5.
                    var splitType = when(type){
                        1 -> 3
                        2 -> 4
                        4 -> 6
                        6 -> 15
                        7 -> 16
                        8 -> 17
                        15 -> 19
                        else -> 5
                    }
                    ActivityUtil.toOrgFriendListActivity(
                        this@NoticeDetailActivity,
                        splitType, noticeBean!!.id,
                        noticeBean!!.newsDigest.trim(), noticeBean!!.content.trim(), noticeBean!!.orgId, imgPath
                    )
                }
            })
            shareDialog.setOnShareCircleCallBack(object : SharePublishDialog.OnShareCircleCallBack {
                override fun shareCallBack() {
                    shareWxCircle()
                }
            })
            shareDialog.setOnShareWeWorkCallBack(object : SharePublishDialog.OnShareWeWorkCallBack {
                override fun shareCallBack() {
                    val url = getShareUrl()
                    val splitTitle = getShareTitle(type)
                    if (splitTitle != null) {
                        shareWWMediaLink(
                            this@NoticeDetailActivity, findViewById(R.id.ivShareUrl),
                            url, noticeBean!!.newsDigest, splitTitle
                        )
                    }
                }
            })
            shareDialog.setOnShareDDCallBack(object : SharePublishDialog.OnShareDDCallBack {
                override fun shareCallBack() {
                    val url = getShareUrl()
                    val splitTitle = getShareTitle(type)
                    if (splitTitle != null) {
                        shareWebPageDD(
                            this@NoticeDetailActivity, findViewById(R.id.ivShareUrl),
                            url, noticeBean!!.newsDigest, splitTitle
                        )
                    }
                }
            })
            shareDialog.show()
        }
    }

    /**
     * Uses the top cover image view as the preview source. The bean's digest is sent without
     * trimming here, unlike shsreWx.
     */
    private fun shareWxCircle() {
        val url = getShareUrl()
        val splitTitle = getShareTitle(type)
        if (splitTitle != null) {
            shareWebPage(
                this@NoticeDetailActivity, findViewById(R.id.ivShareTopUrl),
                url, noticeBean!!.newsDigest, splitTitle
            )
        }
    }

    private fun shsreWx() {
        val url = getShareUrl()
        val splitTitle = getShareTitle(type)
        if (splitTitle != null) {
            shareWebPageWx(
                this@NoticeDetailActivity, findViewById(R.id.ivShareTopUrl),
                url, noticeBean!!.newsDigest.trim(), splitTitle
            )
        }
    }

    /**
     * Never returns null: unlisted types give an empty string. Types 1, 3 and 15 use the
     * HTML-stripped body, falling back to the author name plus a fixed invitation when the body
     * has no text.
     */
    fun getShareTitle(type: Int): String? {
        var splitTitle = ""
        when (type) {
            1 -> {
                splitTitle = HtmlUtil.delHTMLTag(noticeBean!!.content)
                if (StringUtil.isEmpty(splitTitle)) {
                    splitTitle = noticeBean!!.userName + "发布了一篇文章，邀请你来看"
                }
            }
            2 -> {
                splitTitle = "向您推荐一篇资源,请查收"
            }
            3, 15 -> {
                splitTitle = HtmlUtil.delHTMLTag(noticeBean!!.content)
                if (StringUtil.isEmpty(splitTitle)) {
                    splitTitle = noticeBean!!.userName + "发布了一篇通知，邀请你来看"
                }
            }
            4 -> {
                splitTitle = "向您推荐一篇党建,请查收"
            }
            6 -> {
                splitTitle = "向您推荐一则服务,请查收"
            }
            7 -> {
                splitTitle = "向您推荐一则服务,请查收"
            }
            8 -> {
                splitTitle = "向您推荐一篇法律标准,请查收"
            }
        }
        return splitTitle
    }

    /**
     * Default link: the activity page with id, the bean's orgId and type=1. Example: id "a1" with
     * orgId "o9" gives ?id=a1&orgid=o9&type=1. News instead uses the news page keyed by orgMsgId,
     * and type 15 takes orgId from the activity field.
     */
    private fun getShareUrl(): String {
        var url = "${Url.atvWebPageUrl}?id=${noticeBean!!.id}&orgid=${noticeBean!!.orgId}&type=1"
        if (type == TYPE_NEWS) {
            url = "${Url.newsWebPageUrl}?orgMsgId=${noticeBean!!.id}"
        }
        if (type == 15) {
            url = "${Url.atvWebPageUrl}?id=${noticeBean!!.id}&orgid=${orgId}&type=1"
        }
        return url
    }


    /**
     * Returns the approver's decision to the caller through the launching intent, with the result
     * under "type" and the original list "position" echoed back (default 0), using result code 1.
     */
    fun ReviewResources(type: Int) {
        val recoderIntent = intent
        recoderIntent.putExtra("type", type)
        recoderIntent.putExtra("position", intent.getIntExtra("position", 0))
        setResult(1, recoderIntent)
        finish()
    }

    private fun share() {
        if (!isWeixinAvilible(this)) {
            showToast("您没有安装微信，暂不支持分享")
            return
        }
        val api = WXAPIFactory.createWXAPI(this, appId)
        val miniProgram = WXMiniProgramObject()
        miniProgram.webpageUrl = "http://www.qq.com" // 兼容低版本的网页链接
        miniProgram.miniprogramType = orgMiniprogramType
        // 正式版:0，测试版:1，体验版:2
        miniProgram.userName = orgUserName // 小程序原始id
        miniProgram.path = "pages/contentDetails/contentDetails?id=${intent.getStringExtra("id")}&orgId=${orgId}" //小程序页面路径
        val msg = WXMediaMessage(miniProgram)
        val typeVal: String = when (type) {
            TYPE_NEWS -> {
                "文章"
            }
            TYPE_REQUIRE -> {
                "资源"
            }
            TYPE_PARTY_BUILDING -> {
                "党建"
            }
            TYPE_SH_SERVICE -> {
                "商会服务"
            }
            TYPE_XH_SERVICE -> {
                "协会服务"
            }
            TYPE_XH_lAW -> {
                "法律标准"
            }
            15 -> {
                "工商联通知"
            }
            else -> "通知"
        }
        msg.title = "${typeVal}:${noticeBean!!.newsDigest.trim()}"
        msg.description = "立即查看"
        val thumbBmp = AppCommonUtil.initScreenshot(findViewById<LinearLayout>(R.id.llShare))
        msg.thumbData = bmpToByteArray(thumbBmp, true)  // 小程序消息 封面图片
        val req = SendMessageToWX.Req()
        req.transaction = "miniProgram"
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession  // 目前支持会话
        api.sendReq(req)
    }


    /**
     * Tab 0 shows comments and tab 1 shows viewers by swapping list visibility, title markers and
     * text colors. Each tab fetches only while its page counter is still 1, so switching back and
     * forth does not reload pages already fetched.
     */
    private fun refreshTabChange(tabIndex: Int) {
        when (tabIndex) {
            0 -> {
                findViewById<TextViewSystBold>(R.id.tvComment).setTextColor(resources.getColor(R.color.black_333))
                findViewById<TextViewSystBold>(R.id.tvLooked).setTextColor(resources.getColor(R.color.black_999))
                findViewById<RecyclerView>(R.id.rvComment).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rvLooked).visibility = View.GONE
                findViewById<View>(R.id.tvCommentTitleIn).visibility = View.VISIBLE
                findViewById<View>(R.id.tvFabulousTitleIn).visibility = View.GONE
                if (pageNumberComment == 1){
                    loadCommentData()
                }
            }
            1 -> {
                findViewById<TextViewSystBold>(R.id.tvLooked).setTextColor(resources.getColor(R.color.black_333))
                findViewById<TextViewSystBold>(R.id.tvComment).setTextColor(resources.getColor(R.color.black_999))
                findViewById<RecyclerView>(R.id.rvComment).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rvLooked).visibility = View.VISIBLE
                findViewById<View>(R.id.tvCommentTitleIn).visibility = View.GONE
                findViewById<View>(R.id.tvFabulousTitleIn).visibility = View.VISIBLE
                if (pageNumberLooked == 1){
                    loadLookedData()
                }
            }
            else -> {

            }
        }
    }

    //评论回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Add-comment results post the new comment. Comment-detail results replace or remove the
        // entry at the returned position, then reload from page 1 so counts and the red dot
        // reflect the server.
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && resultCode == AddCommentActivity.ADD_COMMENT_RESULT_CODE) {
            val content = data.getStringExtra("content")
            val selectImg = data.getStringArrayListExtra("imgUrl")
            sendComment(content, selectImg)
        } else if (data != null && resultCode == CommentDetailActivity.COMMENT_DETAIL) {
            val comment = data.getSerializableExtra("comment") as CommentBean
            val position = data.getIntExtra("position", 0)
            if (data.getBooleanExtra("isDel", false)) {
                commentList.removeAt(position)
            } else {
                commentList[position] = comment
            }
            findViewById<RecyclerView>(R.id.rvComment).adapter!!.notifyDataSetChanged()
            pageNumberComment = 1
            loadCommentData()
        }
    }


    //删除弹窗
    private fun showDelNDialog() {
        val dialog = CustomDialog(this)
        dialog.setMessage("请确认是否删除？")
        with(dialog) {
            setNoOnclickListener("取消", CustomDialog.onNoOnclickListener {
                dialog.dismiss()
            })
            setYesOnclickListener("确认") {
                dialog.dismiss()
                del()
            }
            show()
        }
    }

    /**
     * type is refreshed from the bean because DeleteRequest sends it. On success the page reloads
     * to show the new state.
     */
    private fun del() {
        type = noticeBean!!.messageType
        http(DeleteRequest())
    }

    private fun showRestoreDialog() {
        val dialog = CustomDialog(this)
        dialog.setMessage("请确认是否恢复？")
        with(dialog) {
            setNoOnclickListener("取消", CustomDialog.onNoOnclickListener {
                dialog.dismiss()
            })
            setYesOnclickListener("确认") {
                dialog.dismiss()
                delRestore()
            }
            show()
        }
    }

    private fun delRestore() {
        type = noticeBean!!.messageType
        http(RestoreRequest())
    }

    /**
     * Permanent removal. RemoveSuccess closes the screen because the message no longer exists.
     */
    private fun showRemoveDialog() {
        val dialog = CustomDialog(this)
        dialog.setMessage("彻底删除后，您将无法找回此内容，是否确认？")
        with(dialog) {
            setNoOnclickListener("取消", CustomDialog.onNoOnclickListener {
                dialog.dismiss()
            })
            setYesOnclickListener("确认") {
                dialog.dismiss()
                delRemove()
            }
            show()
        }
    }

    private fun delRemove() {
        type = noticeBean!!.messageType
        http(RemoveRequest())
    }

    //控制评论框
    private fun updaterlBottomView(isClick: Boolean) {
        findViewById<RelativeLayout>(R.id.rlBottom).setClickable(isClick)
        if (isClick) {
            findViewById<TextView>(R.id.tvWriteComment).setTextColor(resources.getColor(R.color.black_333))
            val drawable = resources.getDrawable(R.drawable.ic_pl_b_xpl_b)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            findViewById<TextView>(R.id.tvWriteComment).setCompoundDrawables(drawable, null, null, null)
        } else {
            val drawable = resources.getDrawable(R.drawable.ic_pl_b_xpl_g)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            findViewById<TextView>(R.id.tvWriteComment).setCompoundDrawables(drawable, null, null, null)
            findViewById<TextView>(R.id.tvWriteComment).setTextColor(resources.getColor(R.color.line))
            findViewById<LinearLayout>(R.id.llComment).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llComment1).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rvComment).visibility = View.GONE
            findViewById<View>(R.id.tvFabulousTitleIn).visibility = View.VISIBLE
        }
    }

    /**
     * The discuss button is hidden, not just disabled, when commenting is off.
     */
    private fun updaterlGoDiscussView(isClick: Boolean) {
        findViewById<LinearLayout>(R.id.rlGoDiscuss).setClickable(isClick)
        if (isClick) {
            findViewById<LinearLayout>(R.id.rlGoDiscuss).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.rlGoDiscuss).visibility = View.GONE
        }
    }

    /**
     * Disabled collection stays visible at 20% opacity.
     */
    private fun updatellCollectView(isClick: Boolean) {
        findViewById<LinearLayout>(R.id.llCollect).setClickable(isClick)
        if (isClick) {
            findViewById<LinearLayout>(R.id.llCollect).alpha = 1.0f
        } else {
            findViewById<LinearLayout>(R.id.llCollect).alpha = 0.2f
        }
    }

    /**
     * When sharing is allowed, the WeChat buttons are still dimmed if isShareWx is false. Their
     * click state follows isClick either way.
     */
    private fun updatellBottomShareView(isClick: Boolean) {
        findViewById<LinearLayout>(R.id.llBottomShare).setClickable(isClick)
        findViewById<LinearLayout>(R.id.llShareWxCircle).setClickable(isClick)
        findViewById<LinearLayout>(R.id.llShareWx).setClickable(isClick)
        if (isClick) {
            findViewById<LinearLayout>(R.id.llBottomShare).alpha = 1.0f
            if (isShareWx) {
                findViewById<LinearLayout>(R.id.llShareWx).alpha = 1.0f
                findViewById<LinearLayout>(R.id.llShareWxCircle).alpha = 1.0f
            } else {
                findViewById<LinearLayout>(R.id.llShareWx).alpha = 0.2f
                findViewById<LinearLayout>(R.id.llShareWxCircle).alpha = 0.2f
            }
        } else {
            findViewById<LinearLayout>(R.id.llBottomShare).alpha = 0.2f
            findViewById<LinearLayout>(R.id.llShareWx).alpha = 0.2f
            findViewById<LinearLayout>(R.id.llShareWxCircle).alpha = 0.2f
        }
    }

    private fun initWebView() {
        val webSetting = findViewById<WebView>(R.id.webView).settings


        //不显示缩放按钮
        webSetting.setDisplayZoomControls(false)

        //是否支持javascript
        webSetting.javaScriptEnabled = true
        //将图片调整到适合webView的大小
        webSetting.useWideViewPort = true
        // 缩放至屏幕的大小
        webSetting.loadWithOverviewMode = true
        //设置字体大小：
        webSetting.textZoom = 260

        findViewById<WebView>(R.id.webView).webViewClient = MyWebViewClient()
        findViewById<WebView>(R.id.webView).addJavascriptInterface(JavaScriptInterface(this), "imagelistner")
        findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null, HtmlFormat.getNewContent(noticeBean!!.content), "text/html", "UTF-8", null)
    }

    /**
     * Configures the WebView that renders the body. The chrome client handles fullscreen video.
     * Link taps never load inside the view: URLs containing "http" but not "bikan:" open in the H5
     * activity and all others are dropped. After each page finishes, image scaling and
     * tap-to-preview are injected.
     */
    private fun initWebVideoView() {
        mWebView = findViewById<View>(R.id.webView) as WebView
        val webSettings = mWebView!!.settings
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true //支持通过JS打开新窗口
        webSettings.pluginState = WebSettings.PluginState.ON   //支持插件
        webSettings.allowFileAccess = true  //设置可以访问文件
        webSettings.loadWithOverviewMode = true//缩放至屏幕的大小
        webSettings.useWideViewPort = true //将图片调整到适合WebView的大小
        webSettings.displayZoomControls = false //不显示webview缩放按钮

        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE//不缓存网络
        // The later assignment wins, so the WebView uses LOAD_DEFAULT caching.
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        mMyWebChromeClient = MyWebChromeClient()
        mWebView!!.setWebChromeClient(mMyWebChromeClient)
        mWebView!!.setWebViewClient(object : WebViewClient() {
            //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (!url.contains("bikan:") && url.contains("http")) {
                    ActivityUtil.toH5WebActivity(this@NoticeDetailActivity, url)
                }
                // Returning true keeps the WebView itself from navigating for every URL, including
                // the ones forwarded to the H5 activity.
                return true
            }

            //WebView 加载网页结束
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                imgReset()
                clickImage()
            }
        })
        mWebView!!.addJavascriptInterface(JavaScriptInterface(this), "imagelistner")
    }
    /**
     * Constrains every image to the page width with automatic height, so large pictures scale down
     * instead of forcing horizontal scroll.
     */
    private fun imgReset() {
        findViewById<WebView>(R.id.webView).loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName('img'); "
                + "for(var i=0;i<objs.length;i++)  " + "{"
                + "var img = objs[i];       "
                + "img.style.maxWidth = '100%'; img.style.height = 'auto';  " + "}" + "})()")
    }

    /**
     * Collects the src of every image wider than 80 px that matches none of the filter paths into
     * one comma-terminated string. Each qualifying image gets a handler that calls openImage with
     * that string and its own src. The handlers share the imgUrl variable, so every tap passes the
     * full list built by the loop.
     */
    private fun clickImage() {
        findViewById<WebView>(R.id.webView).loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "var imgUrl = \"\";" +
                "var filter = [\"img//EventHead.png\",\"img//kong.png\",\"hdtz//button.png\"];" +
                "var isShow = true;" +
                "for(var i=0;i<objs.length;i++){" +
                "isShow = true;" +
                "for(var j=0;j<filter.length;j++){" +
                    "if(objs[i].src.indexOf(filter[j])>=0) {isShow = false; break;}}" +
                "if(isShow && objs[i].width>80){" +
                "imgUrl += objs[i].src + ',';" +
                "isShow = true;" +
                "    objs[i].onclick=function()      " +
                "{          window.imagelistner.openImage(imgUrl,this.src);" +
                "    }" +
                "}}" +
                "})()")
    }

    /**
     * Any previous client is discarded first. The listener waits for a fix with positive latitude,
     * so a failed fix that reports 0.0 is skipped. The first usable fix stops updates, formats the
     * address and reports the view.
     */
    private fun startLocation() {
        stopLocation()
        mLocationClient = AMapLocationClient(this)
        mLocationClient!!.setLocationListener { location ->
            if (location != null) {
                mapLocation = location
                if (location.latitude > 0) {
                    stopLocation()
                    currentAddress = String.format(Locale.CHINA, "%s %s %s %s %s", location.province,
                            location.city, location.district, location.street, location.poiName)
                    lookNewsAndGps()

                }
            }
        }
        val option = AMapLocationClientOption()
        option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // Requests a fix every 10 000 ms until the listener stops the client.
        option.interval = 10 * 1000.toLong()
        option.isNeedAddress = true
        option.isMockEnable = true
        option.isLocationCacheEnable = false
        mLocationClient!!.setLocationOption(option)
        mLocationClient!!.startLocation()
    }

    /**
     * From KitKat on, LOCATION_MODE 0 (off) or a missing setting counts as disabled. Older
     * releases count location as enabled when the allowed-providers list is non-empty.
     */
    private val isLocationEnabled: Boolean
        get() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                var mode = 0
                try {
                    mode = Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE)
                } catch (e: Settings.SettingNotFoundException) {
                    e.printStackTrace()
                }
                return mode != 0
            } else {
                val locationProviders = Settings.Secure.getString(contentResolver,
                        Settings.Secure.LOCATION_PROVIDERS_ALLOWED)
                return !TextUtils.isEmpty(locationProviders)
            }
        }

    /**
     * Stops updates and destroys the client, but the field keeps the reference, so it is called
     * both on each new start and in onDestroy.
     */
    private fun stopLocation() {
        if (mLocationClient != null) {
            mLocationClient!!.stopLocation()
            mLocationClient!!.onDestroy()
        }
    }

    /**
     * Returns without doing anything until an address exists. Once one does, isUpGpsArs is cleared
     * so no refresh starts location again, and the view is reported with the address text and
     * coordinates.
     */
    private fun lookNewsAndGps() {
        if (currentAddress == null) return
        isUpGpsArs = false
        type = noticeBean!!.messageType
        http {
            url = Url.lookMessageAndGps
            paramsMap = HashMap()
            paramsMap!!["messageId"] = messageId
            paramsMap!!["sourceType"] = 2
            paramsMap!!["location"] = currentAddress.toString()
            paramsMap!!["latitude"] = mapLocation!!.latitude
            paramsMap!!["longitude"] = mapLocation!!.longitude
            success { }
            fail { }
        }
    }


    /**
     * Fullscreen video. The player view is laid over the window decor at full size with the
     * WebView hidden. The original system UI flags and orientation are saved so onHideCustomView
     * can put them back.
     */
    private inner class MyWebChromeClient : WebChromeClient() {
        private var mCustomView: View? = null
        private var mCustomViewCallback: CustomViewCallback? = null

        @SuppressLint("SourceLockedOrientationActivity")
        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            super.onShowCustomView(view, callback)
            // Only one custom view at a time: a second request is dismissed through its own
            // callback right away.
            if (mCustomView != null) {
                callback.onCustomViewHidden()
                return
            }
            mCustomView = view
            mOriginalSystemUiVisibility = window.decorView.systemUiVisibility
            mOriginalOrientation = requestedOrientation
            mCustomViewCallback = callback
            (window.decorView as FrameLayout).addView(mCustomView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            mCustomView!!.setBackgroundColor(getColor(R.color.black))
            mWebView!!.visibility = View.GONE
            window.decorView.systemUiVisibility = 3846
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        @SuppressLint("SourceLockedOrientationActivity")
        override fun onHideCustomView() {
            mWebView!!.visibility = View.VISIBLE
            if (mCustomView == null) {
                return
            }
            mCustomView!!.visibility = View.GONE
            val decor = window.decorView as FrameLayout
            decor.removeView(mCustomView)
            decor.systemUiVisibility = mOriginalSystemUiVisibility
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
            imgReset()
            clickImage()
        }
    }

    /**
     * Exposed to page scripts as "imagelistner" and called from the handlers injected by
     * clickImage.
     */
    inner class JavaScriptInterface(private val context: Context) {
        @JavascriptInterface
        fun openImage(imageUrl: String, img: String) {
            val imagesList = imageUrl.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val imgArr: MutableList<String> = mutableListOf()
            for (i in imagesList.indices) {
                imgArr.add(imagesList[i])
            }
            var i = 0
            for (loop in imgArr.indices) {
                if (img == imgArr[loop]) {
                    i = loop
                }
            }
            isRefresh = true
            OpenPreviewUtil.openPreviewPicActivity(this@NoticeDetailActivity, imgArr, i)
        }
    }

    /**
     * Reloads the message every time the screen comes back, except the one resume right after an
     * image preview.
     */
    override fun onResume() {
        super.onResume()
        if (isRefresh) {
            isRefresh = false
        } else {
            loadNoticeData()
        }
    }

    /**
     * Blur rendering runs only while the screen is visible, starting in onStart and pausing in
     * onStop.
     */
    override fun onStart() {
        super.onStart()
        findViewById<BlurLayout>(R.id.blurLayout).startBlur()
    }

    override fun onStop() {
        super.onStop()
        findViewById<BlurLayout>(R.id.blurLayout).pauseBlur()
    }

    /**
     * Releases the location client if a fix was still pending.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopLocation()
    }

    /**
     * Removes every entry with the deleted id, then reloads from page 1 so the red dot and counter
     * are refreshed.
     */
    inner class RemoveCommentSuccess(private val id: String) : (String?) -> Unit {

        override fun invoke(json: String?) {
            closeLoad()
            commentList.removeAll { it.id == id }
            findViewById<RecyclerView>(R.id.rvComment).adapter!!.notifyDataSetChanged()
            //重新加载第一页数据刷新红点和看评论
            pageNumberComment = 1
            loadCommentData()
        }
    }


    inner class RemoveCommentFail : (String?) -> Unit {

        /**
         * The error text must be non-null, because the !! throws otherwise, and the loading
         * indicator is closed only after the toast.
         */
        override fun invoke(errorString: String?) {
            showToast(errorString!!)
            closeLoad()
        }
    }

    /**
     * No-op callbacks: the share is counted without telling the user about success or failure.
     */
    object AddMessageShareSuccess : (String?) -> Unit {
        override fun invoke(json: String?) {
        }
    }

    object AddMessageShareFail : (String?) -> Unit {
        override fun invoke(errorString: String?) {
        }

    }

    /**
     * Soft-delete request keyed by the message id and orgId. It also sends type, which del sets
     * from messageType just before.
     */
    inner class DeleteRequest : (Http) -> Unit {
        override fun invoke(http : Http) {
            http.url = Url.orgDeleteAct
            http.paramsMap = hashMapOf()
            http.paramsMap!!["relationId"] = noticeBean!!.id
            http.paramsMap!!["orgId"] = orgId
            http.paramsMap!!["type"] = type
            http.success(DeleteSuccess())
            http.fail(DeleteFail)
        }
    }



    inner class DeleteSuccess : (String?) -> Unit {

        override fun invoke(json: String?) {
            showToast("删除成功")
            loadNoticeData()
        }
    }

    /**
     * Failures are silent: no toast, and the page stays as it was.
     */
    object DeleteFail : (String?) -> Unit {

        override fun invoke(errorString: String?) {
        }
    }

    /**
     * Permanent removal, keyed the same way as delete but without a type.
     */
    inner class RemoveRequest : (Http) -> Unit {
        override fun invoke(http : Http) {
            http.url = Url.orgCompleteAct
            http.paramsMap = hashMapOf()
            http.paramsMap!!["relationId"] = noticeBean!!.id
            http.paramsMap!!["orgId"] = orgId
            http.success(RemoveSuccess())
            http.fail(RemoveFail)

        }
    }

    inner class RemoveSuccess : (String?) -> Unit {

        override fun invoke(json: String?) {
            showToast("彻底删除成功")
            finish()
        }
    }

    object RemoveFail : (String?) -> Unit {

        override fun invoke(errorString: String?) {
        }
    }

    /**
     * Restores a soft-deleted message. On success the page reloads, which brings back the normal
     * popup entries.
     */
    inner class RestoreRequest : (Http) -> Unit {
        override fun invoke(http : Http) {
            http.url = Url.orgRestoreAct
            http.paramsMap = hashMapOf()
            http.paramsMap!!["relationId"] = noticeBean!!.id
            http.paramsMap!!["orgId"] = orgId
            http.success(RestoreSuccess())
            http.fail(RestoreFail)
        }
    }

    inner class RestoreSuccess : (String?) -> Unit {

        override fun invoke(json: String?) {
            showToast("恢复成功")
            loadNoticeData()

        }
    }

    object RestoreFail : (String?) -> Unit {
        override fun invoke(errorString: String?) {
        }
    }


    /**
     * Sends the message id from the intent together with the comment id. The success handler uses
     * the comment id to update the local list.
     */
    internal inner class RemoveCommentRequest constructor(private val id: String, private val position: Int) : (Http) -> Unit {
        override fun invoke(http: Http) {
            http.url = Url.removeComment
            http.paramsMap = hashMapOf()
            http.paramsMap!!["messageId"] = intent.getStringExtra("id")
            http.paramsMap!!["id"] = id
            http.success(RemoveCommentSuccess(id))
            http.fail(RemoveCommentFail())
        }
    }

    /**
     * Subclassing TypeToken keeps the List<CommentBean> element type at runtime, so Gson builds
     * CommentBean objects instead of maps.
     */
    class CommentListTypeToken : TypeToken<List<CommentBean>>()

    /**
     * Fetches one page of pageSize comments for the message, at the page held in pageNumberComment
     * when invoked.
     */
    inner class LoadCommentDataRequest : (Http) -> Unit {

        override fun invoke(http: Http) {
            http.url = Url.getCommentList
            http.paramsMap = HashMap()
            http.paramsMap!!["messageId"] = intent.getStringExtra("id")
            http.paramsMap!!["pageSize"] = pageSize
            http.paramsMap!!["pageNumber"] = pageNumberComment
            http.success(LoadCommentSuccess())
            http.fail(LoadCommentFail())
        }
    }

    inner class LoadCommentSuccess : (String?) -> Unit {

        /**
         * Reads data.rows. If parsing fails before the clear, the list stays as it was and the
         * error is only logged. Page 1 replaces the list and later pages append. The counter
         * always advances. The badge caps at "999+", so a total of 1200 shows "999+" and 35 shows
         * "35".
         */
        override fun invoke(json: String?) {
            closeLoad()
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadmore()
            try {
                val jsonStr = JSONObject(json).getJSONObject("data").getJSONArray("rows").toString()
                val formBeanList = Gson().fromJson<List<CommentBean>>(jsonStr, CommentListTypeToken().type)
                if (pageNumberComment == 1) commentList.clear()
                pageNumberComment += 1
                if (formBeanList != null) commentList.addAll(formBeanList)
                if (commentList.isEmpty()) {
                    findViewById<TextView>(R.id.tvComment1).visibility = View.GONE
                    findViewById<TextView>(R.id.tvRedPoint).visibility = View.GONE
                    findViewById<TextView>(R.id.tvCommentNull).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rvComment).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tvCommentNull).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rvComment).visibility = View.VISIBLE
                    val total = JSONObject(json).getJSONObject("data").getInt("total")
                    if (total > 0) {
                        findViewById<TextView>(R.id.tvComment1).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvRedPoint).visibility = View.VISIBLE
                        // counts are only written after the first page has loaded
                        if (pageNumberComment == 2) {
                            findViewById<TextView>(R.id.tvRedPoint).text = if (total > 999) "999+" else total.toString() + ""
                            findViewById<TextView>(R.id.tvComment1).text = if (total > 999) "999+" else total.toString() + ""
                        }
                    } else {
                        findViewById<TextView>(R.id.tvComment1).visibility = View.GONE
                        findViewById<TextView>(R.id.tvRedPoint).visibility = View.GONE
                    }
                }
                findViewById<RecyclerView>(R.id.rvComment).adapter!!.notifyDataSetChanged()
            } catch (e: Exception) {
                log(tag, "[loadCommentData] 异常： " + e.message)
            }
        }
    }

    /**
     * Closes the loading indicator and leaves the list and page counter unchanged, so the next
     * load-more asks for the same page again.
     */
    inner class LoadCommentFail : (String?) -> Unit {

        override fun invoke(errorString: String?) {
            closeLoad()
        }
    }
}
