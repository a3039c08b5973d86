/*
 * Shows one activity's detail page and carries out what a viewer or its creator can do there: join
 * with or without payment, comment, collect, cancel, manage and share. Responses land in
 * activityDetailBean and the list fields, and refreshInfo turns the bean into visible state; most
 * actions read that bean, so they need a loaded detail first. Taps on widgets registered with this
 * activity pass onClick's fast-click guard before doOnClick matches the view against known
 * widgets. The first onResume starts the detail load, and events, activity results and payment
 * callbacks lead back into refreshLayout or the sign-up chain isAtvRegistrationInfo,
 * ischooseConsume, showPayTypeDialog, actSignUp.
 */
package com.britetia.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.britetia.Aspect.FastClickBlockAspect
import com.britetia.R
import com.britetia.adapter.AtvDetailJoinMemberListAdapter
import com.britetia.bean.ActInvitationBean
import com.britetia.bean.ActSignUpBean
import com.britetia.bean.ActivityDetailBean
import com.britetia.bean.CommentBean
import com.britetia.bean.CreationAscriptionOrg
import com.britetia.bean.ImageTextBean
import com.britetia.bean.MemberBean
import com.britetia.global.log
import com.britetia.global.showToast
import com.britetia.http.HttpUtil
import com.britetia.utils.immersestatusbar.StatusBarUtil
import com.britetia.utils.widgets.CustomDialog
import java.util.Timer
import java.util.TimerTask
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory
import org.greenrobot.eventbus.EventBus
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.ViewGroup
import com.umeng.analytics.MobclickAgent
import com.britetia.adapter.BaseRecyclerViewAdapter
import com.britetia.adapter.CommentAdapter
import com.britetia.dialogfragment.SinUpDialogFragment
import com.britetia.dialogfragment.SinUpGovDialogFragment
import com.britetia.global.TYPE_ATV_FETE
import com.britetia.global.TYPE_ATV_MEETING
import com.britetia.global.TYPE_ATV_SPORT
import com.britetia.global.showImg
import com.britetia.global.userInfoBean
import com.britetia.http.PtcpNetInterface
import com.britetia.http.http
import com.britetia.utils.ActivityUtil
import com.britetia.utils.DateUtils
import com.britetia.utils.StringUtil
import java.text.ParseException
import kotlinx.android.synthetic.main.activity_atv_detail.*
import org.json.JSONArray
import org.json.JSONObject
import com.makeramen.roundedimageview.RoundedImageView
import com.britetia.global.sdf3
import com.britetia.global.sdf4
import com.britetia.global.sdf5
import com.britetia.utils.HtmlFormat
import io.alterac.blurkit.BlurLayout
import android.content.Intent
import android.support.v4.widget.NestedScrollView
import com.google.gson.Gson
import com.britetia.bean.ActivityAgainBean
import com.britetia.global.TYPE_REVIEW_RESULT_NO
import com.britetia.global.TYPE_REVIEW_RESULT_YES
import com.britetia.http.Url
import com.britetia.utils.AppCommonUtil
import com.britetia.utils.MapUtil
import com.britetia.utils.widgets.SelectAscriptionDialog
import com.britetia.utils.widgets.CustomAtvVoluntarilyDialog
import com.britetia.utils.widgets.PayTypeDialog
import com.britetia.utils.widgets.WalletPasswordDialog
import org.json.JSONException
import android.graphics.Bitmap
import android.os.Environment
import android.provider.Settings
import android.support.v4.app.NotificationManagerCompat
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.britetia.bean.AtvDesRcvBean
import com.britetia.event.FinishPayEvent
import com.britetia.event.RefreshAtvDetailEvent
import com.britetia.global.TYPE_ATV_BIRTHDAY
import com.britetia.global.appId
import com.britetia.global.atvMinProgramId
import com.britetia.global.isWeixinAvilible
import com.britetia.global.orgMiniprogramType
import com.britetia.utils.MyMobclickAgent
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import com.britetia.utils.OpenPreviewUtil
import java.util.Collections
import kotlin.jvm.internal.Ref

/**
 * Acts as the click listener for nearly every widget on the page, so one doOnClick serves them
 * all; the state of the shown activity lives in the fields below and is rebuilt by refreshInfo
 * after each detail load.
 */
