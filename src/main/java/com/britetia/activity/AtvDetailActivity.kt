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

@SuppressLint("NewApi")
class AtvDetailActivity : BaseActivity(), View.OnClickListener {

    companion object {
        // join point of onClick, handed to the fast-click guard
        private val onClickStaticPart: JoinPoint.StaticPart =
            Factory("AtvDetailActivity.kt", AtvDetailActivity::class.java).let { factory ->
                factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.britetia.activity.AtvDetailActivity", "android.view.View",
                        "v", "", "void"), 0)
            }
    }

    private val tag = AtvDetailActivity::class.java.simpleName
    fun getTag() = tag
    private var apply: Int = 0
    var actInvitationBean: ActInvitationBean? = null
    private var dialogGps: CustomDialog? = null

    val joinedList: MutableList<MemberBean> = mutableListOf()
    val userUrlList: MutableList<String> = mutableListOf() //报名人员头像
    private var adapterJoined: AtvDetailJoinMemberListAdapter? = null //报名成员
    val commentList: MutableList<CommentBean> = mutableListOf()
    private val listContent: MutableList<ImageTextBean> = mutableListOf()

    var activityDetailBean: ActivityDetailBean? = null
    var parentId = ""
    var atvId = ""
    /**
     * Comment and joined-member paging both start at page 1.
     */
    var pageNumberComment = 1
    var pageNumberJoined = 1
    /**
     * Chooses which list the shared load-more pages. It starts at 1, meaning comments.
     */
    private var smartRefreshLoad = 1
    private val requestSetLocation = 0x6c
    var actSignUpBean: ActSignUpBean? = ActSignUpBean()


    //是否需要邀请接口
    private var isShowInvitation = true
    //活动是否关闭报名 0否 1 是
    private var isSoldOut = "0"

    private var tv_1: TextView? = null
    private var tv_2: TextView? = null

    private var mWebView: WebView? = null
    private var mIsRefresh = true       //刷新数据，是否影响初始化页面

    private var isVoluntarily = false   //自愿报名

    private var socialId = ""       //个人社会组织id

    /********************* 自定义播放WebView视频代码 */
    private var mPopupWindow: PopupWindow? = null
    private var mOriginalOrientation: Int = 0
    private var mMyWebChromeClient: MyWebChromeClient? = null
    private var mOriginalSystemUiVisibility: Int = 0
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    private var isScrollView = false
    /********************* 自定义播放WebView视频代码 */



    private var handl = object : Handler() {
        // Every message posted here, whatever its what, triggers refreshLayout(false).
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            refreshLayout(false)
        }
    }

    private var creationAscriptionOrgs: MutableList<CreationAscriptionOrg> = mutableListOf()
    //收藏和移除收藏事件
    private var loadDataListener = object : HttpUtil.OnLoadDataListener {
        override fun success() {
            // The new state is the opposite of the flag before the request. activityDetailBean
            // must already be loaded when a collect request succeeds, or the !! throws. On fail()
            // the flag, icon and text stay as they were.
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

        override fun fail() {
        }
    }


    override fun onClick(v: View) {
        // The join point carries this activity and v as its only argument. The advice reads
        // args[0] back as the clicked view, so it must stay in step with the onClick signature
        // built in the companion.
        val point = Factory.makeJP(onClickStaticPart, this, this, v)
        onClickAroundAdvice(this, v, point, FastClickBlockAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    // runs the click unless the same view was clicked again within the aspect's minimum delay
    private fun onClickAroundAdvice(activity: AtvDetailActivity, view: View, point: JoinPoint,
                                    aspect: FastClickBlockAspect, proceedingPoint: ProceedingJoinPoint) {
        val currentTimeMillis = System.currentTimeMillis()
        // A click runs when more than the aspect's minimum delay has passed since the last
        // recorded click. In this branch the time and view are recorded only after the click body
        // returns, so a body that throws leaves the previous record in place.
        if (currentTimeMillis
            - FastClickBlockAspect.`ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime`(aspect)
            > FastClickBlockAspect.`ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME`(aspect)) {
            onClick_aroundBody0(activity, view, proceedingPoint)
            FastClickBlockAspect.`ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime`(aspect,
                currentTimeMillis)
            FastClickBlockAspect.`ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView`(aspect,
                proceedingPoint.args[0] as View)
        } else if (FastClickBlockAspect.`ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView`(aspect) == null
            || FastClickBlockAspect.`ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView`(aspect) !== proceedingPoint.args[0]) {
            // Reached inside the delay window only when no view is recorded yet or the click is on
            // a different view instance (identity check). A repeat tap on the same view within the
            // window matches neither branch and is dropped without feedback. Here the record is
            // updated before the body runs.
            FastClickBlockAspect.`ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime`(aspect,
                currentTimeMillis)
            FastClickBlockAspect.`ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView`(aspect,
                proceedingPoint.args[0] as View)
            onClick_aroundBody0(activity, view, proceedingPoint)
        }
    }

    @SuppressLint("HandlerLeak")
    private val handler = Handler(object : Handler.Callback {

        override fun handleMessage(message: Message): Boolean {
            // Only what == 1 is handled. obj holds the Alipay result, and its string form is
            // searched for status codes. The 9000 check comes first. Any text containing "8000"
            // anywhere counts as pending, not just a status field.
            when (message.what) {
                1 -> {
                    val json = message.obj.toString()
                    log(tag, "支付宝支付结果：$json")
                    when {
                        json.contains("resultStatus=9000") -> {
                            "支付宝支付成功".showToast()

                            setTvShareMsg()
                            refreshLayout(true)
                        }
                        json.contains("8000") -> "支付宝支付结果确认中".showToast()
                        else -> "支付宝支付失败".showToast()
                    }
                }
            }
            // Returning false lets the Handler go on to its own handleMessage as well.
            return false
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_atv_detail)

        StatusBarUtil.setRootViewFitsSystemWindows(this, true)
        StatusBarUtil.setTranslucentStatus(this)
        //设置状态栏黑色字体图标
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }

        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // already done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }


        if (intent.getStringExtra("isSoldOut") != null)
            isSoldOut = intent.getStringExtra("isSoldOut")

        mPopupWindow = PopupWindow(this)

        // A deep link's id query parameter is copied into the "id" extra, so the next lines read a
        // single source. It replaces any id extra passed in explicitly.
        if (intent.data != null) {
            val uri = intent.data
            intent.putExtra("id", uri.getQueryParameter("id"))
        }

        atvId = intent.getStringExtra("id")
        socialId = try {
            intent.getStringExtra("socialId")
        } catch (e: Exception) {
            ""
        }
        // Defaults to 0 when the starter passes no apply extra.
        apply = intent.getIntExtra("apply",0)

        findViewById<TextView>(R.id.tvTitle).text = "活动详情"

        mPopupWindow = PopupWindow(this)
        initRecyclerView()
        initWebVideoView()
        initRefresh()
        setListeners()

        // This programmatic click goes through the fast-click guard like a real tap and becomes
        // the last recorded click. A user tap on the same tab right after launch, within the
        // delay, is therefore ignored.
        findViewById<TextView>(R.id.tvCommentNum).performClick()   //默认是评论viewpage


        //保存扫码记录
        saveScanRecord()

        findViewById<RecyclerView>(R.id.rvComment).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivSetting).visibility = View.VISIBLE
        changeMessage()

        // The three loads are started one after another without waiting on each other, so their
        // results may come back in any order.
        loadJoinedData()
        loadCommentData()
        loadInvitation()

    }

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

    private fun initRefresh() { // 设置刷新控件
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableRefresh(true)//启用下拉刷新
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableLoadmore(true)//加载更多
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnLoadmoreListener(OnLoadmoreListener { refreshLayout: RefreshLayout ->
            log(tag, "smartRefreshJoined load more")
            if (smartRefreshLoad == 1) {  //  1 评论  2报名
                loadCommentData()
            } else {
                loadJoinedData()
            }
        })
        // Pull-to-refresh reloads the detail, comments and joined members together. Load-more
        // reloads only the list chosen by smartRefreshLoad.
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener(OnRefreshListener { refreshLayout: RefreshLayout ->
            loadAtvDetailData()
            loadCommentData()
            loadJoinedData()
        })
    }

}