@SuppressLint("NewApi")
class AtvDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Kept in the companion so the method signature is built once per class rather than per click;
     * onClick pairs it with the current view, and the guard reads that view back as args[0].
     */
    companion object {
        // join point of onClick, handed to the fast-click guard
        private val onClickStaticPart: JoinPoint.StaticPart =
            Factory("AtvDetailActivity.kt", AtvDetailActivity::class.java).let { factory ->
                factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.britetia.activity.AtvDetailActivity", "android.view.View",
                        "v", "", "void"), 0)
            }
    }

    /**
     * Tag passed to every log call in this class.
     */
    val tag = AtvDetailActivity::class.java.simpleName
    /**
     * Read from the "apply" intent extra; 1 asks refreshInfo to offer joining once the detail is
     * shown. refreshInfo sets it back to 0 when it makes that offer or when the page is frozen or
     * taken down, so later refreshes don't offer again.
     */
    private var apply: Int = 0
    /**
     * refreshInfo shows the invitation banner only while this is non-null, the 133 result branch
     * of onActivityResult sets its status to 1, and showShareDialog passes its status, or 0 when
     * it is null.
     */
    var actInvitationBean: ActInvitationBean? = null
    /**
     * Kept so showDialogOpenGps opens at most one location prompt at a time and can cancel it once
     * location is on.
     */
    private var dialogGps: CustomDialog? = null

    /**
     * Participant list shared with adapterJoined and read by index from the head list's tap
     * handler; page 1 replaces it, later pages append.
     */
    val joinedList: MutableList<MemberBean> = mutableListOf()
    val userUrlList: MutableList<String> = mutableListOf() //报名人员头像
    private var adapterJoined: AtvDetailJoinMemberListAdapter? = null //报名成员
    /**
     * Backs the comment adapter; loadCommentData and onActivityResult change it in place, each
     * followed by notifyDataSetChanged.
     */
    val commentList: MutableList<CommentBean> = mutableListOf()
    private val listContent: MutableList<ImageTextBean> = mutableListOf()

    /**
     * Null until the first detail load returns; refreshInfo returns early without it, but most
     * click handlers dereference it with !!, so they expect that load to have succeeded.
     */
    var activityDetailBean: ActivityDetailBean? = null
    /**
     * The state label the countdown timer works out from the activity's times.
     */
    private var statusStr = ""
    var parentId = ""
    /**
     * Id of the shown activity, taken from the "id" extra in onCreate and replaced by
     * refreshAtvDetailEvent; the list, comment, cancel and exit requests send it.
     */
    var atvId = ""
    /**
     * One-based page counters. Load-more increments the one for the visible tab before loading, a
     * failed load steps it back, and refreshes reset both to 1.
     */
    var pageNumberComment = 1
    var pageNumberJoined = 1
    /**
     * Which list load-more pages: 1 for comments, 2 for participants. The two tab headers and
     * rlGoDiscuss set it.
     */
    private var smartRefreshLoad = 1
    /**
     * Request code for the location settings screen opened from showDialogOpenGps.
     */
    private val requestSetLocation = 0x6c
    /**
     * Sign-up payload. It starts non-null, is replaced on each join attempt by a fresh bean or by
     * the one the registration form returns, and its enrollment count drives the payment amount,
     * the share count and the share text.
     */
    var actSignUpBean: ActSignUpBean? = ActSignUpBean()


    //是否需要邀请接口
    private var isShowInvitation = true
    //活动是否关闭报名 0否 1 是
    private var isSoldOut = "0"

    /**
     * Rows of the settings popup, looked up again each time showPop inflates it; doOnClick
     * compares taps against these references, so they always point at the latest popup.
     */
    private var tv_1: TextView? = null
    private var tv_2: TextView? = null

    /**
     * Shows the activity description; initWebVideoView assigns it in onCreate, before refreshInfo
     * can load HTML into it.
     */
    private var mWebView: WebView? = null
    /**
     * When false, the next onResume skips its reload and sets it back to true; openImage clears it
     * so coming back from the picture preview does not reload the page.
     */
    private var mIsRefresh = true       //刷新数据，是否影响初始化页面

    /**
     * Set once a voluntary amount is entered, so showPayTypeDialog keeps that amount instead of
     * computing one from perCapita.
     */
    private var isVoluntarily = false   //自愿报名

    /**
     * Taken from the "socialId" extra, or empty when reading it throws, and copied into
     * actSignUpBean.msgId on each sign-up.
     */
    private var socialId = ""       //个人社会组织id

    /********************* 自定义播放WebView视频代码 */
    private var mPopupWindow: PopupWindow? = null
    /**
     * Saved by MyWebChromeClient when a video goes fullscreen and put back when it leaves,
     * together with the saved system UI flags below.
     */
    private var mOriginalOrientation: Int = 0
    private var mMyWebChromeClient: MyWebChromeClient? = null
    private var mOriginalSystemUiVisibility: Int = 0
    /**
     * Countdown timer and its task from refreshActStatus; a new call cancels the old pair first,
     * and onDestroy cancels them so the task stops writing to views.
     */
    var timer: Timer? = null
    var timerTask: TimerTask? = null
    /**
     * Toggle for rlGoDiscuss: true after a tap scrolled down to the comments, so the next tap
     * scrolls back to the top.
     */
    private var isScrollView = false
    /********************* 自定义播放WebView视频代码 */



    var handl = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            refreshLayout(false)
        }
    }

    /**
     * Reused as the list of installed map apps for the address tap; cleared before each fill, with
     * each app added under its own code 1, 2 or 3.
     */
    private var creationAscriptionOrgs: MutableList<CreationAscriptionOrg> = mutableListOf()
    //收藏和移除收藏事件
    private var loadDataListener = object : HttpUtil.OnLoadDataListener {
        // Flips isCollection from the value it had before the request: 0 becomes 1 with the filled
        // icon and collected text, anything else becomes 0. Since it reads the old value,
        // doOnClick must pick the add or remove call from that same value, which both collect
        // entry points do.
        override fun success() {
            if (activityDetailBean!!.isCollection == 0) {
                activityDetailBean!!.isCollection = 1
                //收藏成功
                findViewById<ImageView>(R.id.llCollectIv).setImageResource(R.drawable.ic_favor_select)
                findViewById<TextView>(R.id.llCollectTv).text = "已收藏"

                "添加收藏成功".showToast()

            } else {
                activityDetailBean!!.isCollection = 0
                //移除收藏成功
                findViewById<ImageView>(R.id.llCollectIv).setImageResource(R.drawable.ic_favor)
                findViewById<TextView>(R.id.llCollectTv).text = "收藏"

                "移除收藏成功".showToast()
            }
        }

        // Nothing changes on failure, so the icon keeps showing the state from before the tap.
        override fun fail() {
        }
    }

    //党群活动取消或退出成功后离开详情
    private val govFinishListener = object : HttpUtil.OnLoadDataListener {
        // Shared by the party-group cancel and party-group exit calls; the page closes on success
        // and stays open otherwise.
        override fun success() {
            finish()
        }
    }


    /**
     * Builds a join point from the static part, this activity and the tapped view, then hands it
     * to the guard below; doOnClick runs only if the guard lets it.
     */
    override fun onClick(v: View) {
        val point = Factory.makeJP(onClickStaticPart, this, this, v)
        onClickAroundAdvice(this, v, point, FastClickBlockAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    // runs the click unless the same view was clicked again within the aspect's minimum delay
    private fun onClickAroundAdvice(activity: AtvDetailActivity, view: View, point: JoinPoint,
                                    aspect: FastClickBlockAspect, proceedingPoint: ProceedingJoinPoint) {
        // Trace with a delay of 500 and a last click on view A at 1000: a tap on A at 1300 gives
        // 300, not above 500, and A is the last view, so it is dropped. A tap on B at 1300 passes
        // the second branch; a tap on A at 1600 passes the first.
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis
            - FastClickBlockAspect.getLastClickTime(aspect)
            > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            // The first branch runs the click before recording its time and view, the second
            // records first; either way the recorded view becomes the one later taps are compared
            // against.
            doOnClick(activity, view, proceedingPoint)
            FastClickBlockAspect.setLastClickTime(aspect,
                currentTimeMillis)
            FastClickBlockAspect.setLastView(aspect,
                proceedingPoint.args[0] as View)
        } else if (FastClickBlockAspect.getLastView(aspect) == null
            || FastClickBlockAspect.getLastView(aspect) !== proceedingPoint.args[0]) {
            FastClickBlockAspect.setLastClickTime(aspect,
                currentTimeMillis)
            FastClickBlockAspect.setLastView(aspect,
                proceedingPoint.args[0] as View)
            doOnClick(activity, view, proceedingPoint)
        }
    }

    /**
     * Main-thread handler for payment results; refreshInfo also uses it to post the delayed blur.
     */
    @SuppressLint("HandlerLeak")
    val handler = Handler(object : Handler.Callback {

        override fun handleMessage(message: Message): Boolean {
            // Only what == 1 is handled. obj holds the Alipay result, and its string form is
            // searched for status codes. The 9000 check comes first. "resultStatus=8000" counts as
            // pending.
            when (message.what) {
                1 -> {
                    val json = message.obj.toString()
                    log(tag, "支付宝支付结果：$json")
                    when {
                        json.contains("resultStatus=9000") -> {
                            "支付宝支付成功".showToast()

                            // Success updates the share text and reloads with the sign-up dialog,
                            // whose callback opens the share screen for ordinary activities.
                            setTvShareMsg()
                            refreshLayout(true)
                        }
                        json.contains("resultStatus=8000") -> "支付宝支付结果确认中".showToast()
                        else -> "支付宝支付失败".showToast()
                    }
                }
            }
            // Returning false lets the Handler's own handleMessage run as well, which here adds
            // nothing.
            return false
        }
    })

    /**
     * Sets up views and listeners, then starts the scan record, change-message, participant,
     * comment and invitation requests. The detail itself is not requested here; the onResume that
     * follows triggers it through handl.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_atv_detail)

        // When dark status bar icons cannot be set, a semi-transparent black status bar colour is
        // used instead.
        StatusBarUtil.setRootViewFitsSystemWindows(this, true)
        StatusBarUtil.setTranslucentStatus(this)
        //设置状态栏黑色字体图标
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }

        // Registering the same subscriber twice makes EventBus throw, hence the check; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }


        // Kept as "0" unless the launcher passed a value; refreshInfo treats "2" as a taken-down
        // activity.
        if (intent.getStringExtra("isSoldOut") != null)
            isSoldOut = intent.getStringExtra("isSoldOut")

        mPopupWindow = PopupWindow(this)

        // When opened from a link, the link's id query parameter is copied into the "id" extra, so
        // the read below and the later getIntent().getStringExtra("id") calls in doOnClick see the
        // same id for both ways of opening.
        if (intent.data != null) {
            val uri = intent.data
            intent.putExtra("id", uri.getQueryParameter("id"))
        }

        atvId = intent.getStringExtra("id")
        // Any exception while reading the extra falls back to an empty id.
        socialId = try {
            intent.getStringExtra("socialId")
        } catch (e: Exception) {
            ""
        }
        apply = intent.getIntExtra("apply",0)

        findViewById<TextView>(R.id.tvTitle).text = "活动详情"

        mPopupWindow = PopupWindow(this)
        // initWebVideoView must run before any refreshInfo call, which writes into mWebView;
        // setListeners must run before the performClick below so the tab header has a listener.
        initRecyclerView()
        initWebVideoView()
        initRefresh()
        setListeners()

        // Goes through onClick like a real tap, so it selects the comment tab and sets
        // smartRefreshLoad to 1 before any load-more can happen.
        findViewById<TextView>(R.id.tvCommentNum).performClick()   //默认是评论viewpage


        //保存扫码记录
        saveScanRecord()

        findViewById<RecyclerView>(R.id.rvComment).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivSetting).visibility = View.VISIBLE
        changeMessage()

        // Both list loads start at page 1 and use only atvId; the detail arrives later through
        // onResume.
        loadJoinedData()
        loadCommentData()
        loadInvitation()

    }

    /**
     * Every widget here gets this activity as listener, so each needs a branch in doOnClick; a
     * view with no branch is tapped without effect.
     */
    private fun setListeners() { //点击事件
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlWriteComment).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlWriteCommentLeft).setOnClickListener(this)
        findViewById<TextView>(R.id.tvJoinedNum).setOnClickListener(this)
        findViewById<TextView>(R.id.tvCommentNum).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.llAddress).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llOperateCancel).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llGovOperateCancel).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llEdit).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llGovEdit).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llCancel).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llGovCancel).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.flVerify).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.flGovVerify).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llMoneyMng).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llDerive).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llGovDerive).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llSign).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llGovSign).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llManageDerive).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llManageSign).setOnClickListener(this)
        findViewById<Button>(R.id.btnEnroll).setOnClickListener(this)
        findViewById<Button>(R.id.btnUpdate).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivSetting).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llBottomShare).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llCollect).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlGoDiscuss).setOnClickListener(this)
        findViewById<TextView>(R.id.tvMsgSysSetting).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlInvitation).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivCloseInvitation).setOnClickListener(this)
    }

    /**
     * Refresh and load-more share one SmartRefreshLayout, which is why load-more has to pick a
     * list from smartRefreshLoad.
     */
    private fun initRefresh() { // 设置刷新控件
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableRefresh(true)//启用下拉刷新
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableLoadmore(true)//加载更多
        // The page counter is raised before the request; if the request fails, the load's fail
        // branch lowers it again.
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnLoadmoreListener(OnLoadmoreListener { refreshLayout: RefreshLayout ->
            log(tag, "smartRefreshJoined load more")
            if (smartRefreshLoad == 1) {  //  1 评论  2报名
                pageNumberComment++
                loadCommentData()
            } else {
                pageNumberJoined++
                loadJoinedData()
            }
        })
        // Pull-to-refresh resets both page counters and reloads detail, comments and participants;
        // each list load calls finishSmartRefresh when it ends, which stops the spinner.
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener(OnRefreshListener { refreshLayout: RefreshLayout ->
            pageNumberComment = 1
            pageNumberJoined = 1
            loadAtvDetailData()
            loadCommentData()
            loadJoinedData()
        })
    }


    /**
     * Sets up the three lists, the logo tap, the review buttons and the share card's user row. The
     * adapters hold the field lists, so later loads only change those lists and notify.
     */
    private fun initRecyclerView() {
        val atvDetailActivity: AtvDetailActivity = this

        var linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvMember.layoutManager = linearLayoutManager
        var adapterMember =
            HeadListAdapter(
                this,
                userUrlList,
                R.layout.layout_head_icon_item
            )
        // The position indexes joinedList, so the head at position i must belong to joinedList[i].
        adapterMember.setOnItemClickListner(object :
            BaseRecyclerViewAdapter.OnItemClickListner {
            override fun onItemClickListner(view: View, position: Int) {
                ActivityUtil.toUserCard(
                    atvDetailActivity,
                    joinedList[position].participantId,
                    joinedList[position].participantName
                )
            }
        })
        rvMember.adapter = adapterMember
        rvMember.setNestedScrollingEnabled(false);
        // 参与列表
        rvJoined.layoutManager = LinearLayoutManager(this)
        rvJoined.addItemDecoration(
            DividerItemDecoration(
                this,
                LinearLayout.VERTICAL
            )
        )
        adapterJoined = AtvDetailJoinMemberListAdapter(
            this,
            joinedList,
            R.layout.layout_org_member_list_item
        )
        rvJoined.adapter = adapterJoined
        rvJoined.setNestedScrollingEnabled(false);
        // 评论列表
        rvComment.layoutManager = LinearLayoutManager(this)
        rvComment.addItemDecoration(
            DividerItemDecoration(
                this,
                LinearLayout.VERTICAL
            )
        )
        val adapterComment =
            CommentAdapter(
                this,
                commentList,
                R.layout.layout_comment_item
            )
        // A tap on the delete icon asks for confirmation and deletes; any other tap opens the
        // comment detail with its position, whose result comes back in the COMMENT_DETAIL branch
        // of onActivityResult.
        adapterComment.setOnItemClickListner(object :
            BaseRecyclerViewAdapter.OnItemClickListner {
            override fun onItemClickListner(view: View, position: Int) {
                if (view.id == R.id.ivCommentDel) {
                    showDelDialog(commentList[position].id, position)
                    return
                }
                var bean = commentList[position]
                ActivityUtil.toCommentDetail(
                    this@AtvDetailActivity,
                    atvId,
                    bean,
                    position
                )
                MobclickAgent.onEvent(atvDetailActivity, "app_org_act_detail_reply")

            }
        })
        rvComment.adapter = adapterComment
        rvComment.setNestedScrollingEnabled(false);

        //点击头像
        ivLogo.setOnClickListener {
            // Needs a loaded detail; a tap before the first success has no orgId to use.
            ActivityUtil.toOrgDetail(this@AtvDetailActivity, activityDetailBean!!.orgId, false)
        }

        // isType 1 opens the page for review: the refuse and pass rows are shown and wired only
        // then, and their taps end in sendType.
        if (intent.getIntExtra("isType", 0) == 1) {
            ll_atv_refuse.visibility = View.VISIBLE
            ll_atv_pass.visibility = View.VISIBLE
            ll_atv_refuse.setOnClickListener(this)
            ll_atv_pass.setOnClickListener(this)
        }

        // 分享卡片上的当前用户信息
        if (userInfoBean != null) {
            // Fills the share card with the signed-in user's avatar and real name when user info
            // is present.
            showImg(userInfoBean!!.avatarUrl, iv_share_user_image)
            tv_share_user_name.text = userInfoBean!!.realName
        }
    }

    /**
     * Posts a top-level comment, which is why parentId is empty. Example: content "hi" with two
     * image URLs gives activityId, content "hi", parentId "" and picturesUrl as a two-element
     * array; with no images picturesUrl is left out.
     */
    private fun sendComment(
        commentContent: String,
        commentImageUrl: ArrayList<String>
    ) {
        showLoad()
        val jo = JSONObject().apply {
            put("activityId", atvId)
            put("content", commentContent)
            put("parentId", "")
            if (commentImageUrl.size > 0) {
                val pictureUrl = JSONArray()
                commentImageUrl.forEach {
                    pictureUrl.put(it)
                }
                put("picturesUrl", pictureUrl)
            }
        }
        // The request gets this activity and the body through a Ref holder.
        http(AtvDetailActivitySendCommentRequest(this, Ref.ObjectRef<JSONObject?>().apply { element = jo }))
    }

    /**
     * Inflates a fresh popup view each time, anchors it below ivSetting shifted 300 px left and 30
     * px down, and labels tv_2 from isCollection; needs a loaded detail.
     */
    private fun showPop() {
        mPopupWindow!!.contentView = LayoutInflater.from(this)
            .inflate(R.layout.pop_atv_detail, null)
        mPopupWindow!!.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        mPopupWindow!!.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mPopupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mPopupWindow!!.isFocusable = true
        mPopupWindow!!.isTouchable = true
        mPopupWindow!!.isOutsideTouchable = true
        mPopupWindow!!.showAsDropDown(findViewById(R.id.ivSetting), -300, 30)

        tv_1 = mPopupWindow!!.contentView.findViewById(R.id.tv_1)
        tv_2 = mPopupWindow!!.contentView.findViewById(R.id.tv_2)
        if (activityDetailBean!!.isCollection == 1) {
            tv_2!!.text = "移除收藏"
        } else {
            tv_2!!.text = "收藏"
        }
        tv_1!!.setOnClickListener(this)
        tv_2!!.setOnClickListener(this)
    }

    private fun showDelDialog(id: String, position: Int) {
        val dialog = CustomDialog(this)
        dialog.setMessage("您确定要删除当前评论吗？")
        dialog.setNoOnclickListener("取消", object : CustomDialog.onNoOnclickListener {
            override fun onNoClick() {
                dialog.dismiss()
            }
        })
        dialog.setYesOnclickListener("确定", object : CustomDialog.onYesOnclickListener {
            override fun onYesOnclick() {
                dialog.dismiss()
                del(id, position)
            }
        })
        dialog.show()
    }

    /**
     * Sends the comment id as the raw body; on success it reloads comment page 1 instead of
     * removing the row locally.
     */
    private fun del(id: String, position: Int) {
        showLoad()
        http<String> {
            url = PtcpNetInterface.delComment
            body = id
            success {
                hideLoad()
                pageNumberComment = 1
                loadCommentData()
            }
            fail {
                hideLoad()
                eToast("评论删除失败")
            }
        }
    }

    /**
     * Starts a one-second timer that labels the activity by comparing now with its sign-up end,
     * start and end times and writes the label into tvRestInTime. Returns early without a loaded
     * detail.
     */
    @Throws(ParseException::class)
    private fun refreshActStatus() {
        if (activityDetailBean == null) {
            return
        }
        // Cancelling the previous timer first leaves one timer running, not one per refresh.
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        if (timerTask != null) {
            timerTask!!.cancel()
            timerTask = null
        }
        // The ":000" suffix is appended to each stored time string before DateUtils.dateToStamp
        // parses it; all three bounds are epoch seconds.
        val timeApplyEnd = DateUtils.dateToStamp(activityDetailBean!!.applyEndTime + ":000").toLong()
        val timeStart = DateUtils.dateToStamp(activityDetailBean!!.actStartTime + ":000").toLong()
        val timeEnd = DateUtils.dateToStamp(activityDetailBean!!.actEndTime + ":000").toLong()
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                val currentTime = System.currentTimeMillis() / 1000
                // The four ranges cover every time, so a label is always set. Example with
                // applyEnd 100, start 200, end 300: now 50 gives 报名中, 150 gives 未开始, 250 gives
                // 进行中, 300 gives 已结束.
                when {
                    //现在时间>活动结束时间
                    currentTime >= timeEnd -> statusStr = "已结束";
                    //结束时间>现在时间>活动开始时间
                    timeEnd > currentTime && currentTime >= timeStart -> statusStr = "进行中";
                    //开始时间>现在时间>报名结束时间
                    timeStart > currentTime && currentTime >= timeApplyEnd -> statusStr = "未开始";
                    //报名结束时间>现在时间
                    timeApplyEnd > currentTime -> statusStr = "报名中";
                }
                // The task runs on the timer's own thread, so the text is set on the UI thread.
                runOnUiThread {
                    tvRestInTime.text = statusStr
                }
            }
        }
        // First tick at once, then every 1000 ms.
        timer!!.schedule(timerTask, 0, 1000)
    }

    /**
     * Clears the participant lists, resets both page counters and reloads detail and participants;
     * comments are not reloaded. With showDialog true it then opens the sign-up result dialog from
     * the activityDetailBean held at that moment, so a detail must already be loaded.
     */
    fun refreshLayout(showDialog: Boolean) {
        joinedList.clear()
        userUrlList.clear()
        pageNumberJoined = 1
        pageNumberComment = 1
        loadAtvDetailData()
        loadJoinedData()
        if (!showDialog) return

        // True when isCheck is "1" and the viewer is not the creator; a creator joining their own
        // activity always gets false.
        val isJoined = StringUtil.equals(activityDetailBean!!.isCheck, "1") && !StringUtil.equals(
            activityDetailBean!!.createUid,
            com.britetia.global.userId
        )
        // actType "10" gets the party-group dialog with no callback; every other type gets the
        // ordinary dialog, whose callback picks a share background by type and opens the share
        // screen.
        var sinUpDialogFragment = when {
            StringUtil.equals(activityDetailBean!!.actType, "10") -> {
                SinUpGovDialogFragment.newInstance(isJoined)
            }
            else -> {
                // 普通活动
                var sinUpDialogFragment = SinUpDialogFragment.newInstance(isJoined)
                sinUpDialogFragment!!.setSinUpCallBack(object : SinUpDialogFragment.OnSinUpCallBack {
                    override fun onSinUpCallBack() {
                        // 按活动类型设置分享背景
                        when (activityDetailBean!!.actType) {
                            TYPE_ATV_FETE -> {
                                share_atv_apply_layout_bg.background = this@AtvDetailActivity.resources.getDrawable(R.drawable.bg_atv_share3)
                            }
                            TYPE_ATV_SPORT -> {
                                share_atv_apply_layout_bg.background = this@AtvDetailActivity.resources.getDrawable(R.drawable.bg_atv_share4)
                            }
                            TYPE_ATV_MEETING -> {
                                share_atv_apply_layout_bg.background = this@AtvDetailActivity.resources.getDrawable(R.drawable.bg_atv_share2)
                            }
                            else -> {}
                        }
                        // System.gc() only asks for a collection before the share screen opens.
                        System.gc()
                        showShareDialog(true)
                    }
                })
                sinUpDialogFragment
            }
        }
        sinUpDialogFragment!!.show(fragmentManager, "sinUpDialogFragment")
    }

    /**
     * 获取公司邀请数据
     */
    private fun loadInvitation() {
        showLoad()
        http(LoadInvitationRequest(this))
    }

    /**
     * 获取参与列表
     */
    private fun loadJoinedData() {
        // Page 1 replaces the list, including after pull-to-refresh; later pages append.
        http<List<MemberBean>> {
            url = PtcpNetInterface.getParticipatingLists
            body = JSONObject().put("activityId", atvId).put("pageNumber", pageNumberJoined).toString()
            success {
                if (pageNumberJoined == 1) {
                    joinedList.clear()
                    userUrlList.clear()
                }
                joinedList.addAll(it)
                adapterJoined!!.notifyDataSetChanged()
                finishSmartRefresh()
            }
            fail {
                // Stepping the counter back makes the next load-more ask for the same page: page 3
                // failing returns it to 2, and the next load-more asks for 3 again.
                if (pageNumberJoined > 1) pageNumberJoined--
                finishSmartRefresh()
                eToast("参与人数获取失败")
            }
        }
    }

    /**
     * Ends both the refresh and the load-more animation, whichever started, since every list load
     * finishes through here.
     */
    private fun finishSmartRefresh() {
        val smartRefresh = findViewById<SmartRefreshLayout>(R.id.smartRefresh)
        smartRefresh.finishRefresh()
        smartRefresh.finishLoadmore()
    }

    /**
     * 获取评论列表
     */
    @SuppressLint("SetTextI18n")
    fun loadCommentData() {
        http<List<CommentBean>> {
            url = PtcpNetInterface.getCommentList
            body = JSONObject().put("activityId", atvId).put("pageNumber", pageNumberComment).toString()
            success {
                // Page 1 replaces the list and later pages append, so the count shown is the
                // number of comments loaded so far.
                if (pageNumberComment == 1) {
                    commentList.clear()
                }
                commentList.addAll(it)
                rvComment.adapter!!.notifyDataSetChanged()
                tv_comments.text = "评论 " + commentList.size
                finishSmartRefresh()
            }
            fail {
                // Same rollback as the participant list, so a failed page is asked for again.
                if (pageNumberComment > 1) pageNumberComment--
                finishSmartRefresh()
                eToast("公司评论列表获取失败")
            }
        }
    }

    /**
     * 获取活动详情
     */
    fun loadAtvDetailData() {
        // Pull-to-refresh and refreshLayout both reach the detail request only through here.
        showLoad()
        http(AtvDetailRequest(this))
    }

    /**
     * 保存扫码记录
     */
    private fun saveScanRecord() {
        http(AtvDetailActivitySaveScanRecordRequest(this))
    }

    /**
     *  取消活动
     */
    fun cancelAtv() {
        // Voids the activity by id and closes the page on success; on failure the page stays and a
        // toast reports it.
        showLoad()
        http<String> {
            url = PtcpNetInterface.cancelAtv
            body = JSONObject().put("activityId", atvId).toString()
            success {
                hideLoad()
                finish()
            }
            fail {
                hideLoad()
                eToast("活动作废失败")
            }
        }
    }

    //根据活动详情刷新页面上的文字、图片、状态与按钮
    @Throws(ParseException::class)
    fun refreshInfo() {
        // Needs a loaded detail; otherwise the page keeps what it showed before.
        if (null == activityDetailBean) {
            return
        }
        // Lets the participant adapter show its management parts only for members of the
        // activity's organisation.
        adapterJoined!!.setShowAuth(activityDetailBean?.isOrgUser == 1)

        val activityProcess = activityDetailBean?.activityProcess
        // An empty description shows the placeholder and hides the WebView; the HTML is loaded
        // either way, after passing through HtmlFormat.getNewContent. Expects activityProcess to
        // be non-null.
        if(activityProcess?.isEmpty()!!){
            findViewById<TextView>(R.id.tvDesEmpty).visibility = View.VISIBLE
            mWebView!!.visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.tvDesEmpty).visibility = View.GONE
            mWebView!!.visibility = View.VISIBLE
        }
        mWebView!!.loadDataWithBaseURL(
            null, HtmlFormat.getNewContent(activityDetailBean?.activityProcess), "text/html",
            "UTF-8", null
        )

        // An empty noCheck leaves both unread badges as they were; otherwise it is parsed as an
        // integer, e.g. "3" shows 3 on both badges and "0" hides them.
        val noCheck = activityDetailBean?.noCheck
        if (noCheck?.isEmpty()!!){
        }else{
            val noCheckNumber = Integer.parseInt(noCheck)
            if(noCheckNumber>0) {
                findViewById<TextView>(R.id.tvVerifyNumUnread).text = activityDetailBean?.noCheck
                findViewById<TextView>(R.id.tvGovVerifyNumUnread).text = activityDetailBean?.noCheck
                findViewById<TextView>(R.id.tvVerifyNumUnread).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvGovVerifyNumUnread).visibility = View.VISIBLE
            }else{
                findViewById<TextView>(R.id.tvVerifyNumUnread).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tvGovVerifyNumUnread).visibility = View.INVISIBLE
            }
        }
        // The poster fills both the page header and the share card.
        activityDetailBean!!.actPoster.showImg(findViewById(R.id.ivPage))
        activityDetailBean!!.actPoster.showImg(findViewById(R.id.ivShareUrl))

        // No orgId means a personal activity: the creator fills the header and the share card, the
        // organisation row is hidden, and ivBigV follows verified.
        if (activityDetailBean!!.orgId.isNullOrEmpty()) {
            activityDetailBean!!.createUrl.showImg(findViewById(R.id.ivLogo))
            findViewById<TextView>(R.id.tvOrgName).text = activityDetailBean?.createName

            activityDetailBean!!.createUrl.showImg(findViewById(R.id.rivShareOrgUrl))
            findViewById<TextView>(R.id.tvShareOrgName).text = activityDetailBean?.createName


            // This replaces the logo listener set in initRecyclerView, so after a detail load the
            // logo opens the creator's user card and ignores the creator's own tap; the two
            // organisation branches below do the same.
            findViewById<RoundedImageView>(R.id.ivLogo)
                .setOnClickListener {
                    if(com.britetia.global.userId != activityDetailBean!!.createUid)
                    activityDetailBean?.createUid?.let {
                        ActivityUtil.toUserCard(this, it)
                    }
                }
            findViewById<LinearLayout>(R.id.llOrgInfo).visibility = View.GONE
            if (StringUtil.isEmpty(activityDetailBean!!.verified)) {
                findViewById<ImageView>(R.id.ivBigV).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.ivBigV).visibility = View.VISIBLE
            }
        } else {
            findViewById<LinearLayout>(R.id.llOrgInfo).visibility = View.VISIBLE
            // orgActType 1 puts the creator in the header and the organisation in the 来自 row, with
            // the certification mark when authStatus is "2"; other values put the organisation in
            // the header and the creator in the 发布人 row.
            if (activityDetailBean?.orgActType == 1) {
                activityDetailBean!!.createUrl.showImg(findViewById(R.id.ivLogo))
                findViewById<TextView>(R.id.tvOrgName).text = activityDetailBean?.createName

                activityDetailBean!!.createUrl.showImg(findViewById(R.id.rivShareOrgUrl))
                findViewById<TextView>(R.id.tvShareOrgName).text = activityDetailBean?.createName

                activityDetailBean!!.orgUrl.showImg(findViewById(R.id.ivfromOrgUrl))

                findViewById<TextView>(R.id.tvfromOrgName).text = activityDetailBean?.orgName

                findViewById<TextView>(R.id.tvCreateUser).text = "来自："
                findViewById<RoundedImageView>(R.id.ivLogo)
                    .setOnClickListener {
                        if(com.britetia.global.userId != activityDetailBean!!.createUid)
                            activityDetailBean?.createUid?.let {
                                ActivityUtil.toUserCard(this, it)
                            }
                    }
                findViewById<LinearLayout>(R.id.llOrgInfo)
                    .setOnClickListener(AtvDetailActivityOrgInfoClickListener(this))

                if (StringUtil.equals(activityDetailBean?.authStatus, "2")) {
                    findViewById<ImageView>(R.id.ivfromCertification).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.ivfromCertification).visibility = View.GONE
                }
                if (StringUtil.isEmpty(activityDetailBean!!.verified)) {
                    findViewById<ImageView>(R.id.ivBigV).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.ivBigV).visibility = View.VISIBLE
                }
            } else {
                // Header shows the organisation; the creator moves into the secondary row and no
                // certification mark is shown there.
                activityDetailBean!!.orgUrl.showImg(findViewById(R.id.ivLogo))
                findViewById<TextView>(R.id.tvOrgName).text = activityDetailBean?.orgName

                activityDetailBean!!.createUrl.showImg(findViewById(R.id.ivfromOrgUrl))
                findViewById<TextView>(R.id.tvfromOrgName).text = activityDetailBean?.createName
                findViewById<TextView>(R.id.tvCreateUser).text = "发布人："
                findViewById<RoundedImageView>(R.id.ivLogo)
                    .setOnClickListener {
                        if(com.britetia.global.userId != activityDetailBean!!.createUid)
                            activityDetailBean?.createUid?.let {
                                ActivityUtil.toUserCard(this, it)
                            }
                    }

                findViewById<LinearLayout>(R.id.llOrgInfo)
                    .setOnClickListener(AtvDetailActivityOrgInfoClickListener(this))

                findViewById<ImageView>(R.id.ivfromCertification).visibility = View.GONE
            }

            // Overwrites the share-card owner set in the orgActType 1 branch, so in both
            // organisation cases the share card shows the organisation, not the creator.
            activityDetailBean!!.orgUrl.showImg(findViewById(R.id.rivShareOrgUrl))
            findViewById<TextView>(R.id.tvShareOrgName).text = activityDetailBean?.orgName

            // A frozen viewer gets apply reset, so the join offer at the end can't open too, a
            // blur over the page 400 ms later, and a dialog whose buttons close the page or go to
            // the unfreeze request.
            if(activityDetailBean!!.isFrozenState == 1) {
                apply = 0
                //冻结状态
                handler.postDelayed({
                    val blurLayout = findViewById<BlurLayout>(R.id.blurLayout)
                    blurLayout.visibility = View.VISIBLE
                }, 400)
                val dialog = CustomDialog(this, false, false)
                dialog.setMessage("您已被管理员冻结\n无法查看内容")
                dialog.setNoOnclickListener("回首页") {
                    dialog.dismiss()
                    finish()
                }
                dialog.setYesOnclickListener("申请解冻", AtvDetailActivityApplyUnfreezeListener(this, dialog))
                dialog.show()
            }
        }

        // isSoldOut "2" from the launching intent gets the same treatment: no join offer, the page
        // blurs, and the only button closes it.
        if (isSoldOut.equals("2")) {
            //该活动已下架(不支持查看)
            apply = 0
            handler.postDelayed({
                val blurLayout = findViewById<BlurLayout>(R.id.blurLayout)
                blurLayout.visibility = View.VISIBLE
            }, 400)
            val dialog = CustomDialog(this, false, false)
            dialog.setMessage("您查看的内容已下架")
            dialog.setYesOnclickListener("确认") {
                dialog.dismiss()
                finish()
            }
            dialog.show()
        }

        findViewById<TextView>(R.id.tvTheme).text = activityDetailBean?.topic
        // createTime is parsed with sdf3 and reformatted with sdf5 for both the header and the
        // share card; a value sdf3 cannot parse throws ParseException out of refreshInfo.
        findViewById<TextView>(R.id.tvLaunchTime).text =
            "${sdf5.format(sdf3.parse(activityDetailBean?.createTime!!))}发起了活动"
        findViewById<TextView>(R.id.tvShareTime).text =
            "${sdf5.format(sdf3.parse(activityDetailBean?.createTime!!))}发起了活动"
        //状态：0报名中，1已开始，2已结束，3已取消
        if (activityDetailBean?.status != "2"){
            // Ended activities get no countdown, so tvRestInTime keeps whatever it showed before.
            refreshActStatus()
        }
        // Maps status to badge text and colours. The review-state checks further down can replace
        // this text, and tvShareStatus copies whatever text is left at the end.
        when ((activityDetailBean?.status)) {
            "0" -> {
                findViewById<TextView>(R.id.tvAtvStatus).text = "报名中"
                findViewById<TextView>(R.id.tvAtvStatus).background = resources.getDrawable(R.drawable.bg_btn_corner_green_solid)
                findViewById<TextView>(R.id.tvShareStatus).setBackgroundResource(R.drawable.bg_activity_right_green)
            }
            "1" -> {
                findViewById<TextView>(R.id.tvAtvStatus).text = "已开始"
                findViewById<TextView>(R.id.tvAtvStatus).background = resources.getDrawable(R.drawable.bg_btn_corner_blue_solid)
                findViewById<TextView>(R.id.tvShareStatus).setBackgroundResource(R.drawable.bg_activity_right_blue)
            }
            "2" -> {
                findViewById<TextView>(R.id.tvAtvStatus).text = "已结束"
                findViewById<TextView>(R.id.tvAtvStatus).background = resources.getDrawable(R.drawable.bg_btn_corner_grey1_solid)
                findViewById<TextView>(R.id.tvShareStatus).setBackgroundResource(R.drawable.bg_activity_right_black6)
            }
            "3" -> {
                findViewById<TextView>(R.id.tvAtvStatus).text = "已取消"
                findViewById<TextView>(R.id.tvAtvStatus).background = resources.getDrawable(R.drawable.bg_btn_corner_grey1_solid)
                findViewById<TextView>(R.id.tvShareStatus).setBackgroundResource(R.drawable.bg_activity_right_black6)

            }
            "4" -> {
                findViewById<TextView>(R.id.tvAtvStatus).text = "报名已截止"
                findViewById<TextView>(R.id.tvAtvStatus).background = resources.getDrawable(R.drawable.bg_btn_corner_green_solid)
                findViewById<TextView>(R.id.tvShareStatus).setBackgroundResource(R.drawable.bg_activity_right_green)
            }
            else -> {
                findViewById<TextView>(R.id.tvAtvStatus).text = ""
            }
        }
        // Start and end times are reparsed with sdf3 and shown in sdf4 format.
        findViewById<TextView>(R.id.tvAtvStartTime).text =
            sdf4.format(sdf3.parse(activityDetailBean!!.actStartTime))
        findViewById<TextView>(R.id.tvAtvEndTime).text =
            sdf4.format(sdf3.parse(activityDetailBean!!.actEndTime))
        // An empty address shows 待定, and the location marker appears only when a latitude is
        // present.
        findViewById<TextView>(R.id.tvAtvAddress).text =
                if (activityDetailBean?.actAddress.isNullOrEmpty()) "待定" else {
                    activityDetailBean?.actAddress}
        findViewById<View>(R.id.vLoc).visibility = if (StringUtil.isEmpty(activityDetailBean!!.latitude)) View.GONE else View.VISIBLE
        //收费方式(1 人均费用；2 请客；7 自愿缴费；其余免费)
        findViewById<TextView>(R.id.tvAtvRoom).text = when(activityDetailBean!!.chooseConsume){
            "1" -> {
                findViewById<LinearLayout>(R.id.llAtvMoney).visibility = View.VISIBLE
                "${activityDetailBean!!.perCapita}元"
            }
            "2" -> {
                findViewById<LinearLayout>(R.id.llAtvMoney).visibility = View.VISIBLE
                "${activityDetailBean!!.payer}请客"
            }
            "7" -> {
                findViewById<LinearLayout>(R.id.llAtvMoney).visibility = View.VISIBLE
                "自愿缴费"
            }
            else ->{
                findViewById<LinearLayout>(R.id.llAtvMoney).visibility = View.VISIBLE
                "免费"
            }
        }

       // Decides the money row last, overriding the visibility each fee branch set: hidden for
       // actType "10", shown otherwise. Example of the fee text: chooseConsume "1" with perCapita
       // "30" shows 30元.
       findViewById<LinearLayout>(R.id.llAtvMoney).visibility = if (StringUtil.equals(activityDetailBean?.actType, "10"))View.GONE else View.VISIBLE

        // perUpperLimit "-1" means no cap, so only the count is shown; a limit of "20" with number
        // 7 gives 人数上限20人 已报名7人.
        findViewById<TextView>(R.id.tvAtvJoinedNum).text =
            if (activityDetailBean!!.perUpperLimit != "-1") {
                "人数上限${activityDetailBean!!.perUpperLimit}人 已报名${activityDetailBean!!.number.toString()}人"
            } else {
                "已报名${activityDetailBean!!.number.toString()}人"
            }

        // The sign-up deadline row is hidden when applyEndTime equals actEndTime as strings, and
        // shown with the sdf4 time otherwise.
        if (StringUtil.equals(activityDetailBean!!.applyEndTime, activityDetailBean!!.actEndTime)){
            findViewById<LinearLayout>(R.id.llDeadlineTime).visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.tvDeadlineTime).text = sdf4.format(
                sdf3.parse(
                activityDetailBean!!.applyEndTime))
            findViewById<LinearLayout>(R.id.llDeadlineTime).visibility = View.VISIBLE
        }

        // The phone row appears only with a non-empty number, and a tap on the number goes to
        // CallPhoneClickListener; expects telphone to be non-null.
        findViewById<LinearLayout>(R.id.llInitiatorTel).visibility = if (activityDetailBean?.telphone!!.isNotEmpty()) {

            findViewById<TextView>(R.id.tvInitiatorTel).text = activityDetailBean?.telphone
            findViewById<TextView>(R.id.tvInitiatorTel).setOnClickListener(CallPhoneClickListener(this))
            View.VISIBLE
        } else {
            View.GONE
        }

        // Party-group activities hide the sign-in row and use the Gov function bar; in both cases
        // the bar is shown only to the creator.
        if (StringUtil.equals(activityDetailBean!!.actType, "10")){//党群活动
            findViewById<LinearLayout>(R.id.llSignIn).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llFunctionGov).visibility = if (activityDetailBean?.createUid == com.britetia.global.userId) View.VISIBLE else View.GONE
        }else{
            findViewById<LinearLayout>(R.id.llFunction).visibility = if (activityDetailBean?.createUid == com.britetia.global.userId) View.VISIBLE else View.GONE
        }

        // The participant tab header shows the detail's check count.
        findViewById<TextView>(R.id.tvJoinedNum).text = "已报名${activityDetailBean!!.check}"
        //活动创建人
        if (activityDetailBean?.createUid == com.britetia.global.userId) {
            // Creator view: the settings popup with report and collect is not offered for one's
            // own activity.
            findViewById<ImageView>(R.id.ivSetting).visibility = View.GONE
            // Editing stays on while signing up ("0"), started ("1") or sign-up closed ("4");
            // ended and cancelled activities lock it. Cancel below is allowed only in "0", and
            // review uses the same three states as editing.
            findViewById<LinearLayout>(R.id.llEdit).isEnabled =
                when (activityDetailBean?.status) {
                    "0" -> {
                        true
                    }
                    "1" -> {
                        true
                    }
                    "4" -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
            findViewById<LinearLayout>(R.id.llGovEdit).isEnabled =
                when (activityDetailBean?.status) {
                    "0" -> {
                        true
                    }
                    "1" -> {
                        true
                    }
                    "4" -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
            //判断取消按钮是否可用，创建人只有在活动未开始状态下才有
            findViewById<LinearLayout>(R.id.llCancel).isEnabled =
                when (activityDetailBean?.status) {
                    "0" -> {
                        true
                    }
                    else -> {
                        false
                    }
                }

            findViewById<LinearLayout>(R.id.llGovCancel).isEnabled =
                when (activityDetailBean?.status) {
                    "0" -> {
                        true
                    }
                    else -> {
                        false
                    }
                }

            // Each icon follows the enabled state just set: blue when enabled, grey otherwise.
            findViewById<View>(R.id.vGovEdit).setBackgroundResource(
                if (findViewById<LinearLayout>(R.id.llGovEdit).isEnabled) R.drawable.ic_edit_blue else R.drawable.ic_edit_grey
            )
            findViewById<View>(R.id.vEdit).setBackgroundResource(
                    if (findViewById<LinearLayout>(R.id.llEdit).isEnabled) R.drawable.ic_edit_blue else R.drawable.ic_edit_grey
            )

            findViewById<View>(R.id.vGovCancel).setBackgroundResource(
                if (findViewById<LinearLayout>(R.id.llGovCancel).isEnabled) R.drawable.ic_cancel_blue else R.drawable.ic_cancel_grey)

            findViewById<View>(R.id.vCancel).setBackgroundResource(if (findViewById<LinearLayout>(R.id.llCancel).isEnabled) R.drawable.ic_cancel_blue else R.drawable.ic_cancel_grey)
            //审核按钮可用标识
            findViewById<FrameLayout>(R.id.flVerify).isEnabled =
                when (activityDetailBean?.status) {
                    "0" -> {
                        true
                    }
                    "1" -> {
                        true
                    }
                    "4" -> {
                        true
                    }
                    else -> {
                        false
                    }
                }

            findViewById<View>(R.id.vVerify).setBackgroundResource(if (findViewById<FrameLayout>(R.id.flVerify).isEnabled) R.drawable.ic_user else R.drawable.ic_user_grey)
            findViewById<FrameLayout>(R.id.flGovVerify).isEnabled =
                when (activityDetailBean?.status) {
                    "0" -> {
                        true
                    }
                    "1" -> {
                        true
                    }
                    "4" -> {
                        true
                    }
                    else -> {
                        false
                    }
                }

            findViewById<View>(R.id.vGovVerify).setBackgroundResource(if (findViewById<FrameLayout>(R.id.flGovVerify).isEnabled) R.drawable.ic_user else R.drawable.ic_user_grey)
            //如果活动结束或者取消过后，可再次发布活动
            findViewById<Button>(R.id.btnEnroll).apply {
                // status in "2".."3" compares strings, so the single-character statuses "2" and
                // "3" match; the button then starts the activity again instead of joining.
                if (activityDetailBean!!.status in "2".."3") {
                    findViewById<Button>(R.id.btnEnroll).text = "再次发起"
                    findViewById<Button>(R.id.btnEnroll).isEnabled = true
                }
            }
            // The creator never sees the frozen or taken-down blur on a normal load.
            findViewById<BlurLayout>(R.id.blurLayout).visibility = View.GONE
            // joinType "0" hides the operation row for the creator; any other value shows it.
            findViewById<LinearLayout>(R.id.llOperation).visibility =
                if (activityDetailBean!!.joinType == "0") View.GONE else View.VISIBLE
            if (StringUtil.equals(activityDetailBean!!.actType, "10")){//党群活动
                findViewById<LinearLayout>(R.id.llUserSetting).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llGovOperateCancel).visibility = View.VISIBLE
            }else{
                findViewById<LinearLayout>(R.id.llUserSetting).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llGovOperateCancel).visibility = View.GONE
            }
            if (StringUtil.equals(activityDetailBean!!.actType, "10")){//党群活动
                findViewById<LinearLayout>(R.id.llWriteCommentRight).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rlWriteCommentLeft).visibility = View.VISIBLE
            }else{
                //判断加入方式，选择评论样式
                if (activityDetailBean!!.joinType == "0") {
                    // For joinType "0", signing-up and started activities use the right-hand
                    // comment box; with other statuses and the deadline not passed, the boxes keep
                    // the visibility they had.
                    if (activityDetailBean!!.status == "0" || activityDetailBean!!.status == "1"){
                        findViewById<LinearLayout>(R.id.llWriteCommentRight).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.rlWriteCommentLeft).visibility = View.GONE
                    }
                    // Here applyEndTime is parsed without the ":000" suffix refreshActStatus adds;
                    // once it is earlier than now, the right-hand box is used and the enroll
                    // button shows 报名已截止 and is disabled.
                    var applyEndStamp = DateUtils.dateToStamp(activityDetailBean!!.applyEndTime)
                    if (applyEndStamp.toLong() < (DateUtils.dateToStamp(DateUtils.getTime()).toLong())) {
                        findViewById<LinearLayout>(R.id.llWriteCommentRight).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.rlWriteCommentLeft).visibility = View.GONE
                        findViewById<Button>(R.id.btnEnroll).text = "报名已截止"
                        findViewById<Button>(R.id.btnEnroll).isEnabled = false
                    }
                } else {
                    findViewById<LinearLayout>(R.id.llWriteCommentRight).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rlWriteCommentLeft).visibility = View.VISIBLE
                }
            }
            findViewById<View>(R.id.vEnroll).visibility =
                if (activityDetailBean!!.joinType == "1") View.VISIBLE else View.GONE

            // Sign-in is offered only when signInWay is "1": a signIn other than "0" shows 已签到 and
            // makes the row inert, "0" makes it tappable and leads to showDialogOpenGps.
            if (activityDetailBean!!.joinType == "1") {
                //是否需要签到 1 需要 0 不需要
                if(activityDetailBean!!.signInWay == "1"){
                    if (activityDetailBean!!.signIn != "0") {
                        findViewById<LinearLayout>(R.id.llSignIn).isFocusable = false
                        findViewById<LinearLayout>(R.id.llSignIn).isClickable = false
                        findViewById<TextView>(R.id.tvSignIn).text = "已签到"
                    } else {
                        findViewById<LinearLayout>(R.id.llSignIn).isFocusable = true
                        findViewById<LinearLayout>(R.id.llSignIn).isClickable = true
                        findViewById<TextView>(R.id.tvSignIn).text = "签到"
                        findViewById<LinearLayout>(R.id.llSignIn).setOnClickListener(this)
                    }
                }else{
                    findViewById<TextView>(R.id.tvSignIn).text = "无需签到"
                }
            }

            //是否开启了邀请函
            if (actInvitationBean != null && isShowInvitation) {
                // isShowInvitation turns false the first time the banner is shown, so later
                // refreshes don't bring it back after ivCloseInvitation hid it.
                if (activityDetailBean!!.status == "0" || activityDetailBean!!.status == "1") {
                    findViewById<RelativeLayout>(R.id.rlInvitation).visibility = View.VISIBLE
                    isShowInvitation = false
                }
            }
        } else {

            // Viewer path: starts from the management bar hidden and all four bottom actions
            // enabled; the review-state checks below may disable them again.
            findViewById<LinearLayout>(R.id.llManageFunction).visibility = View.GONE
            updaterlBottomView(true)
            updaterlGoDiscussView(true)
            updatellCollectView(true)
            updatellBottomShareView(true)

            findViewById<ImageView>(R.id.ivSetting).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llFunction).visibility = View.GONE

            // Viewers see the operation row only for joinType "1", the opposite of the creator
            // rule above.
            findViewById<LinearLayout>(R.id.llOperation).visibility =
                if (activityDetailBean!!.joinType == "1") View.VISIBLE else View.GONE

            if (StringUtil.equals(activityDetailBean!!.actType, "10")){//党群活动
                findViewById<LinearLayout>(R.id.llUserSetting).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llGovOperateCancel).visibility = View.VISIBLE
            }else{
                findViewById<LinearLayout>(R.id.llUserSetting).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llGovOperateCancel).visibility = View.GONE
            }

            findViewById<View>(R.id.vEnroll).visibility =
                if (activityDetailBean!!.joinType == "1") View.VISIBLE else View.GONE

            // The signed-in marker shows whenever signIn is not "0", whatever the sign-in way.
            findViewById<View>(R.id.vSignIn).visibility =
                if (activityDetailBean!!.signIn != "0") View.VISIBLE else View.GONE

            if (activityDetailBean!!.joinType == "1") {
                //是否需要签到 1 需要 0 不需要
                if(activityDetailBean!!.signInWay == "1"){
                    if (activityDetailBean!!.signIn != "0") {
                        findViewById<LinearLayout>(R.id.llSignIn).isFocusable = false
                        findViewById<LinearLayout>(R.id.llSignIn).isClickable = false
                        findViewById<TextView>(R.id.tvSignIn).text = "已签到"
                    } else {
                        findViewById<LinearLayout>(R.id.llSignIn).isFocusable = true
                        findViewById<LinearLayout>(R.id.llSignIn).isClickable = true
                        findViewById<TextView>(R.id.tvSignIn).text = "签到"
                        findViewById<LinearLayout>(R.id.llSignIn).setOnClickListener(this)
                    }
                }else{
                    findViewById<TextView>(R.id.tvSignIn).text = "无需签到"
                }

                //判断该登录人是否为当前活动的管理员
                if(activityDetailBean!!.isAdmin == 1){
                    //该登录人是当前活动的管理员，显示管理功能
                    if(StringUtil.equals(activityDetailBean!!.actType, "10")){//党群活动
                        findViewById<LinearLayout>(R.id.llManageFunction).visibility = View.GONE
                    }else{
                        findViewById<LinearLayout>(R.id.llManageFunction).visibility = View.VISIBLE
                    }
                }else{
                    //不是当前活动的管理员不展示管理功能
                    findViewById<LinearLayout>(R.id.llManageFunction).visibility = View.GONE
                }
                // Party-group activities never show the management bar, whatever isAdmin says.
                if (StringUtil.equals(activityDetailBean!!.actType, "10")){//党群活动
                    findViewById<LinearLayout>(R.id.llManageFunction).visibility = View.GONE
                }
            }

            // For joinType "0", a status of "4" disables the enroll button with 报名已截止; other
            // statuses use the right-hand comment box. Any other joinType uses the left one.
            if (activityDetailBean!!.joinType == "0") {
                if (activityDetailBean!!.status == "4") {//活动报名截止
                    findViewById<Button>(R.id.btnEnroll).text = "报名已截止"
                    findViewById<Button>(R.id.btnEnroll).isEnabled = false
                }else{//正常报名
                    findViewById<LinearLayout>(R.id.llWriteCommentRight).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rlWriteCommentLeft).visibility = View.GONE
                }
            }else{
                findViewById<LinearLayout>(R.id.llWriteCommentRight).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rlWriteCommentLeft).visibility = View.VISIBLE
            }
            //权限设置
            checkAuth()
        }
        //审核状态
        if (activityDetailBean?.actStatus == 0){//0审核中
            // A pending organisation review (actStatus 0) or a rejection (2) replaces the badge
            // text and disables comment, discuss, collect and share; only pending shows
            // llInReview, only rejected shows btnUpdate for re-editing. Otherwise recommendStatus
            // is checked the same way, and only when neither review is pending or rejected are the
            // bottom actions enabled and llBottom shown.
            findViewById<ImageView>(R.id.iv_add_check)
                .setBackgroundResource(R.drawable.ic_atv_status_check)
            findViewById<TextView>(R.id.tv_checkStatus).text = "组织管理员审核中"
            findViewById<LinearLayout>(R.id.ll_checkStatus).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvAtvStatus).text = "组织审核中"
            findViewById<TextView>(R.id.tvAtvStatus).background = resources.getDrawable(R.drawable.bg_btn_corner_orange1_solid)
            findViewById<TextView>(R.id.tvShareStatus).setBackgroundResource(R.drawable.bg_activity_right_orange)
            updaterlBottomView(false)
            updaterlGoDiscussView(false)
            updatellCollectView(false)
            updatellBottomShareView(false)
            findViewById<LinearLayout>(R.id.llInReview).visibility = View.VISIBLE
        }else if (activityDetailBean?.actStatus == 2){//2拒绝
            findViewById<ImageView>(R.id.iv_add_check)
                .setBackgroundResource(R.drawable.ic_atv_status_reject)
            findViewById<TextView>(R.id.tv_checkStatus).text = "活动已被组织管理员拒绝，请点击此页下方编辑按钮，重新发布活动"
            findViewById<LinearLayout>(R.id.ll_checkStatus).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnUpdate).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvAtvStatus).text = "已拒绝"
            findViewById<TextView>(R.id.tvAtvStatus).background = resources.getDrawable(R.drawable.bg_btn_corner_orange1_solid)
            findViewById<TextView>(R.id.tvShareStatus).setBackgroundResource(R.drawable.bg_activity_right_orange)
            updaterlBottomView(false)
            updaterlGoDiscussView(false)
            updatellCollectView(false)
            updatellBottomShareView(false)
        }else{
            if (activityDetailBean?.recommendStatus == 0){//0审核中
                findViewById<ImageView>(R.id.iv_add_check)
                    .setBackgroundResource(R.drawable.ic_atv_status_check)
                findViewById<TextView>(R.id.tv_checkStatus).text = "星桥平台审核中"
                findViewById<LinearLayout>(R.id.ll_checkStatus).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvAtvStatus).text = "平台审核中"
                findViewById<TextView>(R.id.tvAtvStatus).background = resources.getDrawable(R.drawable.bg_btn_corner_orange1_solid)
                findViewById<TextView>(R.id.tvShareStatus).setBackgroundResource(R.drawable.bg_activity_right_orange)
                updaterlBottomView(false)
                updaterlGoDiscussView(false)
                updatellCollectView(false)
                updatellBottomShareView(false)
                findViewById<LinearLayout>(R.id.llInReview).visibility = View.VISIBLE
            }else if (activityDetailBean?.recommendStatus == 2){//2拒绝
                findViewById<ImageView>(R.id.iv_add_check)
                    .setBackgroundResource(R.drawable.ic_atv_status_reject)
                findViewById<TextView>(R.id.tv_checkStatus).text = "已被平台拒绝，拒绝原因：" + activityDetailBean?.refuseReason
                findViewById<LinearLayout>(R.id.ll_checkStatus).visibility = View.VISIBLE
                findViewById<Button>(R.id.btnUpdate).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvAtvStatus).text = "已拒绝"
                findViewById<TextView>(R.id.tvAtvStatus).background = resources.getDrawable(R.drawable.bg_btn_corner_orange1_solid)
                findViewById<TextView>(R.id.tvShareStatus).setBackgroundResource(R.drawable.bg_activity_right_orange)
                updaterlBottomView(false)
                updaterlGoDiscussView(false)
                updatellCollectView(false)
                updatellBottomShareView(false)
            } else {
                findViewById<LinearLayout>(R.id.ll_checkStatus).visibility = View.GONE
                updaterlBottomView(true)
                updaterlGoDiscussView(true)
                updatellCollectView(true)
                updatellBottomShareView(true)
                findViewById<LinearLayout>(R.id.llBottom).visibility = View.VISIBLE
            }
        }

        // Runs after the bottom-view updates because updatellCollectView resets the icon to the
        // plain one; this puts back the collected icon and text.
        if (activityDetailBean?.isCollection == 1) {
            findViewById<ImageView>(R.id.llCollectIv).setImageResource(R.drawable.ic_favor_select)
            findViewById<TextView>(R.id.llCollectTv).text = "已收藏"
        } else {
            findViewById<ImageView>(R.id.llCollectIv).setImageResource(R.drawable.ic_favor)
            findViewById<TextView>(R.id.llCollectTv).text = "收藏"
        }

        if (intent.getIntExtra("isType",0) == 1){
            // In review mode the recommend tag follows isRecommend.
            if (activityDetailBean?.isRecommend == 1){
                findViewById<TextView>(R.id.tv_is_recommend).visibility = View.VISIBLE
            }else{
                findViewById<TextView>(R.id.tv_is_recommend).visibility = View.GONE
            }
        }

        // Applies to creators and viewers alike: an ended or cancelled activity offers 再次发起 and,
        // except for party-group ones, the right-hand comment box.
        if (activityDetailBean!!.status in "2".."3") {//如果活动结束或者取消过后，可再次发布活动
            findViewById<Button>(R.id.btnEnroll).text = "再次发起"
            findViewById<Button>(R.id.btnEnroll).isEnabled = true
            if (StringUtil.equals(activityDetailBean?.actType, "10")){//党群活动
                findViewById<LinearLayout>(R.id.llWriteCommentRight).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rlWriteCommentLeft).visibility = View.VISIBLE
            }else{
                findViewById<LinearLayout>(R.id.llWriteCommentRight).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlWriteCommentLeft).visibility = View.GONE
            }
        }
        // Copied last so the share card carries the final badge text, including any review-state
        // text.
        findViewById<TextView>(R.id.tvShareStatus).text =
            findViewById<TextView>(R.id.tvAtvStatus).text.toString()

        // apply 1 from the launching intent offers to join once a signing-up or started activity
        // with joinType "0" is shown; apply is reset first, so later refreshInfo calls don't ask
        // again. Cancel closes the page, confirm starts the join chain.
        if (activityDetailBean!!.status in "0".."1" && apply == 1) {
            if (activityDetailBean!!.joinType == "0") {
                apply = 0
                val dialog = CustomDialog(this, false, false)
                dialog.setMessage("是否加入活动？")
                dialog.setNoOnclickListener("取消") {
                    dialog.dismiss()
                    finish()
                }
                dialog.setYesOnclickListener("确认") {
                    dialog.dismiss()
                    isAtvRegistrationInfo()
                }
                dialog.show()

            }
        }
    }


    /**
     * Matches the tapped view against each known widget in turn and runs the first match; tv_1 and
     * tv_2 belong to the current popup. Most branches use activityDetailBean with !!, so they need
     * a loaded detail.
     */
    private fun doOnClick(activity: AtvDetailActivity, v: View, point: JoinPoint) {
        if (v == findViewById<ImageView>(R.id.ivBack)) {
            finish()
        } else if (v == findViewById<RelativeLayout>(R.id.rlInvitation)) {
            // Opens the invitation page with the signed-in user id and this activity's id as query
            // parameters.
            ActivityUtil.toH5WebActivityForResult(
                this,
                Url.invitation + "?uId=" + com.britetia.global.userId + "&actId=" + atvId
            )
        } else if (v == findViewById<ImageView>(R.id.ivCloseInvitation)) {
            findViewById<RelativeLayout>(R.id.rlInvitation).visibility = View.GONE
        } else if (v == findViewById<TextView>(R.id.tvMsgSysSetting)) {
            ActivityUtil.toSystemSetting(this)
        } else if (v == findViewById<LinearLayout>(R.id.llCollect)) {
            // The request matches the current isCollection, and loadDataListener flips that same
            // flag when it succeeds.
            if (activityDetailBean!!.isCollection == 1) {
                HttpUtil.removeCollections(
                    activityDetailBean!!.id,
                    0,
                    loadDataListener
                )
            } else {
                HttpUtil.addCollections(activityDetailBean!!.id, 0, loadDataListener)
            }
        } else if (v == findViewById<RelativeLayout>(R.id.rlWriteComment)) {
            ActivityUtil.toAddComment(this)
            MobclickAgent.onEvent(this, "app_org_act_detail_comment")
        } else if (v == findViewById<RelativeLayout>(R.id.rlWriteCommentLeft)) {
            ActivityUtil.toAddComment(this)
            MobclickAgent.onEvent(this, "app_org_act_detail_comment")
        } else if (v == findViewById<LinearLayout>(R.id.llEdit)) {
            updateAtv()
        } else if (v == findViewById<LinearLayout>(R.id.llGovEdit)) {
            // Party-group activities cannot be edited in the app; the dialog only points the user
            // to the website.
            val dialog = CustomDialog(this)
            dialog.setMessage("请前往官网进行修改\n\twww.portal.example/g/")
            dialog.setYesOnclickListener("确认") {
                dialog.dismiss()
            }
            dialog.show()
        } else if (v == findViewById<RelativeLayout>(R.id.llAddress)) {
            // Without a latitude there is nowhere to navigate to, so the tap does nothing.
            if (activityDetailBean!!.latitude.isEmpty()) {
                return
            }
            creationAscriptionOrgs.clear()
            // Each installed map app is added under its own code 1, 2 or 3; the list decides
            // between the picker and the store prompt.
            if (MapUtil.checkMapAppsIsExist(this, "com.autonavi.minimap")) {
                creationAscriptionOrgs.add(CreationAscriptionOrg("1", "高德地图", 1))
            }
            if (MapUtil.checkMapAppsIsExist(this, "com.baidu.BaiduMap")) {
                creationAscriptionOrgs.add(CreationAscriptionOrg("1", "百度地图", 2))
            }
            if (MapUtil.checkMapAppsIsExist(this, "com.tencent.map")) {
                creationAscriptionOrgs.add(CreationAscriptionOrg("1", "腾讯地图", 3))
            }

            // With no map app installed, the user is offered the app store instead of a picker.
            if (creationAscriptionOrgs.size == 0) {
                val dialog = CustomDialog(this)
                dialog.setMessage("您手机尚未安装地图应用，是否前往应用市场下载安装？")
                dialog.setNoOnclickListener("取消") {
                    dialog.dismiss()
                }
                dialog.setYesOnclickListener("前往", OpenMapOnYes(this, Ref.ObjectRef<CustomDialog>().apply { element = dialog }))
                dialog.show()
            } else {
                // Let the user pick one of the installed map apps
                val dialog = SelectAscriptionDialog(this)
                dialog.setList(creationAscriptionOrgs)
                dialog.setStrTitle("选择地图")
                dialog.setTextAlignmentCenter(true)
                dialog.setOnCallBack(OpenMapCallBack(this))
                dialog.show()
            }
        } else if (v == findViewById<LinearLayout>(R.id.llCancel)) {
            // Cancelling an ordinary activity asks first, then shows the loading indicator and
            // sends an AtvDetailCancelRequest built around this activity.
            val dialog = CustomDialog(this)
            dialog.setMessage("是否要取消当前活动")
            dialog.setNoOnclickListener("取消") { dialog.dismiss() }
            dialog.setYesOnclickListener("确定") {
                dialog.dismiss()
                showLoad()
                http(AtvDetailCancelRequest(this))
            }
            dialog.show()
        } else if (v == findViewById<LinearLayout>(R.id.llGovCancel)) {
            // Party-group cancellation goes through HttpUtil and closes the page through
            // govFinishListener on success.
            val dialog = CustomDialog(this)
            dialog.setMessage("是否要取消当前活动")
            dialog.setNoOnclickListener("取消") { dialog.dismiss() }
            dialog.setYesOnclickListener("确定") {
                dialog.dismiss()
                HttpUtil.cancelGverActivities(atvId, govFinishListener)
            }
            dialog.show()
        } else if (v == findViewById<FrameLayout>(R.id.flVerify)) {
            // The review, money, sign-in and export screens get the id from the launching intent's
            // "id" extra, which onCreate fills from a link when needed.
            var intent = Intent(this, AtvReviewActivity::class.java)
            intent.putExtra("id", getIntent().getStringExtra("id"))
            startActivity(intent)
        } else if (v == findViewById<FrameLayout>(R.id.flGovVerify)) {
            var intent = Intent(this, AtvReviewActivity::class.java)
            intent.putExtra("id", getIntent().getStringExtra("id"))
            startActivity(intent)
        } else if (v == findViewById<LinearLayout>(R.id.llMoneyMng)) {
            var intent = Intent(this, AtvMoneyMngActivity::class.java)
            intent.putExtra("id", getIntent().getStringExtra("id"))
            intent.putExtra("status", activityDetailBean!!.status)
            startActivity(intent)
        } else if (v == findViewById<LinearLayout>(R.id.llSign)) {
            var intent = Intent(this, AtvSignInActivity::class.java)
            intent.putExtra("id", getIntent().getStringExtra("id"))
            intent.putExtra("isEnrollment", activityDetailBean!!.isEnrollment)
            startActivity(intent)
        } else if (v == findViewById<LinearLayout>(R.id.llGovSign)) {
            var intent = Intent(this, AtvSignInActivity::class.java)
            intent.putExtra("id", getIntent().getStringExtra("id"))
            intent.putExtra("isEnrollment", activityDetailBean!!.isEnrollment)
            startActivity(intent)
        } else if (v == findViewById<LinearLayout>(R.id.llManageSign)) {
            var intent = Intent(this, AtvSignInActivity::class.java)
            intent.putExtra("id", getIntent().getStringExtra("id"))
            intent.putExtra("isEnrollment", activityDetailBean!!.isEnrollment)
            startActivity(intent)
        } else if (v == findViewById<LinearLayout>(R.id.llDerive)) {
            var intent = Intent(this, AtvExportActivity::class.java)
            intent.putExtra("id", getIntent().getStringExtra("id"))
            startActivity(intent)
        } else if (v == findViewById<LinearLayout>(R.id.llGovDerive)) {
            var intent = Intent(this, AtvExportActivity::class.java)
            intent.putExtra("id", getIntent().getStringExtra("id"))
            startActivity(intent)
        } else if (v == findViewById<LinearLayout>(R.id.llManageDerive)) {
            var intent = Intent(this, AtvExportActivity::class.java)
            intent.putExtra("id", getIntent().getStringExtra("id"))
            startActivity(intent)
        } else if (v == findViewById<LinearLayout>(R.id.llSignIn)) {
            // Sign-in first checks that location is on.
            showDialogOpenGps()
        } else if (v == findViewById<LinearLayout>(R.id.llOperateCancel)) {
            // A trip can be cancelled only while signing up ("0"); exitStatus 1 means a request is
            // already waiting for the creator. For paid activities (chooseConsume "1" or "7") the
            // dialog warns that the creator must approve cancellation and refund.
            if (activityDetailBean!!.status != "0") return
            if (activityDetailBean!!.exitStatus == 1) {
                showToast("您已经提交过取消行程，请联系发起人确认")
            } else {
                val dialog = CustomDialog(this)
                dialog.setMessage(
                    if (StringUtil.equals(activityDetailBean!!.chooseConsume, "1") || StringUtil.equals(activityDetailBean!!.chooseConsume, "7")) {
                        "需要活动发起人审核后才可取消行程并退款"
                    } else {
                        "是否取消行程"
                    }
                )
                dialog.setNoOnclickListener("再想想") { dialog.dismiss() }
                dialog.setYesOnclickListener("取消行程", ExitAtvOnYes(this, dialog))
                dialog.show()
            }
        } else if (v == findViewById<LinearLayout>(R.id.llGovOperateCancel)) {
            // Same rules as the ordinary trip cancel, but the exit goes through
            // HttpUtil.govExitEnroll and the page closes on success.
            if (activityDetailBean!!.status != "0") return
            if (activityDetailBean!!.exitStatus == 1) {
                showToast("您已经提交过取消行程，请联系发起人确认")
            } else {
                val dialog = CustomDialog(this)
                dialog.setMessage(
                    if (StringUtil.equals(activityDetailBean!!.chooseConsume, "1") || StringUtil.equals(activityDetailBean!!.chooseConsume, "7")) {
                        "需要活动发起人审核后才可取消行程并退款"
                    } else {
                        "是否取消行程"
                    }
                )
                dialog.setNoOnclickListener("再想想") { dialog.dismiss() }
                dialog.setYesOnclickListener("取消行程") {
                    dialog.dismiss()
                    HttpUtil.govExitEnroll(atvId, 0, govFinishListener)
                }
                dialog.show()
            }
        } else if (v == findViewById<TextView>(R.id.tvJoinedNum)) {
            // Switching tabs changes which list load-more pages and swaps the visible list; the
            // participant tab also logs an analytics event.
            smartRefreshLoad = 2
            findViewById<TextView>(R.id.tvJoinedNum).setTextColor(resources.getColor(R.color.black_333))
            findViewById<TextView>(R.id.tvCommentNum).setTextColor(resources.getColor(R.color.black_999))
            findViewById<RecyclerView>(R.id.rvComment).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rvJoined).visibility = View.VISIBLE
            MobclickAgent.onEvent(this, "app_org_act_detail_enroll")
            // After a 500 ms delay the page scrolls so the list section starts at the top.
            Handler().postDelayed(Runnable {
                findViewById<NestedScrollView>(R.id.nScrollView).scrollTo(0, findViewById<View>(R.id.ll5).top)
            }, 500)
        } else if (v == findViewById<TextView>(R.id.tvCommentNum)) {
            smartRefreshLoad = 1
            findViewById<TextView>(R.id.tvCommentNum).setTextColor(resources.getColor(R.color.black_333))
            findViewById<TextView>(R.id.tvJoinedNum).setTextColor(resources.getColor(R.color.black_999))
            findViewById<RecyclerView>(R.id.rvComment).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rvJoined).visibility = View.GONE
        } else if (v == findViewById<Button>(R.id.btnEnroll)) {
            // A second fast-click check from AppCommonUtil on top of the guard in onClick; when it
            // returns false the tap is ignored.
            if (!AppCommonUtil.isFastClick()) return
            // Statuses outside "2".."3" by string order start the join chain; ended or cancelled
            // ones reopen AtvAddActivity with the detail converted to an ActivityAgainBean JSON.
            // Personal activities pass the user's name and avatar and start at once; organisation
            // ones go through loadOrgListData with the intent prepared here.
            if (activityDetailBean!!.status < "2" || activityDetailBean!!.status > "3") {
                isAtvRegistrationInfo()
            } else {
                var intent = Intent(this, AtvAddActivity::class.java)
                intent.putExtra("actType", activityDetailBean!!.actType)
                val mAgain = ActivityAgainBean(activityDetailBean)
                intent.putExtra("again", JSONObject(Gson().toJson(mAgain)).toString())
                if (activityDetailBean!!.orgId.isNullOrEmpty()) {
                    intent.putExtra("userName", userInfoBean!!.realName)
                    intent.putExtra("avatarUrl", userInfoBean!!.avatarUrl)
                    startActivity(intent)
                } else {
                    intent.putExtra("orgId",activityDetailBean!!.orgId)
                    intent.putExtra("orgName",activityDetailBean!!.createName)
                    intent.putExtra("orgUrl",activityDetailBean!!.createUrl)
                    loadOrgListData(intent)
                }
            }
        } else if (v == findViewById<LinearLayout>(R.id.llBottomShare)) {
            // Both branches open the same share screen; only a non-creator's share is logged as an
            // analytics event.
            if (activityDetailBean!!.createUid == com.britetia.global.userId){
                showShareDialog(false)
            }else {
                showShareDialog(false)
                MobclickAgent.onEvent(this, "app_org_act_join_detail")
            }
        } else if (v == findViewById<Button>(R.id.btnUpdate)) {
            updateAtv()
        } else if (v == findViewById<LinearLayout>(R.id.ll_atv_refuse)) {
            sendType(TYPE_REVIEW_RESULT_NO)
        } else if (v == findViewById<LinearLayout>(R.id.ll_atv_pass)) {
            sendType(TYPE_REVIEW_RESULT_YES)
        } else if (v == findViewById<ImageView>(R.id.ivSetting)) {
            showPop()
        } else if (v == tv_1) {
            // Personal activities (empty orgId) pass type 1 and the creator's uid to
            // BlockNoticeActivity, organisation ones pass type 0 and an empty uid.
            mPopupWindow!!.dismiss()
            var createUid = ""
            var type = 0
            if (activityDetailBean!!.orgId.isEmpty()) {
                type = 1
                createUid = activityDetailBean!!.createUid
            }
            BlockNoticeActivity.startActivity(
                this,
                activityDetailBean!!.id,
                0,
                activityDetailBean!!.orgId,
                type,
                createUid)
        } else if (v == tv_2) {
            mPopupWindow!!.dismiss()
            if (activityDetailBean!!.isCollection == 1) {
                HttpUtil.removeCollections(
                    activityDetailBean!!.id,
                    0,
                    loadDataListener
                )
            } else {
                HttpUtil.addCollections(activityDetailBean!!.id, 0, loadDataListener)
            }
        } else if (v == findViewById<RelativeLayout>(R.id.rlGoDiscuss)) {
            // Always ends on the comment tab. isScrollView alternates the jump between the comment
            // section (ll5) and the top, and only the downward jump sets smartRefreshLoad to 1;
            // each scroll is posted to run after the pending layout.
            if (findViewById<RecyclerView>(R.id.rvComment).visibility == View.GONE){
                findViewById<TextView>(R.id.tvCommentNum).setTextColor(resources.getColor(R.color.black_333))
                findViewById<TextView>(R.id.tvJoinedNum).setTextColor(resources.getColor(R.color.black_999))
                findViewById<RecyclerView>(R.id.rvComment).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rvJoined).visibility = View.GONE
            }
            if (isScrollView){
                isScrollView = false
                findViewById<NestedScrollView>(R.id.nScrollView).post(Runnable {
                    findViewById<NestedScrollView>(R.id.nScrollView).scrollTo(0, 0)
                })
            } else {
                smartRefreshLoad = 1
                isScrollView = true
                findViewById<NestedScrollView>(R.id.nScrollView).post(Runnable {
                    findViewById<NestedScrollView>(R.id.nScrollView).scrollTo(0, findViewById<View>(R.id.ll5).top)
                })
            }
        }
    }


    /**
     * Opens AtvAddActivity in edit mode with the whole detail as JSON under "edit", plus the
     * publisher: the user's name and avatar for personal activities, the detail's orgId,
     * createName and createUrl otherwise. Personal ones need userInfoBean.
     */
    @Throws(JSONException::class)
    fun updateAtv() {
        val intent = Intent(this@AtvDetailActivity, AtvAddActivity::class.java)
        intent.putExtra("actType", activityDetailBean!!.actType)
        intent.putExtra("actType", activityDetailBean!!.actType)
        if (activityDetailBean!!.orgId.isNullOrEmpty()) {
            intent.putExtra("userName", userInfoBean!!.realName)
            intent.putExtra("avatarUrl", userInfoBean!!.avatarUrl)
        } else {
            intent.putExtra("orgId", activityDetailBean!!.orgId)
            intent.putExtra("orgName", activityDetailBean!!.createName)
            intent.putExtra("orgUrl", activityDetailBean!!.createUrl)
        }
        intent.putExtra("edit", JSONObject(Gson().toJson(activityDetailBean!!)).toString())
        startActivity(intent)
    }

    /**
     * Hands the review choice back to the caller as result code 2, with "type" added to the
     * launching intent, then closes.
     */
    fun sendType(type: Int) {
        val intent = intent
        intent.putExtra("type", type)
        setResult(2, intent)
        finish()
    }

    private fun loadOrgListData(intent: Intent) {
        showLoad()
        http(LoadOrgListRequest(this, intent))
    }

    /**
     * Public activities (actClass "1") need no permission check; others show the loading indicator
     * and send an AtvDetailCheckAuthRequest.
     */
    private fun checkAuth() {
        //是否公开
        if (StringUtil.equals(activityDetailBean!!.actClass, "1")) {
            return
        }
        showLoad()
        http(AtvDetailCheckAuthRequest(this))
    }

    /**
     * The only button closes the page.
     */
    fun showNoAuthDialog() {
        val dialog = CustomDialog(this)
        dialog.setMessage("对不起，您没有报名权限")
        dialog.setYesOnclickListener("返回上一页", object : CustomDialog.onYesOnclickListener {
            override fun onYesOnclick() {
                finish()
            }
        })
        dialog.show()
    }

    /**
     * Both buttons close the page. Joining then opens the league application for orgType 9 and the
     * organisation page otherwise; finish is called before the new screen starts.
     */
    fun showNoOrgDialog() {
        val dialog = CustomDialog(this, false, false)
        dialog.setMessage("加入组织后可查看详情")
        dialog.setNoOnclickListener("回首页", object : CustomDialog.onNoOnclickListener {
            override fun onNoClick() {
                finish()
            }
        })
        dialog.setYesOnclickListener("加入此组织", object : CustomDialog.onYesOnclickListener {
            override fun onYesOnclick() {
                finish()
                //根据类型判断加入企业联盟还是加入企业
                if (activityDetailBean!!.orgType == 9) {
                    ActivityUtil.toApplyJoinLeagueActivity(this@AtvDetailActivity,
                        activityDetailBean!!.orgId)
                } else {
                    ActivityUtil.toOrgDetail(this@AtvDetailActivity,
                        activityDetailBean!!.orgId, activityDetailBean!!.orgType)
                }
            }
        })
        dialog.show()
    }

    /**
     * 判断报名人员是否已达上限
     */
    private fun isAtvRegistrationInfo() {
        // A perUpperLimit above 0 blocks joining once number reaches it, e.g. limit 20 with number
        // "20" shows the toast; "-1" or "0" skip the check, and a non-numeric number counts as 0.
        if (activityDetailBean!!.perUpperLimit.toInt() > 0) {
            if ((activityDetailBean!!.number?.toIntOrNull() ?: 0) >= activityDetailBean!!.perUpperLimit.toInt()) {
                showToast("人员已超上限，请联系活动发起人")
                return
            }
        }
        // When the activity asks for sign-up fields, the form screen collects them and returns
        // through onActivityResult, which continues with ischooseConsume; otherwise a fresh bean
        // carrying socialId goes on directly.
        if (isRegistratingInfo()) {
            //报名
            AtvRegistrationInfoActivity.startActivity(this@AtvDetailActivity,
                activityDetailBean, actSignUpBean)
        } else {
            //没有填写过报名信息，报名
            actSignUpBean = ActSignUpBean()
            actSignUpBean!!.msgId = socialId
            ischooseConsume()
        }
    }

    /**
     * 判断是否免费
     */
    private fun ischooseConsume() {
        // Fills the ids and perCapita, then picks a path: fee "1" lets the creator join free when
        // the activity is public or orgActType is 1 and asks everyone else to pay; voluntary "7"
        // always asks for an amount when orgActType is 2, otherwise lets the creator straight in
        // and asks others; any other fee type signs up directly.
        actSignUpBean!!.id = activityDetailBean!!.id
        actSignUpBean!!.activityId = activityDetailBean!!.id
        actSignUpBean!!.perCapita = activityDetailBean!!.perCapita.toFloat()
        //是否是收费
        if (StringUtil.equals(activityDetailBean!!.chooseConsume, "1")) {
            //是否是创建人
            if (StringUtil.equals(activityDetailBean!!.createUid, com.britetia.global.userId)) {
                //是否公开
                if (StringUtil.equals(activityDetailBean!!.actClass, "1")) {
                    actSignUp()
                } else {
                    if (activityDetailBean!!.orgActType == 1) {
                        actSignUp()
                    } else {
                        showPayTypeDialog()
                    }
                }
            } else {
                showPayTypeDialog()
            }
        } else {
            //是否随心付
            if (StringUtil.equals(activityDetailBean!!.chooseConsume, "7")) {
                if (activityDetailBean!!.orgActType == 2) {
                    showVoluntarilyDialog()
                    return
                }
                //是否是创建人
                if (StringUtil.equals(activityDetailBean!!.createUid, com.britetia.global.userId)) {
                    actSignUp()
                } else {
                    showVoluntarilyDialog()
                }
            } else {
                actSignUp()
            }
        }
    }

    private fun showVoluntarilyDialog() {
        val dialog = CustomAtvVoluntarilyDialog(this)
        // Skipping the voluntary payment signs up without paying.
        dialog.setNoOnclickListener("跳过", object : CustomAtvVoluntarilyDialog.onNoOnclickListener {
            override fun onNoClick() {
                dialog.dismiss()
                actSignUp()
            }
        })
        dialog.setYesOnclickListener("确认", object : CustomAtvVoluntarilyDialog.onYesOnclickListener {
            override fun onYesOnclick(paymentAmount: String?) {
                dialog.dismiss()
                // A non-empty amount sets paymentAmount and isVoluntarily, so showPayTypeDialog
                // keeps it; an empty one only shows a toast and ends the flow.
                if (paymentAmount != null && paymentAmount.isNotEmpty()) {
                    actSignUpBean!!.paymentAmount = paymentAmount.toFloat()
                    isVoluntarily = true
                    showPayTypeDialog()
                } else {
                    showToast("请收入缴纳金额")
                }
            }
        })
        dialog.show()
    }

    fun showPayTypeDialog() {
        // The people paid for are enrollment plus one; the enrollment 0 case gives the same 1.
        // Example: enrollment 2 with perCapita "30" gives 3 × 30 = 90.0. The dialog header shows
        // the creator for orgActType 1 and the organisation otherwise.
        val position = if (actSignUpBean!!.enrollment == 0) 1 else actSignUpBean!!.enrollment + 1
        if (!isVoluntarily) {
            actSignUpBean!!.paymentAmount = position.toFloat() * activityDetailBean!!.perCapita.toFloat()
        }
        val headUrl: String
        val groupName: String
        if (activityDetailBean!!.orgActType == 1) {
            headUrl = activityDetailBean!!.createUrl
            groupName = activityDetailBean!!.createName
        } else {
            headUrl = activityDetailBean!!.orgUrl
            groupName = activityDetailBean!!.orgName
        }
        val dialog = PayTypeDialog(this)
        dialog.show(actSignUpBean!!.paymentAmount.toString(),
            activityDetailBean!!.orgActType,
            headUrl, groupName,
            AtvDetailActivityPayTypeListener(this))
    }

    /**
     * 支付宝支付
     */
    fun enrollPayZfb() {
        showLoad()
        http(EnrollPayZfbRequest(this))
    }

    /**
     * 微信支付
     */
    fun enrollPayWx() {
        showLoad()
        http(EnrollPayWxRequest(this))
    }

    /**
     * Offers a way to the wallet password screen when no password has been set; cancel only closes
     * the dialog through its listener.
     */
    fun showSetWalletPwdDialog() {
        // 设置钱包密码提醒
        val dialog = CustomDialog(this)
        dialog.setMessage("您还没有设置钱包密码，请先前往设置")
        dialog.setNoOnclickListener("取消", AtvDetailActivitySetWalletPwdDialogListener(dialog))
        dialog.setYesOnclickListener("前往设置", object : CustomDialog.onYesOnclickListener {
            override fun onYesOnclick() {
                dialog.dismiss()
                startActivity(Intent(this@AtvDetailActivity, SetPayPwdActivity::class.java))
            }
        })
        dialog.show()
    }

    /**
     * 钱包支付
     */
    fun enrollPayWallet() {
        // The wallet path first shows the password dialog, and EnrollPayWalletListener gets what
        // the user does there.
        WalletPasswordDialog(this).show(EnrollPayWalletListener(this))
    }

    /**
     * Shows the loading indicator and passes the listener to the check request, which answers with
     * a Boolean.
     */
    fun checkWalletPwd(listener: (Boolean) -> Unit) {
        showLoad()
        http(AtvDetailCheckWalletPwdRequest(this, listener))
    }

    /**
     * 活动报名
     */
    private fun actSignUp() {
        // The share text is prepared before the request, so a later share screen already shows the
        // new count.
        setTvShareMsg()
        showLoad()
        http(AtvDetailSignUpRequest(this))
    }

    fun setTvShareMsg() {
        // Example: number "12" and enrollment 2 give 13.已报名+3; without a sign-up bean the suffix
        // is +1. number must parse as an integer.
        val position = if (actSignUpBean != null) actSignUpBean!!.enrollment + 1 else 1
        val tv = findViewById<TextView>(R.id.tv_share_msg)
        tv.text = "${(activityDetailBean!!.number.toInt() + 1)}.已报名+$position"
    }

    /**
     * Any required standard field flag (name, sex, phone, ID card, email, company, enrollment) or
     * any chosen extra field means the sign-up form must be filled first.
     */
    private fun isRegistratingInfo(): Boolean {
        //是否要求填写报名信息
        if (activityDetailBean!!.isName == 1) return true
        if (activityDetailBean!!.isSex == 1) return true
        if (activityDetailBean!!.isTelphone == 1) return true
        if (activityDetailBean!!.isIdcard == 1) return true
        if (activityDetailBean!!.isEmail == 1) return true
        if (activityDetailBean!!.isCompany == 1) return true
        if (activityDetailBean!!.isEnrollment == 1) return true
        for (bean in activityDetailBean!!.extras) {
            if (bean.isChoose == 1) return true
        }
        return false
    }

    private fun shareReport() {
        // Reports a share of this activity with type 2 for birthday activities and 1 for all
        // others; success and failure are both ignored.
        http {
            url = Url.shareReport
            paramsMap = HashMap()
            paramsMap!!["id"] = atvId
            paramsMap!!["type"] = if (activityDetailBean!!.actType == TYPE_ATV_BIRTHDAY) 2 else 1
            success { }
            fail { }
        }
    }

    internal fun exitAtv() {
        showLoad()
        http {
            url = Url.exitAtv
            paramsMap = HashMap()
            paramsMap!!["id"] = atvId
            fail {
                hideLoad()
                showToast("网络异常")
            }
            success {
                hideLoad()
                if (Integer.parseInt(it.toString()) == 209) {
                    //0 为失败   209 为没有这个活动
                    showToast("退出失败，没有这个活动")
                } else if (Integer.parseInt(it.toString()) == 500) {
                    showToast("退出成功")
                    finish()
                } else if (Integer.parseInt(it.toString()) == 0) {
                    showToast("退出失败，请重试")
                }
            }
        }
    }

    /**
     * The response is read as an integer; only 200 shows the success toast and closes the page,
     * other codes just hide the loading indicator.
     */
    internal fun exitAtvMessage() {
        showLoad()
        http {
            url = Url.agreeInviteBind
            paramsMap = HashMap()
            paramsMap!!["id"] = atvId
            fail {
                hideLoad()
                showToast("网络异常")
            }
            success {
                hideLoad()
                if (Integer.parseInt(it.toString()) == 200) {
                    showToast("退出成功")
                    finish()
                }
            }
        }
    }

    private fun changeMessage() {
        showLoad()
        http(AtvDetailChangeMessageRequest(this))
    }


    /**
     * An empty filePath means a name is generated under the external storage directory's
     * BriteTia folder. The callback always runs, even when the write failed.
     */
    fun viewShot(v: View, filePath: String, shotCallback: (String, View) -> Unit) {
        var filePath = filePath
        v.setDrawingCacheEnabled(true)
        v.buildDrawingCache()
        // Copies the view's drawing cache into a new bitmap sized to the view; the cache is
        // released only after the file is written.
        val bitmap = Bitmap.createBitmap(v.getDrawingCache(), 0, 0, v.width, v.height)
        if ("" == filePath) {
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                val now = System.currentTimeMillis()
                // The generated name is "Image" plus a yyyy-MM-dd-HH-mm-ss stamp and ".jpg"; the
                // folder is created when missing.
                val format = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
                val timeStr = format.format(Date(now))
                val imageName = "Image$timeStr.jpg"
                val file = Environment.getExternalStorageDirectory()
                val dirPath = file.path + "/BriteTia/"
                val path2 = File(dirPath)

                if (!path2.exists()) {
                    path2.mkdirs()
                }
                filePath = dirPath + imageName
                val path = File(filePath)
                if (!path.exists()) {
                    try {
                        path.createNewFile()
                    } catch (e: IOException) {
                        MyMobclickAgent.reportError(this, e)
                        e.printStackTrace()
                    }

                }
            } else {
                // Without mounted external storage the path stays empty; opening "" then fails
                // inside the try, the error is reported, and the callback receives "".
                filePath = ""
            }
        }
        try {
            val baos = ByteArrayOutputStream()
            // The shot is stored as JPEG at quality 50.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos)
            FileOutputStream(filePath).use { fos ->
                fos.write(baos.toByteArray())
                fos.flush()
            }
        } catch (e: IOException) {
            MyMobclickAgent.reportError(this, e)
            e.printStackTrace()
        }
        v.destroyDrawingCache()
        v.setDrawingCacheEnabled(false)
        shotCallback(filePath, v)
    }

    /**
     * Switches the page to the event's activity id and reloads the detail and participants without
     * the sign-up dialog; errors are reported and logged instead of thrown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshAtvDetailEvent(event: RefreshAtvDetailEvent) {
        try {
            atvId = event.id
            refreshLayout(false)
        } catch (e: Exception) {
            MyMobclickAgent.reportError(this, e)
            e.printStackTrace()
            log(tag, "[refreshAtvDetailEvent] error:" + e.message)
        }
    }

    /**
     * Sticky, so a payment finished while this page was not registered is still delivered when it
     * registers; it reloads and opens the sign-up dialog.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun finishPay(event: FinishPayEvent) {
        try {
            refreshLayout(true)
        } catch (e: Exception) {
            MyMobclickAgent.reportError(this, e)
            e.printStackTrace()
            log(tag, "[finishPay] error:" + e.message)
        }
    }

    /**
     * Removes the sticky event at once so it is handled a single time, then copies the edited
     * description and posters onto the current detail; a missing detail ends in the catch with an
     * error report.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun receiveData(atvDesRcvBean: AtvDesRcvBean) {
        EventBus.getDefault().removeStickyEvent(atvDesRcvBean)
        try {
            activityDetailBean!!.activityProcess = atvDesRcvBean.activityProcess
            activityDetailBean!!.posterUrl.clear()
            activityDetailBean!!.posterUrl.addAll(atvDesRcvBean.posterUrl)
        } catch (e: Exception) {
            MyMobclickAgent.reportError(this, e)
            e.printStackTrace()
            log(tag, "[receiveData] error:" + e.message)
        }
    }

    /**
     * Reloads on every return to the page unless openImage asked to skip once; handl posts the
     * reload, so it runs after onResume has finished.
     */
    override fun onResume() {
        super.onResume()
        if (mIsRefresh)
            handl.sendEmptyMessage(1)
        mIsRefresh = true
    }

    /**
     * Shows the link to the system notification settings only while notifications are off for this
     * app.
     */
    private fun checkNotifySetting() {
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            findViewById<TextView>(R.id.tvMsgSysSetting).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvMsgSysSetting).visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The comment editor returns the text and image URLs, which are then posted as a new
        // comment.
        if (data != null && resultCode == AddCommentActivity.ADD_COMMENT_RESULT_CODE) {
            //发布评论成功后。更新评论列表
            val mss = data.getStringExtra("content")//评论内容
            val imgUrl = data.getStringArrayListExtra("imgUrl")//图片地址
            sendComment(mss, imgUrl)//发布评论
        } else if (data != null && resultCode == CommentDetailActivity.COMMENT_DETAIL) {
            //删除评论成功后。更新评论列表
            val commentBean = data.getSerializableExtra("comment") as CommentBean
            // The comment detail screen returns the possibly edited comment and its position; the
            // local list is patched at once, then page 1 is reloaded.
            val position = data.getIntExtra("position", 0)
            if (data.getBooleanExtra("isDel", false)) {
                //删除
                commentList.removeAt(position)
            } else {
                commentList[position] = commentBean
            }
            findViewById<RecyclerView>(R.id.rvComment).adapter!!.notifyDataSetChanged()
            pageNumberComment = 1
            loadCommentData()
        } else if (data != null && requestCode == AtvRegistrationInfoActivity.ATV_REGISTRATION_INFO_REQUEST_CODE) {
            //填写完活动信息后。判断是否有费用
            actSignUpBean = data.getSerializableExtra("actSignUpBean") as ActSignUpBean
            // The registration form returns the filled sign-up bean, which gets socialId and
            // continues into the fee decision.
            actSignUpBean!!.msgId = socialId
            ischooseConsume()
        } else if (requestCode == 133 && resultCode == 133 && data != null) {
            val type = data.getIntExtra("type", 0)
            if (type == 1) {
                actInvitationBean!!.status = 1
                showShareDialog(false)
            } else if (type == 2) {
                actInvitationBean!!.status = 1
            }
        }
    }


    fun showShareDialog(isShow: Boolean) {
        // The count is the user plus enrollment, e.g. enrollment 2 gives 3; every call also
        // reports a share, and the invitation status is passed as 0 when there is none.
        var peopleCount = 1
        if (actSignUpBean != null) {
            peopleCount += actSignUpBean!!.enrollment
        }
        shareReport()
        ActivityUtil.toShareAtvActivity(this,activityDetailBean, peopleCount, isShow, actInvitationBean?.status ?: 0)
    }


    /**
     * Public activities share under org id "0", others under their own orgId.
     */
    private fun getShareOrgId(): String {
        return if (StringUtil.equals(activityDetailBean!!.actClass, "1")) {
            "0"
        } else {
            activityDetailBean!!.orgId
        }
    }

    /**
     * Sends the activity as a mini program card to a chat (scene 0), titled with the shown topic
     * and using thumbBmp as the thumbnail when given; without WeChat installed it only shows a
     * toast.
     */
    private fun shareToWeixinMinProg(thumbBmp: Bitmap?) {
        if (isWeixinAvilible(this)) {
            val api = WXAPIFactory.createWXAPI(this, appId)
            val miniProgramObj = WXMiniProgramObject()
            miniProgramObj.webpageUrl = "http://www.qq.com"
            miniProgramObj.miniprogramType = orgMiniprogramType// 正式版:0，测试版:1，体验版:2
            miniProgramObj.userName = atvMinProgramId     // 小程序原始id
            // The mini program page receives the activity id and the source tag as query
            // parameters.
            miniProgramObj.path = "pages/register/register?id=${activityDetailBean!!.id}&source=AndroidAPP"            //小程序页面路径
            val msg = WXMediaMessage(miniProgramObj)
            msg.title = "邀请你参加${findViewById<TextView>(R.id.tvTheme).text}活动"                   // 小程序消息title
            msg.description = "点击报名"                                                                // 小程序消息desc
            msg.thumbData = if (thumbBmp != null) bmpToByteArray(thumbBmp, true) else null // 小程序消息封面图片
            val req = SendMessageToWX.Req()
            req.transaction = "miniProgram"
            req.message = msg
            req.scene = 0                              // ===>  当前是(日常)表示发送给朋友
            api.sendReq(req)
        } else {
            showToast("您没有安装微信，暂不支持分享")
        }
    }

    /**
     * The blur runs only while the page is visible: started here and paused in onStop.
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
     * With location off, opens a single prompt that leads to the location settings (request code
     * requestSetLocation) and stops. Otherwise it closes any prompt still open and, for signInWay
     * "1", opens the location sign-in screen.
     */
    private fun showDialogOpenGps() {
        if (!isLocationEnabled()) {
            if (dialogGps == null || !dialogGps!!.isShowing) {
                dialogGps = CustomDialog(this)
                dialogGps!!.setMessage("请开启定位服务")
                dialogGps!!.setNoOnclickListener("取消") { dialogGps!!.dismiss() }
                dialogGps!!.setYesOnclickListener("立即开启") {
                    dialogGps!!.dismiss()
                    val intent= Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivityForResult(intent, requestSetLocation)
                }
                dialogGps!!.show()
                return
            }
        }
        if (dialogGps != null) if (dialogGps!!.isShowing) dialogGps!!.cancel()
        if (activityDetailBean!!.signInWay == "1") {
            //定位打卡
            ActivityUtil.toAtvSignActivity(this, activityDetailBean)
        }
    }


    //**********************************************************************************************
    //======================================状态更新=========================================
    //**********************************************************************************************
    /**
     * 位置权限是否开启
     */
    private fun isLocationEnabled(): Boolean {
        // KitKat and later read LOCATION_MODE: any mode but OFF counts as on, and a missing
        // setting counts as off. Older versions treat a non-empty list of allowed providers as on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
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
            val locationProviders = Settings.Secure.getString(contentResolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED)
            return !TextUtils.isEmpty(locationProviders)
        }
    }

    /**
     * 更新写评论状态
     */
    private fun updaterlBottomView(isClick: Boolean) {
        // Enabled shows dark text with the dark icon; disabled makes the box unclickable and uses
        // the line colour with the grey icon.
        findViewById<RelativeLayout>(R.id.rlWriteComment).isClickable = isClick
        if (isClick) {
            findViewById<TextView>(R.id.tvWriteComment).setTextColor(resources.getColor(R.color.black_333))
            val drawable = resources.getDrawable(R.drawable.ic_pl_b_xpl_b)
            // setCompoundDrawables draws nothing without bounds, so each drawable is sized to its
            // intrinsic size first.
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
        // Enables or disables the go-to-comments button and switches its icon and text colour to
        // match.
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
        // Enabling resets the icon to the uncollected one, so callers must restore the collected
        // state afterwards, as refreshInfo does.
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
        // Party-group activities never show the share button; needs a loaded detail for actType.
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
        // Changes only clickability, leaving the button's look as it is.
        val btnEnroll = findViewById<Button>(R.id.btnEnroll)
        btnEnroll.isClickable = isClick
    }

    /**
     * Sets up the description WebView with zoom controls hidden, JavaScript on, a wide viewport,
     * text zoom 260 and the image bridge.
     */
    @SuppressLint("JavascriptInterface")
    private fun initWebView() {
        mWebView = findViewById<View>(R.id.webView) as WebView
        val settings = mWebView!!.settings
        settings.displayZoomControls = false//隐藏缩放控件
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true//自适应屏幕
        settings.loadWithOverviewMode = true//自适应屏幕
        settings.textZoom = 260
        mWebView!!.webViewClient = MyWebViewClient()
        mWebView!!.addJavascriptInterface(JavaScriptInterface(this), "imagelistner")
    }

    /**
     * Turns on JavaScript, plugins, file access and script-opened windows, sets MyWebChromeClient
     * for fullscreen video, and exposes the bridge object to page scripts as window.imagelistner.
     */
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
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Every link is handled here and the WebView never navigates itself: links
                // containing "bikan:" are ignored, other links containing "http" open in the
                // in-app browser, and anything else is dropped.
                if (!url.contains("bikan:")) {
                    if (url.contains("http"))
                        ActivityUtil.toH5WebActivity(this@AtvDetailActivity, url)
                }
                return true
            }

            // After each page load the image scripts run, shrinking wide images and wiring image
            // taps to openImage.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                imgReset()
                clickImage()
            }
        }

        mWebView!!.addJavascriptInterface(JavaScriptInterface(this), "imagelistner")
    }

    /**
     * Unregisters from EventBus and stops the countdown before the activity goes away, so neither
     * the bus nor the timer task calls into it afterwards.
     */
    override fun onDestroy() {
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


    /**
     * Shows HTML5 video fullscreen by laying the player's view over the whole window decor.
     */
    private inner class MyWebChromeClient : WebChromeClient() {

        private var mCustomView: View? = null
        private var mCustomViewCallback: CustomViewCallback? = null

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            super.onShowCustomView(view, callback)
            // A second request while one view is already shown is refused at once through its
            // callback.
            if (mCustomView != null) {
                callback.onCustomViewHidden()
                return
            }
            mCustomView = view
            // The current UI flags and orientation are saved so onHideCustomView can restore them.
            mOriginalSystemUiVisibility = window.decorView.systemUiVisibility
            mOriginalOrientation = requestedOrientation
            mCustomViewCallback = callback
            (window.decorView as FrameLayout).addView(mCustomView, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            mCustomView!!.setBackgroundColor(getColor(R.color.black))
            mWebView!!.visibility = View.GONE
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE
            // The fullscreen video is kept in portrait.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        /**
         * Shows the WebView again first; then, if a view was shown, removes it, restores the saved
         * UI flags and orientation, tells the player it is hidden and clears it, and finally sets
         * portrait.
         */
        override fun onHideCustomView() {
            mWebView!!.visibility = View.VISIBLE
            if (mCustomView == null)
                return
            mCustomView!!.visibility = View.GONE
            val decorView = window.decorView as FrameLayout
            decorView.removeView(mCustomView)
            decorView.systemUiVisibility = mOriginalSystemUiVisibility
            requestedOrientation = mOriginalOrientation
            mCustomViewCallback!!.onCustomViewHidden()
            mCustomView = null
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            super.onHideCustomView()
        }
    }

    /**
     * Runs the same two image scripts after each page load as the inline client in
     * initWebVideoView.
     */
    private inner class MyWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            imgReset()//重置webview中img标签的图片大小
            clickImage()
        }
    }

    /**
     * Injects a script that caps every image at the page width and keeps its aspect ratio.
     */
    private fun imgReset() {
        findViewById<WebView>(R.id.webView).loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" + "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" + "})()")

    }

    /**
     * Injects a script that skips images whose src contains one of three filter paths or that are
     * 80 px wide or less, collects the rest into a comma-separated list and makes each clickable.
     * Each onclick reads imgUrl when tapped, after the loop has finished, so every tap sends the
     * full list plus the tapped image's src.
     */
    @SuppressLint("JavascriptInterface")
    private fun clickImage() {
        findViewById<WebView>(R.id.webView).loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "var imgUrl = \"\";" +
                "var filter = [\"img//EventHead.png\",\"img//kong.png\",\"hdtz//button.png\"];" +
                "var isShow = true;" +
                "for(var i=0;i<objs.length;i++){" +
                "isShow = true;" +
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
            // Example: list "a,b,c," with tapped "b" gives [a, b, c] and position 1; a trailing
            // empty entry is dropped, an unmatched src keeps position 0, and a repeated URL
            // resolves to its last match.
            val pics = imageUrl.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val picList = ArrayList<String>()
            Collections.addAll(picList, *pics)

            val picSize = picList.size
            var position = 0
            for (i in 0 until picSize) {

                if (img == picList[i]) {

                    position = i
                }
            }

            OpenPreviewUtil.openPreviewPicActivity(this@AtvDetailActivity, picList, position)
            // Returning from the preview must not reload the page, so the next onResume skips its
            // refresh.
            mIsRefresh = false
        }

    }
}
