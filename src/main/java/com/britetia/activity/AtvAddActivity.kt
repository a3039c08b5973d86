/*
 * Builds the form that creates or edits an activity and posts it to the server. Launch extras
 * choose personal mode (empty orgId) or organisation mode, and a JSON "edit" detail or "again"
 * template prefills the form. Several requests then fill in the header poster, the user's
 * organisations, the sign-up field tags and, when editing, the applicant count. On save, every
 * view value is copied into activityBean and sent as JSON. Results from child screens arrive
 * through onActivityResult and a sticky EventBus map event, and they update both activityBean and
 * the views. The shared calendar is set again by each reader before use, and location tracking and
 * the EventBus registration live from onCreate to onDestroy.
 */
package com.britetia.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import com.britetia.R
import com.britetia.adapter.ChangeOrgRecyclerAdapter
import com.britetia.adapter.ImageTextAdapter
import com.britetia.bean.ActivityAgainBean
import com.britetia.bean.ActivityBean
import com.britetia.bean.ActivityDetailBean
import com.britetia.bean.AtvSetSignBean
import com.britetia.bean.ChangeOrgBean
import com.britetia.bean.CustomBean
import com.britetia.bean.CustomFieldBean
import com.britetia.bean.ImageTextBean
import com.britetia.bean.MyCustomFieldBean
import com.britetia.bean.SelectInviteeBean
import com.britetia.event.SelectMapAddressEvent
import com.britetia.global.aMapLocation
import com.britetia.global.constCompany
import com.britetia.global.constEmail
import com.britetia.global.constFollow
import com.britetia.global.constIdNum
import com.britetia.global.constName
import com.britetia.global.constPhone
import com.britetia.global.constSex
import com.britetia.global.log
import com.britetia.global.sdf2
import com.britetia.global.sdf3
import com.britetia.global.showImg
import com.britetia.global.showToast
import com.britetia.global.userInfoBean
import com.britetia.global.TYPE_ATV_BIRTHDAY
import com.britetia.global.TYPE_ATV_FETE
import com.britetia.global.TYPE_ATV_MEETING
import com.britetia.global.TYPE_ATV_SPORT
import com.britetia.http.http
import com.britetia.http.Url
import com.britetia.minterface.OnDialogClickListener
import com.britetia.utils.ActivityUtil
import com.britetia.utils.DataUtil
import com.britetia.utils.HtmlFormat
import com.britetia.utils.MyMobclickAgent
import com.britetia.utils.StringUtil
import com.britetia.utils.immersestatusbar.StatusBarUtil
import com.britetia.utils.widgets.CustomDatePicker
import com.britetia.utils.widgets.CustomDialog
import com.britetia.utils.widgets.CustomInputDialog
import com.britetia.utils.widgets.DateFormatUtils
import com.britetia.utils.widgets.MoneyTypeDialog

import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.activity_atv_add.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

/**
 * 新建活动
 */
@SuppressLint("NewApi")
class AtvAddActivity: BaseActivity(), View.OnClickListener {

    /**
     * Log tag passed to log() by the organisation picker callback and by selectMapAddress.
     */
    val tag: String = AtvAddActivity::class.java.simpleName

    /**
     * The poster URL sent on save. The edited activity, loadHeader, upload, a template or the 119
     * reply can set it.
     */
    var actPoster: String? = null
    /**
     * The value 1 means the chosen creator counts as verified, and that shows the theme selector.
     * Personal mode forces it to 1 in initView and againLayout, while the organisation popup
     * copies the picked entry's auth.
     */
    var userauth = 0
    /**
     * Request body for saveActivity. refreshLayout and againLayout replace it with a copy built
     * from the loaded activity, so anything that must reach the server has to be written to it
     * after those calls.
     */
    var activityBean = ActivityBean()
    /**
     * Number of people already signed up, loaded by loadJoinedNum (0 for a new activity). It sets
     * the lower bound for the member limit in addAtv and keeps the invite row visible when org
     * visibility is switched off.
     */
    var applyCount = 0
    /**
     * Assigned in startLocation, which onCreate calls, and released in stopLocation from
     * onDestroy.
     */
    lateinit var mLocationClient: AMapLocationClient

    //自定义标签
    private var customList: List<CustomFieldBean>? = null
    /**
     * Raw JSON from the "edit" extra; a non-empty value means edit mode. The time watchers use it
     * to decide whether the deadline follows the end time.
     */
    private var mEdit: String? = null

    //活动详情
    var activityDetailBean: ActivityDetailBean? = null
    /**
     * Template parsed from the "again" extra; when set, againLayout copies it into activityBean
     * and the views.
     */
    private var activityAgainBean: ActivityAgainBean? = null
    /**
     * Numeric code string mapped from the activity type constant. It keeps its previous value
     * (initially empty) when the type matches none of the four constants.
     */
    var dictName = ""
    /**
     * Kept so showDialogOpenGps can tell whether its prompt is already on screen and cancel it.
     */
    private var dialogGps: CustomDialog? = null

    /**
     * Request code whose RESULT_OK reply carries PictureSelector media; each cropped path is
     * uploaded as the poster.
     */
    val requestHead = 107
    /**
     * Request code for the system location settings screen; its result re-runs showDialogOpenGps
     * whatever the result code.
     */
    private val requestSetLocation = 108

    /**
     * Sign-up field tags, both system (isSystem 1) and custom (isSystem 0). Each isChecked flag
     * decides what addAtv sends as system flags or extras.
     */
    val myCustomList = ArrayList<MyCustomFieldBean>()
    /**
     * Ids waiting for deletion; delCustomList clears it only after the server call succeeds.
     */
    val myCustomDelList = ArrayList<String>()
    /**
     * Entries for the organisation popup. loadOrgListData puts the personal entry first, then one
     * entry per organisation.
     */
    val changeOrgList: MutableList<ChangeOrgBean> = ArrayList()

    /**
     * Set to true as soon as applyCount is above zero, and true blocks the fee dialog in onClick.
     */
    var isAllowEditMoney = false

    /**
     * When 0, org visibility is switched on and platform recommendation off; any other value
     * switches recommendation on.
     */
    var orgSearch = 0

    /**
     * orgId==""时为个人活动
     */
    var orgId: String? = null

    /**
     * Entry last picked in the popup, or null if nothing was picked. addAtv prefers its name and
     * avatar over the intent extras.
     */
    private var mychangeOrgBean: ChangeOrgBean? = null
    /**
     * List inside the organisation popup, bound to changeOrgList by ChangeOrgRecyclerAdapter.
     */
    private var rv: RecyclerView? = null
    /**
     * Organisation picker shown under llChangeOrg; while it is open the window is dimmed to alpha
     * 0.7.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Scratch calendar shared by the default times, the start-time watcher and the two time
     * pickers; each of them sets its time before reading it.
     */
    private val calendar = Calendar.getInstance()

    //费用形式
    var moneyTypeNum: Int = 3

    //邀请人员
    var selectInviteeBeanList = arrayListOf<SelectInviteeBean>()

    /**
     * Backs the rvDes adapter; nothing in this class adds items, so the list stays empty.
     */
    private var imageTextList = arrayListOf<ImageTextBean>()

    /**
     * Either 1 or 2, written only by selectActivityTheme and refreshLayout, and sent as
     * orgActType.
     */
    private var llSelect = 1

    /**
     * Description HTML. It is shown in wvDes after HtmlFormat.getNewContent, handed to the
     * rich-text editor, replaced by the resultCode 115 reply and sent as activityProcess.
     */
    private var strHtml = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_atv_add)
        StatusBarUtil.setRootViewFitsSystemWindows(this@AtvAddActivity, true)
        StatusBarUtil.setTranslucentStatus(this@AtvAddActivity)
        // When the dark status-bar theme cannot be applied, a fixed translucent status-bar colour
        // is used instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(this@AtvAddActivity, true)) {
            StatusBarUtil.setStatusBarColor(this@AtvAddActivity, 0x55000000)
        }
        init()
        // Registered after init(), so a pending sticky event lands on the loaded activity and its
        // views.
        EventBus.getDefault().register(this)
        // Listeners are attached after init, so the times written by initView and refreshLayout do
        // not fire the watchers that recompute the end time and the deadline.
        setListeners()
        // The location prompt appears first. Its cancel button finishes the screen, while the
        // requests below run concurrently.
        showDialogOpenGps()
        loadOrgListData()
        // The tag request reads activityDetailBean and activityAgainBean in its callback; init has
        // already set both synchronously.
        systemCustom()
        startLocation()
    }

    @SuppressLint("NewApi")
    private fun init() {
        initView()
    }

    @SuppressLint("NewApi")
    private fun initView() {
        findViewById<TextView>(R.id.tvTitle).text = "发活动"
        // A missing extra becomes an empty string, and an empty orgId means a personal activity
        // throughout this class.
        orgId = intent.getStringExtra("orgId") ?: ""
        //是否实名，不为1，则为未实名，不可以选择所在组织
        userauth = intent.getIntExtra("userauth", 0)
        orgSearch = intent.getIntExtra("orgSearch", 0) //是否推荐，0为没推荐

        // Personal mode: the creator comes from the user extras, the organisation-only rows are
        // hidden and the theme is fixed to 1.
        if (orgId.isNullOrEmpty()) {
            val avatarUrl = intent.getStringExtra("avatarUrl")
            showImg(avatarUrl, ivLogo)
            tvOrgName.text = intent.getStringExtra("userName")

            activityBean.createName = intent.getStringExtra("userName")
            activityBean.createUrl = intent.getStringExtra("avatarUrl")


            this.orgId = ""
            llOrgShow.visibility = View.GONE
            llSelectTheme.visibility = View.GONE
            rlRecommendPlatform.visibility = View.GONE
            // Forced to 1 so personal mode never depends on the caller's verification flag.
            userauth = 1
            selectActivityTheme(1)

        } else {
            val orgUrl = intent.getStringExtra("orgUrl")
            showImg(orgUrl, ivLogo)
            tvOrgName.text = intent.getStringExtra("orgName")

            activityBean.createName = intent.getStringExtra("orgName")
            activityBean.createUrl = intent.getStringExtra("orgUrl")


            llOrgShow.visibility = View.VISIBLE

            rlRecommendPlatform.visibility = View.VISIBLE

            // With orgSearch 0, org visibility is switched on, the invite row is shown and
            // recommendation ends up off. Any other value leaves recommendation on.
            if (orgSearch == 0) {
                swRecommendPlatform.isChecked = true

                swOrgShow.isChecked = true
                rlInvite.visibility = View.VISIBLE
                swRecommendPlatform.isChecked = false

            } else {
                swRecommendPlatform.isChecked = true


            }

            //是否实名认证
            if (userauth == 1) {
                llSelectTheme.visibility = View.VISIBLE
                selectActivityTheme(2)
            } else {
                llSelectTheme.visibility = View.GONE
                selectActivityTheme(1)
            }
        }

        //设置活动开始时间为当前时间十分钟后，结束时间为开始时间3小时后
        calendar.time = Date()
        // Example: opened at 14:00, the start shows 14:10. The calendar then moves 3 more hours,
        // so the end shows 17:10, and the deadline below reuses that same 17:10.
        calendar.add(Calendar.MINUTE, 10)
        tvStartTime.text = sdf2.format(calendar.time)
        calendar.add(Calendar.HOUR, 3)
        tvEndTime.text = sdf2.format(calendar.time)

        //设置报名截止时间 默认活动结束时间
        tvDeadline.text = sdf2.format(calendar.time)


        // Default label for the review checkbox; refreshLayout and againLayout later set its
        // checked state from the loaded activity.
        cmReview.text = "需要审核"

        //弹出框
        val view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_rv, null, false)
        // Built as a focusable popup so it takes touches while open. Touching outside closes it,
        // which fires the listener that restores full window alpha.
        popupWindow = PopupWindow(
            view,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            true
        )
        popupWindow?.isTouchable = true
        popupWindow?.isOutsideTouchable = true
        popupWindow?.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))

        //添加pop窗口关闭事件
        popupWindow?.setOnDismissListener {
            val lp = window.attributes
            lp.alpha = 1f
            window.attributes = lp
        }

        rv = view.findViewById(R.id.rv)
        rv?.layoutManager = LinearLayoutManager(this)
        rv?.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        rv?.adapter?.notifyDataSetChanged()
        // Picking an entry marks only that entry as checked, by equality, and then switches the
        // creator shown and stored in activityBean.
        rv?.adapter = ChangeOrgRecyclerAdapter(this, changeOrgList) {
            log(tag, "ChangeOrgRecyclerAdapter changeOrgBean:$it")
            for (bean in changeOrgList) {
                bean.checked = bean == it
            }
            mychangeOrgBean = it

            // Only the personal entry built in loadOrgListData has an empty orgId, so this branch
            // means switching to personal mode.
            if (it.orgId.isNullOrEmpty()) {

                showImg(it.avatarUrl, ivLogo)
                tvOrgName.text = it.userName

                orgId = ""
                swRecommendPlatform.isChecked = false
                llOrgShow.visibility = View.GONE
                llSelectTheme.visibility = View.GONE
                rlRecommendPlatform.visibility = View.GONE
                activityBean.actClass = "1"
                activityBean.createName = it.userName
                activityBean.createUrl = it.avatarUrl
                // Stores the entry's auth, but personal mode still forces theme 1 on the next
                // line.
                userauth = it.auth
                selectActivityTheme(1)

            } else {

                showImg(it.orgUrl, ivLogo)
                tvOrgName.text = it.orgName

                // Organisation entry: the creator becomes this organisation, and visibility and
                // recommendation are re-derived from its orgSearch exactly as initView does.
                orgId = it.orgId
                llOrgShow.visibility = View.VISIBLE
                rlRecommendPlatform.visibility = View.VISIBLE
                activityBean.actClass = "2"
                activityBean.orgName = it.orgName
                activityBean.orgUrl = it.orgUrl
                //是否实名认证
                userauth = it.auth

                orgSearch = it.orgSearch

                if (orgSearch == 0) {
                    swOrgShow.isChecked = true
                    rlInvite.visibility = View.VISIBLE
                    swRecommendPlatform.isChecked = false
                } else {
                    swRecommendPlatform.isChecked = true
                }

                if (userauth == 1) {
                    llSelectTheme.visibility = View.VISIBLE
                    selectActivityTheme(2)
                } else {
                    llSelectTheme.visibility = View.GONE
                    selectActivityTheme(1)
                }
            }


            // The adapter is redrawn so the new checked state shows, and the popup is dismissed,
            // which restores the window alpha.
            rv!!.adapter!!.notifyDataSetChanged()
            popupWindow!!.dismiss()
        }


        //判断是新建还是编辑
        mEdit = intent.getStringExtra("edit")
        // A non-empty "edit" extra switches the form to edit mode, and its JSON becomes
        // activityDetailBean.
        if (mEdit?.isNotEmpty() == true) {
            findViewById<TextView>(R.id.tvTitle).text = "修改活动"
            activityDetailBean = Gson().fromJson(mEdit, ActivityDetailBean::class.java)
            val atvType = intent.getStringExtra("actType")

            // dictName is set here from the intent type, but getLoadHeader recomputes it from the
            // detail's actType anyway.
            when (atvType) {
                TYPE_ATV_FETE -> dictName = "4"
                TYPE_ATV_MEETING -> dictName = "8"
                TYPE_ATV_SPORT -> dictName = "3"
                TYPE_ATV_BIRTHDAY -> dictName = "12"
            }
            activityDetailBean!!.let {
                // A default poster is fetched only when the edited activity has none; otherwise
                // refreshLayout shows the stored one.
                if (it.actPoster.isNullOrEmpty()) {
                    getLoadHeader(activityDetailBean!!.actType)
                }

                // orgId was set to non-null at the top of initView. Invitees are loaded only for
                // organisation activities.
                if (orgId!!.isNotEmpty()) {
                    loadInviteeSelectedData() //邀请人员
                }

                strHtml = it.activityProcess
                wvDes.loadDataWithBaseURL(
                    null,
                    HtmlFormat.getNewContent(strHtml),
                    "text/html",
                    "UTF-8",
                    null
                )

                // The organisation of an existing activity cannot change: the picker row is
                // hidden, and onClick also ignores llChangeOrg in edit mode.
                llChangeOrg.visibility = View.GONE
                // Runs asynchronously, so applyCount and isAllowEditMoney stay 0 and false until
                // the reply arrives.
                loadJoinedNum()
                refreshLayout()
            }
        }

        val settingAsTemplate = intent.getStringExtra("again")
        // A non-empty "again" extra prefills a new activity from an earlier one. The title stays
        // the one used for creating.
        if (settingAsTemplate?.isNotEmpty() == true) {
            findViewById<TextView>(R.id.tvTitle).text = "发活动"
            activityAgainBean = Gson().fromJson(settingAsTemplate, ActivityAgainBean::class.java)
            activityAgainBean!!.let {
                if (it.actPoster.isNullOrEmpty()) {
                    getLoadHeader(it.actType) //活动头图
                }

                strHtml = it.activityProcess
                wvDes.loadDataWithBaseURL(
                    null,
                    HtmlFormat.getNewContent(strHtml),
                    "text/html",
                    "UTF-8",
                    null
                )

                againLayout()
            }
        }
        // With neither a detail nor a template, the default poster comes from the actType extra,
        // which must be present here.
        if (activityDetailBean == null && activityAgainBean == null) {
            val atvType = intent.getStringExtra("actType")
            getLoadHeader(atvType!!)
        }

        // Describes the rvDes list that shows imageTextList through ImageTextAdapter.
        val layoutManager = LinearLayoutManager(this)
        rvDes.layoutManager = layoutManager
        rvDes.adapter = ImageTextAdapter(this, imageTextList, R.layout.item_image_text_view)

        val atvType = intent.getStringExtra("actType")
        // The hint also serves as the topic when the user leaves etTheme blank (see addAtv);
        // unknown types get an empty hint.
        etTheme.hint = when (atvType) {
            TYPE_ATV_FETE -> "一起吃饭，不见不散"
            TYPE_ATV_MEETING -> "高谈雄辩，共商大事"
            TYPE_ATV_SPORT -> "一起运动，能量翻倍"
            TYPE_ATV_BIRTHDAY -> "生日快乐，共祝此时"
            else -> ""
        }

        // The analytics event fires on every focus change. The phone format is checked only when
        // focus leaves the field, and addAtv checks it again on save.
        etInitiatorTel.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                MobclickAgent.onEvent(this@AtvAddActivity,"app_org_act_edit_tel")
                if (!hasFocus) {
                    val phone = etInitiatorTel.text.toString()
                    if (!DataUtil.isMobileNo(phone.trim())) {
                        showToast("请输入正确的手机号码")
                    }
                }
            }
    }

    /**
     * Posts the dictName code and reads "data" as the poster URL. An empty URL is ignored, so any
     * poster already shown stays. Example: loadHeader("3") shows and stores the URL returned for
     * that code.
     */
    private fun loadHeader(atvType: String) {
        showLoad()
        http {
            url = Url.actPoster
            body = JSONObject().put("dictName", atvType).toString()
            onSuccess {
                val poster = JSONObject(it).optString("data")
                if (poster.isNotEmpty()) {
                    showImg(poster, ivAtvBg)
                    actPoster = poster
                }
            }
            onFinish {
                closeLoad()
            }
        }
    }


    /**
     * Maps the type constant to a code and sends a dictList request whose reply is not read.
     * loadHeader runs from onFinish, so the poster fetch follows whether the first call succeeded
     * or failed. Example: TYPE_ATV_SPORT gives "3", then loadHeader("3").
     */
    private fun getLoadHeader(atvType: String) {
        when (atvType) {
            TYPE_ATV_FETE -> dictName = "4"
            TYPE_ATV_MEETING -> dictName = "8"
            TYPE_ATV_SPORT -> dictName = "3"
            TYPE_ATV_BIRTHDAY -> dictName = "12"
        }

        val jsonObject = JSONObject()
        try {
            jsonObject.put("dictType", "IS_OPEN_STATE")
            jsonObject.put("dictName", dictName)
        } catch (e: Exception) {
            MyMobclickAgent.reportError(this@AtvAddActivity, e)
            e.printStackTrace()
        }

        http {
            url = Url.dictList
            body = jsonObject.toString()
            onFinish {
                loadHeader(jsonObject.getString("dictName"))
            }
        }
    }

    /**
     * Registers this activity as the single click handler for the form rows; onClick tells them
     * apart by view identity.
     */
    private fun setListeners() {
        ivBack.setOnClickListener(this)
        tvChangePhoto.setOnClickListener(this)
        llChangeOrg.setOnClickListener(this)
        rlStartTime.setOnClickListener(this)
        rlEndTime.setOnClickListener(this)
        rlAddress.setOnClickListener(this)
        rlMoney.setOnClickListener(this)
        rlDeadline.setOnClickListener(this)
        rlInvite.setOnClickListener(this)
        btnSave.setOnClickListener(this)
        ivTjdptSing.setOnClickListener(this)
        tvYhxy.setOnClickListener(this)
        editDes.setOnClickListener(this)
        llSelectOrg.setOnClickListener(this)
        llSelectMe.setOnClickListener(this)

        // Switching visibility on always shows the invite row. Switching it off hides the row only
        // while nobody has signed up.
        swOrgShow.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                rlInvite.visibility = View.VISIBLE
            } else {
                //已有报名信息时保留邀请项
                if (applyCount <= 0) {
                    rlInvite.visibility = View.GONE
                }
            }
        }

        // Recommendation disables the invite row without hiding it; switching recommendation off
        // enables the row again.
        swRecommendPlatform.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                rlInvite.isEnabled = false
            } else {
                rlInvite.isEnabled = true
            }
        }

        //开始时间
        tvStartTime.addTextChangedListener(object : TextWatcher {
            // Any new start time pushes the end to 3 hours later. Example: a start of 09:00 gives
            // an end of 12:00. Setting tvEndTime also fires the end watcher, which may set the
            // deadline as well.
            override fun afterTextChanged(s: Editable?) {
                val length = tvStartTime.text.toString().length
                if (length > 0) {
                    calendar.time = sdf2.parse(tvStartTime.text.toString())
                    calendar.add(Calendar.HOUR, 3)
                    tvEndTime.text = sdf2.format(calendar.time)

                    if (mEdit.isNullOrEmpty()) {
                        tvDeadline.text = tvEndTime.text.toString()
                    } else {
                        // In edit mode the deadline follows only if the stored end and deadline
                        // were equal. This compares the loaded values, not the current text.
                        if (activityDetailBean!!.actEndTime == activityDetailBean!!.applyEndTime) {
                            tvDeadline.text = tvEndTime.text.toString()
                        }
                    }
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })

        //结束时间
        tvEndTime.addTextChangedListener(object : TextWatcher {
            // Same deadline rule as the start watcher: a new activity always follows the end time,
            // while an edited one follows it only when its stored end equalled its stored
            // deadline.
            override fun afterTextChanged(s: Editable?) {
                val length = tvEndTime.text.toString().length
                if (length > 0) {

                    if (mEdit.isNullOrEmpty()) {
                        tvDeadline.text = tvEndTime.text.toString()
                    } else {
                        if (activityDetailBean!!.actEndTime == activityDetailBean!!.applyEndTime) {
                            tvDeadline.text = tvEndTime.text.toString()
                        }
                    }
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })
        //设置签到
        cmSignIn.setOnClickListener(SignClickListener(this))
    }

    /**
     * Confirming unchecks swOrgShow. That fires the switch listener, which hides the invite row
     * unless people have signed up.
     */
    fun showOrgOutNum() {
        val dialog = CustomDialog(this)
        dialog.setMessage("已有组织外人员报名，无法修改")
        dialog.setYesOnclickListener("确认") {
            swOrgShow.setChecked(false)
            dialog.dismiss()
        }
        dialog.show()
    }


    /**
     * Each branch matches one view registered in setListeners; clicks on other views fall through
     * without action.
     */
    override fun onClick(v: View) {
        when (v) {
            ivBack -> finish()
            // Only an information dialog; it does not change any form state.
            ivTjdptSing -> {
                val customDialog = CustomDialog(this@AtvAddActivity)
                customDialog.setTitle("在发现页展示")
                customDialog.setMessage("在发现页展示：经平台审核后，平台上所有用户都可以在首页的发现页中查看、评论您所发布的内容")
                customDialog.setYesOnclickListener("确定"
                ) { customDialog.dismiss() }
                customDialog.show()
            }
            // 选择头图
            tvChangePhoto -> RxPermissions(this@AtvAddActivity)
                .request(Manifest.permission.CAMERA)
                .subscribe(PicPermissionConsumer(this))
            // 选择所在组织
            llChangeOrg -> {
                // An existing activity keeps its organisation, so the picker never opens in edit
                // mode.
                if (activityDetailBean != null) {
                    return
                }
                // The popup opens below the row, and the window is dimmed until its dismiss
                // listener sets alpha back to 1.
                popupWindow!!.showAsDropDown(llChangeOrg)
                //设置背景颜色变暗
                val lp = window.attributes
                lp.alpha = 0.7f
                window.attributes = lp
            }

            // 选择开始时间
            rlStartTime -> {

                // The start picker offers the range from now up to one year ahead. Example: opened
                // at 14:00, it offers now through 14:00 one year later.
                calendar.time = Date()
                calendar.add(Calendar.YEAR, 1)
                val customDatePicker = CustomDatePicker(
                    this@AtvAddActivity,
                    CustomDatePicker.Callback { timestamp ->
                        tvStartTime.text = sdf2.format(Date(timestamp))
                    },
                    DateFormatUtils.long2Str(System.currentTimeMillis(), true),
                    sdf2.format(calendar.time)
                )
                customDatePicker.setCancelable(true)
                customDatePicker.setCanShowPreciseTime(true)
                customDatePicker.setScrollLoop(false)
                customDatePicker.setCanShowAnim(false)
                customDatePicker.show(tvStartTime.text.toString())
            }
            // 选择结束时间
            rlEndTime -> {
                // The end picker offers the range from the current start up to one year after it.
                // This parse needs a non-empty start text.
                calendar.time = sdf2.parse(tvStartTime.text.toString())
                calendar.add(Calendar.YEAR, 1)
                val customDatePicker = CustomDatePicker(this@AtvAddActivity,
                    CustomDatePicker.Callback { timestamp ->
                        tvEndTime.text = sdf2.format(Date(timestamp))
                    },
                    tvStartTime.text.toString(),
                    sdf2.format(calendar.time)
                )
                customDatePicker.setCancelable(true)
                customDatePicker.setCanShowPreciseTime(true)
                customDatePicker.setScrollLoop(false)
                customDatePicker.setCanShowAnim(false)
                customDatePicker.show(tvEndTime.text.toString())
            }
            // 选择位置
            rlAddress -> {
                // Both getters return -1.0 when no coordinate is known, and any negative value
                // here stops the map from opening.
                if (getLatitude() < 0 || getLongitude() < 0) {
                    return
                }
                val intent = Intent(this@AtvAddActivity, MapActivity::class.java)
                intent.putExtra("lat", getLatitude())
                intent.putExtra("lon", getLongitude())
                intent.putExtra("city", aMapLocation?.city)
                // The map's reply arrives under request code 112 in onActivityResult, which fills
                // in the address and coordinates.
                startActivityForResult(intent, 112)

                MobclickAgent.onEvent(this@AtvAddActivity,"app_org_act_edit_address")
            }
            // 选择费用形式
            rlMoney -> {
                // isAllowEditMoney is true once someone has signed up, and then the fee type is
                // locked.
                if (isAllowEditMoney) {
                    showToast("已有人报名，不能修改费用了")
                    return
                }
                val atvType = intent.getStringExtra("actType")

                // The dialog starts from the current fee type number and label; the edit flag is
                // derived from the "edit" extra.
                MoneyTypeDialog(
                    this,
                    moneyTypeNum,
                    tvMoney.text.toString(),
                    !intent.getStringExtra("edit").isNullOrEmpty(),
                    atvType
                ).show(MoneyTypeClickListener(this))
            }
            // 选择报名截止日期
            rlDeadline -> {
                // The deadline can be chosen from now up to the current end time text.
                val result = sdf2.format(Date())
                val customDatePicker = CustomDatePicker(this@AtvAddActivity,
                    CustomDatePicker.Callback { timestamp ->
                        tvDeadline.text = sdf2.format(Date(timestamp))
                    },
                    result,
                    tvEndTime.text.toString()
                )
                customDatePicker.setCancelable(true)
                customDatePicker.setCanShowPreciseTime(true)
                customDatePicker.setScrollLoop(false)
                customDatePicker.setCanShowAnim(false)
                customDatePicker.show(tvDeadline.text.toString())
            }
            rlInvite -> {
                // Request code 110 brings the chosen invitees back to onActivityResult, which
                // rebuilds activityBean.parts.
                ActivityUtil.toSelectInviteeActivity(
                    this@AtvAddActivity,
                    110,
                    orgId,
                    selectInviteeBeanList,
                    "邀请人"
                )
            }

            tvYhxy -> {
                ActivityUtil.toWebViewActivity(this@AtvAddActivity,
                    "一起来往服务使用协议",
                    Url.serviceagree)

            }
            // The rich-text editor opens with the current description HTML.
            editDes -> {
                ActivityUtil.toRichText(this@AtvAddActivity,strHtml)
            }
            btnSave -> {
                // checkContent validates the form first. addAtv can still stop on the phone number
                // or the member limit, after analytics has already been logged.
                if (checkContent()) {
                    val type = intent.getStringExtra("actType")
                    if (type == TYPE_ATV_FETE) {
                        MobclickAgent.onEvent(this@AtvAddActivity,"app_act_banquet_save")
                    } else if (type == TYPE_ATV_MEETING) {
                        MobclickAgent.onEvent(this@AtvAddActivity,"app_act_meeting_save")
                    } else if (type == TYPE_ATV_SPORT) {
                        MobclickAgent.onEvent(this@AtvAddActivity,"app_act_sports_save")
                    } else if (type == TYPE_ATV_BIRTHDAY) {
                        MobclickAgent.onEvent(this@AtvAddActivity,"app_act_blessing_save")
                    }
                    if (activityDetailBean != null) {
                        MobclickAgent.onEvent(this@AtvAddActivity,"app_act_save")
                    }

                    addAtv()
                }
            }
            // Theme 2 (llSelectOrg) and theme 1 (llSelectMe) only change llSelect and the button
            // backgrounds.
            llSelectOrg -> {
                selectActivityTheme(2)
            }
            llSelectMe -> {
                selectActivityTheme(1)

            }
        }
    }

    /**
     * Returns the first non-empty value in this order: edited detail, template, activityBean, then
     * the last global fix, or -1.0 otherwise. Example: an edited activity with longitude "116.4"
     * returns 116.4 even when a live location exists.
     */
    fun getLongitude(): Double {
        if (activityDetailBean?.longitude?.isNullOrEmpty() == false) {
            return activityDetailBean!!.longitude!!.toDouble()
        }

        if (activityAgainBean?.longitude?.isNullOrEmpty() == false) {
            return activityAgainBean!!.longitude!!.toDouble()
        }

        if (activityBean!!.longitude?.isNullOrEmpty() == false) {
            return activityBean!!.longitude!!.toDouble()
        }

        return if (aMapLocation != null) aMapLocation!!.longitude else -1.0
    }

    /**
     * Same lookup order as getLongitude, applied to latitude.
     */
    fun getLatitude(): Double {
        if (activityDetailBean?.latitude?.isNullOrEmpty() == false) {
            return activityDetailBean!!.latitude!!.toDouble()
        }

        if (activityAgainBean?.latitude?.isNullOrEmpty() == false) {
            return activityAgainBean!!.latitude!!.toDouble()
        }

        if (activityBean!!.latitude?.isNullOrEmpty() == false) {
            return activityBean!!.latitude!!.toDouble()
        }

        return if (aMapLocation != null) aMapLocation!!.latitude else -1.0
    }

    /**
     * Rebuilds changeOrgList from scratch, so repeated loads do not duplicate entries. The first
     * entry is the personal one, and it starts checked.
     */
    private fun loadOrgListData() {
        showLoad()
        http {
            url = Url.userOrgList
            onSuccess {
                val array = JSONObject(it).optJSONArray("data") ?: JSONArray()
                changeOrgList.clear()
                //个人
                val jo = JSONObject()
                jo.put("avatarUrl", userInfoBean!!.avatarUrl)
                jo.put("userName", "个人：${userInfoBean!!.userName}")
                jo.put("orgName", "")
                jo.put("orgId", "")
                jo.put("userId", userInfoBean!!.id)
                jo.put("orgUrl", "")
                jo.put("orgSearch", 0)
                jo.put("isChecked", true) //默认个人
                jo.put("auth", userInfoBean!!.authStatus) //认证状态
                changeOrgList.add(Gson().fromJson(jo.toString(), ChangeOrgBean::class.java))

                // Each organisation's orgName and orgUrl are copied into userName and avatarUrl,
                // and its "senior" value becomes auth, so every entry has the same shape as the
                // personal one.
                for (i in 0 until array.length()) {
                    val org = array.getJSONObject(i)
                    org.put("isChecked", false)
                    org.put("userId", userInfoBean!!.id)
                    org.put("auth", org.optInt("senior"))
                    org.put("userName", org.optString("orgName"))
                    org.put("avatarUrl", org.optString("orgUrl"))
                    changeOrgList.add(Gson().fromJson(org.toString(), ChangeOrgBean::class.java))
                }
                rv?.adapter?.notifyDataSetChanged()
            }
            onFinish {
                closeLoad()
            }
        }
    }

    /**
     * Maps each invitee's orgManageId to an id and rebuilds activityBean.parts from the whole
     * list. The list itself is appended to, not cleared.
     */
    private fun loadInviteeSelectedData() {
        showLoad()
        http {
            url = Url.actInviteeList
            onSuccess {
                val array = JSONObject(it).optJSONArray("data") ?: JSONArray()
                for (i in 0 until array.length()) {
                    val jo = array.getJSONObject(i)
                    val iBean = SelectInviteeBean()
                    iBean.id = jo.optString("orgManageId")
                    iBean.name = jo.optString("userName")
                    iBean.imgUrl = jo.optString("avatarUrl")
                    selectInviteeBeanList.add(iBean)
                }
                if (selectInviteeBeanList.size > 0) {
                    tvInvite.setText("已选择")
                    activityBean.parts.clear()
                    selectInviteeBeanList.forEach { bean ->
                        activityBean.parts.add(bean.id)
                    }
                } else {
                    tvInvite.setText("")
                }
            }
            onFinish {
                closeLoad()
            }
        }
    }

    /**
     * Checks run in a fixed order and the first failure returns false: banned words in the theme,
     * missing times, end before start, missing fee when that row shows, and the unchecked
     * agreement.
     */
    private fun checkContent(): Boolean {
        if (etTheme.text.toString().trim().isNotEmpty() &&
            StringUtil.ischeckDirtyData(etTheme)
        ) {
            showDirty()
            return false
        }

        if (tvStartTime.text.isEmpty()) {
            showToast("请填写开始时间")
            return false
        }

        if (tvEndTime.text.isEmpty()) {
            showToast("请填写结束时间")
            return false
        }

        // before() is strict, so an end equal to the start passes. Example: 10:00 to 10:00 is
        // accepted.
        if (sdf2.parse(tvEndTime.text.toString()).before(
                sdf2.parse(tvStartTime.text.toString())
            )
        ) {
            showToast("结束时间不能早于开始时间")
            return false
        }

        // The fee label is required only while llMoney is visible.
        if (llMoney.visibility == View.VISIBLE) {
            if (tvMoney.text.isEmpty()) {
                showToast("请设置费用形式")
                return false
            }
        }

        //是否已阅读协议
        if (!checkbox.isChecked) {
            val customDialog = CustomDialog(this@AtvAddActivity)
            customDialog.setMessage("请同意《一起来往服务使用协议》")
            customDialog.setYesOnclickListener(
                "我知道了"
            ) { customDialog.dismiss() }
            customDialog.show()
            return false
        }
        return true
    }

    private fun showDirty() {
        val dialog = CustomDialog(this@AtvAddActivity, false, false)
        dialog.setMessage("您输入的内容有违禁词，敏感词已被替换成星号,请编辑后重新提交")
        dialog.setYesOnclickListener(
            "确定"
        ) { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Copies the form into activityBean and posts it. The phone and member-limit checks come after
     * most fields are written, so a rejected save leaves those fields set.
     */
    private fun addAtv() {
        val extraBeanList = arrayListOf<CustomBean>()
        val sysFieldsName = arrayListOf<String>()
        // A checked custom tag becomes CustomBean(name, 1, i), where i is its position in
        // myCustomList, system tags included. Checked system tags only contribute their names.
        myCustomList.forEachIndexed { i, bean ->
            if (bean.isChecked) {
                if (bean.isSystem != 1) {
                    //添加自定义字段名称
                    extraBeanList.add(
                        CustomBean(
                            bean.fieldsName,
                            1,
                            i
                        )
                    )
                } else if (bean.isSystem == 1 && bean.isChecked) {
                    sysFieldsName.add(bean.fieldsName)
                }
            }
        }

        // actPoster holds whichever poster was set last: loaded, default, template, uploaded or
        // picked.
        activityBean.actPoster = actPoster
        activityBean.actPoster2 = actPoster
        activityBean.actType = intent.getStringExtra("actType")
        // A blank theme sends the type-specific hint as the topic.
        activityBean.topic = if (etTheme.text.toString().trim().isNullOrEmpty()) {
            etTheme.hint.toString()
        } else {
            etTheme.text.toString().trim()
        }
        // ":00" is appended before parsing with sdf3, and the result is formatted back with sdf3
        // for the server.
        activityBean.actStartTime = sdf3.format(sdf3.parse(tvStartTime.text.toString() + ":00"))
        activityBean.actEndTime = sdf3.format(sdf3.parse(tvEndTime.text.toString() + ":00"))
        // A blank address is sent as the placeholder text, not as an empty string.
        activityBean.actAddress =
            if (etAddress.text.toString().trim().isNullOrEmpty().not()) etAddress.text.toString()
                .trim() else "待定"
        activityBean.activityProcess = strHtml
        activityBean.chooseConsume = moneyTypeNum.toString()
        // Only the field that matches the fee type carries the label text, with its fixed wording
        // stripped. Fee type 1 fills perCapita, type 2 fills payer, and every other type clears
        // both.
        activityBean.perCapita = if (moneyTypeNum == 1) tvMoney.text.toString()
            .replace("人均", "") else ""
        activityBean.payer = if (moneyTypeNum == 2) tvMoney.text.toString()
            .replace("请客", "") else ""
        // Each flag is "1" only when a checked system tag's name equals the compared string
        // exactly.
        activityBean.isName = if (sysFieldsName.contains(constName)) "1" else "0"
        activityBean.isSex = if (sysFieldsName.contains(constSex)) "1" else "0"
        activityBean.isTelphone = if (sysFieldsName.contains("手机号")) "1" else "0"
        activityBean.isIdcard = if (sysFieldsName.contains("身份证号")) "1" else "0"
        activityBean.isCompany = if (sysFieldsName.contains("公司名称")) "1" else "0"
        activityBean.isEnrollment = if (sysFieldsName.contains("随行人数")) "1" else "0"
        activityBean.isEmail = if (sysFieldsName.contains("邮箱")) "1" else "0"
        activityBean.extras = extraBeanList
        // Logs the review event only when review is on.
        activityBean.isCheck = if (cmReview.isChecked) {
            MobclickAgent.onEvent(this@AtvAddActivity,"app_act_check")
            "1"
        } else "0"

        // Sign-in is on only when at least one sign-in entry exists.
        activityBean.signInWay = if (activityBean.actSigns.size > 0) "1" else "0"
        activityBean.applyEndTime = sdf3.format(
            sdf3.parse(
                if (tvDeadline.text.isEmpty()) "${tvEndTime.text}:00" else "${tvDeadline.text}:00"
            )
        ) //报名截止时间，未设置时取结束时间
        // An empty phone number is allowed; a non-empty one must pass isMobileNo, or the save
        // stops before any request.
        if (!StringUtil.isEmpty(
                etInitiatorTel.text.toString().trim()
            ) && !DataUtil.isMobileNo(etInitiatorTel.text.toString().trim())
        ) {
            showToast("请输入正确的手机号码")
            return
        }

        activityBean.telphone = etInitiatorTel.text.toString().trim()
        // Empty means no limit and is sent as "-1". Example: with applyCount 5, entering 1 fails
        // the first check and entering 3 fails the second; 5 or more passes.
        if (edtMemberNum.text.toString().trim().isEmpty()) {
            activityBean.perUpperLimit = ("-1")
        } else {
            if (Integer.parseInt(edtMemberNum.text.toString().trim()) < 2) {
                showToast("活动人数不能小于2")
                return
            }

            if (Integer.parseInt(edtMemberNum.text.toString().trim()) < applyCount) {
                showToast("活动人数不能小于${applyCount}人")
                return
            }

            activityBean.perUpperLimit = edtMemberNum.text.toString().trim()
        }

        // Fixed value sent with every save from this screen.
        activityBean.sourceType = ("2")

        activityBean.orgId = orgId
        activityBean.orgActType = (llSelect)
        // actClass is "1" for personal and "2" for organisation, derived from orgId at save time.
        if (orgId.isNullOrEmpty()) {
            activityBean.actClass = "1"
        } else {
            activityBean.actClass = "2"
        }


        //发起组织是否可见
        if (swOrgShow.isChecked) {
            // isChoose is "1" when specific invitees were chosen and "0" when the whole
            // organisation is invited.
            activityBean.isOrgShow = 1
            activityBean.isChoose =
                if (activityBean.parts.isNotEmpty()) "1" else "0" // 0 邀请全部组织 1 邀请部分成员
        } else {
            activityBean.isOrgShow = 0
        }

        //如果不可见
        if (rlInvite.visibility == View.GONE) {
            // Invitees are dropped whenever the invite row is hidden, even if some were chosen
            // earlier.
            activityBean.parts.clear()
        }

        // Creator name and logo come from the entry picked in the popup, otherwise from the
        // launching intent's extras.
        if (orgId.isNullOrEmpty()) {
            activityBean.createName = mychangeOrgBean?.userName ?: intent.getStringExtra("userName")
            activityBean.createUrl = mychangeOrgBean?.avatarUrl ?: intent.getStringExtra("avatarUrl")
            // Normalises a null orgId to an empty string for personal mode.
            orgId = ""
        } else {
            activityBean.createName = mychangeOrgBean?.userName ?: intent.getStringExtra("orgName")
            activityBean.createUrl = mychangeOrgBean?.avatarUrl ?: intent.getStringExtra("orgUrl")
        }

        // Saves the recommend switch as 1 or 0.
        activityBean.isRecommend = (if (swRecommendPlatform.isChecked) 1 else 0)

        showLoad()
        http {
            url = Url.saveActivity
            body = Gson().toJson(activityBean)
            onSuccess {
                // The new or edited activity's id comes back as "data". Without an id the screen
                // stays open and shows no message.
                val atvId = JSONObject(it).optInt("data", -1)
                if (atvId != -1) {
                    if (activityDetailBean != null) {
                        showToast("修改成功")
                    } else {
                        showToast("发布成功")
                    }
                    ActivityUtil.toAtvDetailActivity(this@AtvAddActivity, atvId.toString())
                    finish()
                }
            }
            onFinish {
                closeLoad()
            }
        }

    }

    /**
     * Runs from onCreate and again after returning from location settings. If location is still
     * off, the prompt appears again; cancelling it closes this screen.
     */
    private fun showDialogOpenGps() {
        val isShow = if (dialogGps != null) dialogGps!!.isShowing else false
        if (!isLocationEnabled() && !isShow) {
            dialogGps = CustomDialog(this@AtvAddActivity)
            dialogGps!!.setMessage("请开启定位服务")
            dialogGps!!.setNoOnclickListener(
                "取消"
            ) {
                dialogGps!!.dismiss()
                finish()
            }
            dialogGps!!.setYesOnclickListener(
                "立即开启"
            ) {
                dialogGps!!.dismiss()
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivityForResult(intent, requestSetLocation)
            }
            dialogGps!!.show()
        } else if (isShow) {
            // Location is now on while the prompt is still showing, so the prompt is cancelled.
            dialogGps!!.cancel()
        }
    }

    /**
     * From KitKat on, reads LOCATION_MODE. A missing setting leaves 0, which equals
     * LOCATION_MODE_OFF and so counts as disabled. Earlier versions treat any allowed-provider
     * string as enabled.
     */
    private fun isLocationEnabled(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            var locationMode = 0
            try {
                locationMode =
                    Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE)
            } catch (e: Settings.SettingNotFoundException) {
                MyMobclickAgent.reportError(this@AtvAddActivity,e)
                e.printStackTrace()
            }
            locationMode != Settings.Secure.LOCATION_MODE_OFF
        } else {
            val locationProviders =
                Settings.Secure.getString(contentResolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED)
            !TextUtils.isEmpty(locationProviders)
        }
    }

    /**
     * 系统标签
     **/
    private fun systemCustom() {
        // Replaces myCustomList with the server's fields, then redraws the tags. No loading dialog
        // is shown for this request.
        http {
            url = Url.customFieldList
            onSuccess {
                val array = JSONObject(it).optJSONArray("data") ?: JSONArray()
                myCustomList.clear()
                for (i in 0 until array.length()) {
                    myCustomList.add(
                        Gson().fromJson(array.getJSONObject(i).toString(), MyCustomFieldBean::class.java)
                    )
                }
                setTagsViewData()
            }
        }
    }

    /**
     * Builds one view per tag plus the add tag, then restores checked states from the edited or
     * template activity. It ends with updateAtvTagsLayout(1), which replaces these views. An empty
     * list leaves the layout untouched, with no add tag.
     */
    fun setTagsViewData() {
        val lp = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        if (myCustomList.size > 0) {
            val childCount: Int = myCustomList.size
            atvTagsLayout.removeAllViews()

            for (i in 0 until childCount) {
                val tagView: View = LayoutInflater.from(this)
                    .inflate(R.layout.atv_tags_layout_textview, null)
                // The view's tag is its index in myCustomList.
                tagView.tag = i
                val tvContent: TextView = tagView.findViewById(R.id.tvContent)
                val ivCheck: ImageView = tagView.findViewById(R.id.iv_check_act)

                val fieldsName: String = myCustomList[i].fieldsName
                tvContent.text = "" + fieldsName

                // Toggles the bean's checked flag and marks the text view selected. These views
                // last only until updateAtvTagsLayout redraws them.
                tagView.setOnClickListener {
                    myCustomList[i].isChecked = !myCustomList[i].isChecked
                    it.findViewById<TextView>(R.id.tvContent).isSelected = myCustomList[i].isChecked
                }
                atvTagsLayout.addView(tagView, lp)
            }
            val tagView: View = LayoutInflater.from(this)
                .inflate(R.layout.atv_tags_layout_textview, null)
            val llChild = tagView.findViewById(R.id.actRootView) as LinearLayout
            val tvContent: TextView = tagView.findViewById(R.id.tvContent)
            tvContent.text = "+ 自定义"
            tvContent.setTextColor(resources.getColor(R.color.white))
            llChild.setBackgroundResource(R.drawable.bg_btn_corner_blue_solid)
            llChild.setOnClickListener(SetTagsViewDataClickListener(this))
            atvTagsLayout.addView(tagView, lp)
            //根据已有活动回显选中状态
            if (activityDetailBean != null) {
                for (bean in myCustomList) {
                    //自定义
                    if (bean.isSystem == 0) {
                        for (b in activityDetailBean!!.extras) {
                            if (b.fields == bean.fieldsName) {
                                bean.isChecked = true
                            }
                        }
                    } else { //系统
                        if (bean.fieldsName == constName) {
                            bean.isChecked = (activityDetailBean!!.isName == 1)
                        }

                        if (bean.fieldsName == constPhone) {
                            bean.isChecked = (activityDetailBean!!.isTelphone == 1)
                        }

                        if (bean.fieldsName == constSex) {
                            bean.isChecked = (activityDetailBean!!.isSex == 1)
                        }

                        if (bean.fieldsName == constIdNum) {
                            bean.isChecked = (activityDetailBean!!.isIdcard == 1)
                        }

                        if (bean.fieldsName == constEmail) {
                            bean.isChecked = (activityDetailBean!!.isEmail == 1)
                        }

                        if (bean.fieldsName == constCompany) {
                            bean.isChecked = (activityDetailBean!!.isCompany == 1)
                        }

                        if (bean.fieldsName == constFollow) {
                            bean.isChecked = (activityDetailBean!!.isEnrollment == 1)
                        }
                    }
                }
            } else if (activityAgainBean != null) {
                for (bean in myCustomList) {
                    //自定义
                    if (bean.isSystem == 0) {
                        for (b in activityAgainBean!!.extras) {
                            if (b.fields == bean.fieldsName) {
                                bean.isChecked = true
                            }
                        }
                    } else { //系统
                        if (bean.fieldsName == constName) {
                            bean.isChecked = (activityAgainBean!!.isName == 1)
                        }

                        if (bean.fieldsName == constPhone) {
                            bean.isChecked = (activityAgainBean!!.isTelphone == 1)
                        }

                        if (bean.fieldsName == constSex) {
                            bean.isChecked = (activityAgainBean!!.isSex == 1)
                        }

                        if (bean.fieldsName == constIdNum) {
                            bean.isChecked = (activityAgainBean!!.isIdcard == 1)
                        }

                        if (bean.fieldsName == constEmail) {
                            bean.isChecked = (activityAgainBean!!.isEmail == 1)
                        }

                        if (bean.fieldsName == constCompany) {
                            bean.isChecked = (activityAgainBean!!.isCompany == 1)
                        }

                        if (bean.fieldsName == constFollow) {
                            bean.isChecked = (activityAgainBean!!.isEnrollment == 1)
                        }
                    }
                }
            }
            updateAtvTagsLayout(1)
        }
    }

    /**
     * 更新自定义标签
     */
    fun updateAtvTagsLayout(type: Int) {
        val lp = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        if (myCustomList.size > 0) {
            val childCount: Int = myCustomList.size
            atvTagsLayout.removeAllViews()

            for (i in 0 until childCount) {
                val myCustom: MyCustomFieldBean = myCustomList[i]
                val tagView: View = LayoutInflater.from(this)
                    .inflate(R.layout.atv_tags_layout_textview, null)
                val tvContent: TextView =
                    tagView.findViewById<View>(R.id.tvContent) as TextView
                val ivCheck: ImageView =
                    tagView.findViewById(R.id.iv_check_act) as ImageView
                val ivDelItem: ImageView =
                    tagView.findViewById(R.id.ivDelItem) as ImageView
                val llChild = tagView.findViewById<View>(R.id.actRootView) as LinearLayout

                // Only custom tags show the delete icon; system tags keep its space but hide it.
                if (myCustom.isSystem == 0) { //自定义
                    ivDelItem.setVisibility(View.VISIBLE)
                } else { //系统
                    ivDelItem.setVisibility(View.INVISIBLE)
                }

                // The delete listener gets this tag's bean inside a holder object.
                ivDelItem.setOnClickListener(UpdateTagsDeleteListener(this, Ref.ObjectRef<MyCustomFieldBean>().apply { element = myCustom }))

                //判断是否选中
                if (myCustom.isChecked) {
                    ivCheck.setVisibility(View.VISIBLE)
                    llChild.background =
                        resources.getDrawable(R.drawable.bg_btn_corner_blue_solid1)
                } else {
                    ivCheck.setVisibility(View.INVISIBLE)
                    llChild.background = resources.getDrawable(R.drawable.act_tagview_bg_grey)
                }

                tagView.setOnClickListener {
                    myCustom.isChecked = !myCustom.isChecked
                    updateAtvTagsLayout(1)
                }

                val fieldsName: String = myCustom.fieldsName
                tvContent.text = "" + fieldsName
                atvTagsLayout.addView(tagView, lp)
            }
            val tagView: View = LayoutInflater.from(this)
                .inflate(R.layout.atv_tags_layout_textview, null)
            val llChild = tagView.findViewById(R.id.actRootView) as LinearLayout
            val tvContent: TextView = tagView.findViewById(R.id.tvContent)
            tvContent.text = "+ 自定义"
            tvContent.setTextColor(resources.getColor(R.color.white))
            llChild.setBackgroundResource(R.drawable.bg_btn_corner_blue_solid)
            llChild.setOnClickListener(UpdateTagsAddListener(this))
            atvTagsLayout.addView(tagView, lp)
        }
    }

    /**
     * 弹出输入框添加自定义标签
     */
    fun addActTagsLayout() {
        CustomInputDialog(this@AtvAddActivity).show(
            object : OnDialogClickListener {
                override fun onClick(content: String) {
                    if (StringUtil.isEmpty(content)) {
                        return
                    }

                    for (bean in myCustomList) {
                        if (bean.fieldsName == content) {
                            showToast("此内容已存在")
                            return
                        }
                    }

                    addCustom(content)
                }
            }
        )
    }

    /**
     * The tag leaves the local list as soon as the user confirms, before the server replies. If
     * the request fails, its id stays queued and is sent again with the next deletion.
     */
    fun delAtvTagsLayout(myCustom: MyCustomFieldBean) {
        val customDialog = CustomDialog(this@AtvAddActivity)
        customDialog.setMessage("是否删除" + myCustom.fieldsName + "标签？")
        customDialog.setYesOnclickListener("确认"
        ) {
            customDialog.dismiss()
            myCustomDelList.add(myCustom.id)
            myCustomList.remove(myCustom)
            delCustomList(myCustomDelList)
        }
        customDialog.setNoOnclickListener(
            "取消"
        ) { customDialog.dismiss() }
        customDialog.show()
    }

    /**
     * Sets applyCount and, when it is above zero, locks fee editing.
     */
    private fun loadJoinedNum() {
        showLoad()
        http {
            url = Url.actJoinedNum
            onSuccess {
                applyCount = JSONObject(it).optInt("data")
                isAllowEditMoney = applyCount > 0
            }
            onFinish {
                closeLoad()
            }
        }
    }

    /**
     * The server returns the new field's id. The tag is added as a checked custom tag at the end
     * of the list, then everything is redrawn.
     */
    private fun addCustom(customFieldsName: String) {
        showLoad()
        http {
            url = Url.addCustomField
            body = JSONObject().put("fieldsName", customFieldsName).toString()
            onSuccess {
                val bean = MyCustomFieldBean()
                bean.id = JSONObject(it).optString("data")
                bean.fieldsName = customFieldsName
                bean.isSystem = 0
                bean.isChecked = true
                myCustomList.add(bean)
                updateAtvTagsLayout(0)
            }
            onFinish {
                closeLoad()
            }
        }
    }

    /**
     * The body is a JSON array of ids, for example ["12","15"]. On success the queue is emptied
     * and the tags are redrawn.
     */
    private fun delCustomList(idList: List<String>) {
        showLoad()
        http {
            url = Url.delCustomField
            body = JSONArray(idList).toString()
            onSuccess {
                myCustomDelList.clear()
                updateAtvTagsLayout(1)
            }
            onFinish {
                closeLoad()
            }
        }
    }

    /**
     * Shows the picked file at once, then stores the uploaded URL. On a failed upload the local
     * preview stays, but actPoster keeps its old value.
     */
    private fun upload(path: String) {
        showLoad()
        val bitmap = BitmapFactory.decodeFile(path)
        findViewById<ImageView>(R.id.ivAtvBg).setImageBitmap(bitmap)
        uploadImage(path) { result: Boolean, url: String ->
            if (result) {
                if (activityDetailBean != null) {
                    activityDetailBean!!.actPoster = url
                    activityDetailBean!!.actPoster2 = url
                } else {
                    activityBean.actPoster = url
                    activityBean.actPoster2 = url
                }

                // addAtv sends actPoster, so this is the value that reaches the server.
                actPoster = url
            }
            closeLoad()
        }
    }

    /**
     * The first four branches form one else-if chain, so a resultCode of 115 is handled only when
     * the request code matched none of the earlier branches. The 112, 119 and requestHead checks
     * are independent. Only requestHead requires RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == requestSetLocation) {
            showDialogOpenGps()
        } else if (requestCode == 109 && data != null) {
            //设置签到
            activityBean.actSigns = data.getSerializableExtra("atvSignList") as List<AtvSetSignBean>
            refreshAtvSign()
        } else if (requestCode == 110 && data != null) {
            // The returned selection replaces the old list completely, and parts and isChoose are
            // rebuilt from it.
            selectInviteeBeanList =
                data.getSerializableExtra("invitee") as ArrayList<SelectInviteeBean>
            if (selectInviteeBeanList.isNotEmpty()) {
                tvInvite.setText("已选择")
            } else {
                tvInvite.setText("")
            }

            activityBean.parts.clear()
            selectInviteeBeanList.forEach {
                activityBean.parts.add(it.id)
            }
            activityBean.isChoose =
                if (selectInviteeBeanList.isNotEmpty()) "1" else "0" // 0 邀请全部组织 1 邀请部分成员
        } else if (resultCode == 115 && data != null) {
            // The editor's HTML replaces the description and is shown again in wvDes.
            strHtml = data.getStringExtra("strInfo")!!
            wvDes.loadDataWithBaseURL(
                null,
                HtmlFormat.getNewContent(strHtml),
                "text/html",
                "UTF-8",
                null
            )
        }

        // Coordinates arrive as strings. In edit mode they are written to the detail as well, so
        // getLatitude and getLongitude return the new point.
        if (requestCode == 112 && data != null) {
            if (activityDetailBean != null) {
                activityDetailBean!!.longitude = data.getStringExtra("lon")
                activityDetailBean!!.latitude = data.getStringExtra("lat")
                activityDetailBean!!.actAddress = data.getStringExtra("address")
                activityBean.longitude = data.getStringExtra("lon")
                activityBean.latitude = data.getStringExtra("lat")
            } else {
                activityBean.longitude = data.getStringExtra("lon")
                activityBean.latitude = data.getStringExtra("lat")
                activityBean.actAddress = data.getStringExtra("address")
            }

            etAddress.setText(data.getStringExtra("address"))
            // The map fills in the address, which stays editable so the user can refine it.
            etAddress.isEnabled = true
            etAddress.isFocusableInTouchMode = true
            etAddress.requestFocus()
        }

        // A non-empty "top_url" replaces the shown poster and the URL that will be saved.
        if (requestCode == 119 && data != null) {
            val urlMain = data.getStringExtra("top_url")
            if (urlMain!!.isNotEmpty()) {
                showImg(urlMain, findViewById<ImageView>(R.id.ivAtvBg))
                actPoster = urlMain
            }
        }

        // Any result other than RESULT_OK goes to the base class and stops here.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        if (requestCode == requestHead) {
            val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            // Every returned item is uploaded from its cropped path, and the upload that finishes
            // last sets actPoster.
            for (media in selectList) {
                val path = media.cutPath
                upload(path)
            }
        }
    }

    /**
     * Keeps signInWay and the status label in step with the number of sign-in entries.
     */
    private fun refreshAtvSign() {
        if (activityBean.actSigns.size > 0) {
            activityBean.signInWay = ("1")
            val tvSignStates =
                findViewById<TextView>(R.id.tvSignStates)
            tvSignStates.text = "（已设置签到信息）"
        } else {
            findViewById<TextView>(R.id.tvSignStates).text =
                "（默认无需签到）"
            activityBean.signInWay = ("0")
        }
    }

    /**
     * Edit mode only. Copies the detail into a new activityBean and fills every view. It runs
     * before setListeners, so setting the times here fires no watcher.
     */
    private fun refreshLayout() {
        if (activityDetailBean == null) {
            return
        }

        activityBean = ActivityBean(activityDetailBean!!)
        if (activityDetailBean!!.orgId.isNullOrEmpty()) {
            showImg(activityDetailBean?.createUrl, ivLogo)
            tvOrgName.text = activityDetailBean?.createName
        } else {
            showImg(activityDetailBean?.orgUrl, ivLogo)
            tvOrgName.text = activityDetailBean?.orgName
        }

        // The stored theme is kept, although the selector stays hidden while editing.
        llSelect = activityDetailBean!!.orgActType

        llSelectTheme.visibility = View.GONE

        showImg(activityDetailBean?.actPoster, ivAtvBg)
        actPoster = activityDetailBean!!.actPoster
        etTheme.setText(activityDetailBean?.topic)
        tvStartTime.text =
            sdf2.format(sdf3.parse(activityDetailBean?.actStartTime))
        tvEndTime.text = sdf2.format(sdf3.parse(activityDetailBean?.actEndTime))

        etAddress.setText(activityDetailBean?.actAddress)
        // Codes other than "1", "2" and "7" fall back to 3, the free type.
        moneyTypeNum = when (activityDetailBean!!.chooseConsume) {
            "1" -> 1
            "2" -> 2
            "7" -> 7
            else -> 3
        }
        // Example: chooseConsume "2" with payer "A" shows "A" followed by the treat suffix, which
        // addAtv strips again on save.
        tvMoney.text = when (activityDetailBean!!.chooseConsume) {
            "1" -> {
                MobclickAgent.onEvent(this@AtvAddActivity,"app_act_cost_aa")
                "${activityDetailBean?.perCapita}"
            }
            "2" -> {
                MobclickAgent.onEvent(this@AtvAddActivity,"app_act_cost_treat")
                "${activityDetailBean?.payer}请客"
            }
            "7" -> {
                MobclickAgent.onEvent(this@AtvAddActivity,"app_act_cost_treat")
                "自愿缴费"
            }
            else -> {
                MobclickAgent.onEvent(this@AtvAddActivity,"app_act_cost_free")
                "免费"
            }
        }

        cmReview.isChecked = (activityDetailBean!!.isCheck == "1")

        if (activityDetailBean!!.signInWay == "1") {
            activityBean.actSigns = activityDetailBean!!.actSigns
            refreshAtvSign()
        }

        // The stored deadline replaces the default; the watchers are not attached yet, so it is
        // not overwritten.
        tvDeadline.text =
            sdf2.format(sdf3.parse(activityDetailBean!!.applyEndTime))
        etInitiatorTel.setText(activityDetailBean?.telphone)
        // "-1" means no limit and shows as an empty field, which addAtv turns back into "-1".
        if (activityDetailBean!!.perUpperLimit != "-1") {
            edtMemberNum.setText(activityDetailBean!!.perUpperLimit)
        } else {
            edtMemberNum.setText("")
        }
        orgSearch = activityDetailBean!!.orgSearch

        // Recommendation shows as on only when the activity was recommended and orgSearch is not
        // 0. Otherwise it is off and the invite row stays enabled.
        if (activityDetailBean!!.isRecommend == 1) { //0不推荐 1推荐
            if (orgSearch == 0) {
                swRecommendPlatform.isChecked = false

                rlInvite.isEnabled = true
            } else {
                swRecommendPlatform.isChecked = true

                rlInvite.isEnabled = false
            }

        } else {
            swRecommendPlatform.isChecked = false

            rlInvite.isEnabled = true
        }


        // Comma-separated ids replace the current invitees, each with only an id. Example: "3,7"
        // gives two entries.
        if (!StringUtil.isEmpty(activityDetailBean?.authorityGroups)) {
            val strarr = activityDetailBean?.authorityGroups!!.split(",")

            if (selectInviteeBeanList.size>0){
                selectInviteeBeanList.clear()
            }


            for (s in strarr) {
                val inviteeBean = SelectInviteeBean()
                inviteeBean.id = s

                selectInviteeBeanList.add(inviteeBean)
            }
        }

        // The visibility switch and the invite row follow the stored isOrgShow.
        if (activityDetailBean!!.isOrgShow == 1) {

            swOrgShow.isChecked = true
            rlInvite.visibility = View.VISIBLE
        } else { //组织不可见

            swOrgShow.isChecked = false
            rlInvite.visibility = View.GONE
        }
    }

    /**
     * Template mode. A personal template shows the signed-in user's avatar and real name and
     * forces userauth to 1.
     */
    private fun againLayout() {
        if (activityAgainBean == null) return
        activityBean = ActivityBean(activityAgainBean!!)
        if (activityAgainBean!!.orgId.isNullOrEmpty()) {
            showImg(userInfoBean!!.avatarUrl, ivLogo)
            tvOrgName.text = userInfoBean!!.realName
            userauth = 1
        } else {
            showImg(activityAgainBean?.orgUrl, ivLogo)
            tvOrgName.text = activityAgainBean!!.orgName
        }

        showImg(activityAgainBean?.actPoster, ivAtvBg)
        actPoster = activityAgainBean!!.actPoster
        etTheme.setText(activityAgainBean!!.topic)
        etAddress.setText(activityAgainBean!!.actAddress)
        tvMoney.text = when (activityAgainBean!!.chooseConsume) {
            "1" -> "${activityAgainBean?.perCapita}"
            "2" -> "${activityAgainBean?.payer}请客"
            "7" -> "自愿缴费"
            else -> "免费"
        }

        orgSearch = activityAgainBean!!.orgSearch
        swRecommendPlatform.isChecked = (orgSearch == 1)
        // Unlike refreshLayout, the stored code is used directly as the fee type number.
        moneyTypeNum = activityAgainBean!!.chooseConsume.toInt()
        cmReview.isChecked = (activityAgainBean!!.check == "1")
        etInitiatorTel.setText(activityAgainBean!!.telphone)
        // Applies only when the "edit" extra was also given, because only then is
        // activityDetailBean set.
        if (activityDetailBean != null) {
            edtMemberNum.setText(activityDetailBean!!.perUpperLimit)
        }
    }

    /**
     * The event is sticky, and registering in onCreate delivers a pending one right after init().
     * Removing it stops it from being delivered again on a later registration.
     */
    @Subscribe(
        sticky = true,
        threadMode = ThreadMode.MAIN
    )
    fun selectMapAddress(event: SelectMapAddressEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        log(tag, "[selectMapAddress]  $event")
        // Coordinates go to the edited activity and activityBean when there is one, otherwise to
        // the new activityBean. This matches the order getLatitude and getLongitude read them.
        if (activityDetailBean != null) {
            activityDetailBean!!.longitude = event.lon.toString()
            activityDetailBean!!.latitude = event.lat.toString()
            activityBean.longitude = event.lon.toString()
            activityBean.latitude = event.lat.toString()
        } else {
            activityBean.longitude = event.lon.toString()
            activityBean.latitude = event.lat.toString()
        }

        // The map address replaces the text field. Coordinates are stored as strings in the same
        // beans the getters read.
        etAddress!!.setText(event.address)
    }

    /**
     * Starts high-accuracy fixes every 10000 ms, with address lookup and no cache. The listener
     * only logs errors, and the getters read the global aMapLocation.
     */
    private fun startLocation() {
        //初始化定位
        mLocationClient = AMapLocationClient(applicationContext)
        //设置定位回调监听
        mLocationClient.setLocationListener { amapLocation ->
            if (amapLocation != null && amapLocation.errorCode != 0) {
                //显示错误信息，ErrCode是错误码，errInfo是错误信息
                log(
                    "AmapError", "location Error, ErrCode:"
                            + amapLocation.errorCode + ", errInfo:"
                            + amapLocation.errorInfo
                )
            }
        }

        //声明AMapLocationClientOption对象
        val mLocationOption = AMapLocationClientOption()
        //设置定位模式为高精度模式
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //设置定位间隔,单位毫秒
        mLocationOption.interval = 10000
        //设置定位同时是否需要返回地址描述
        mLocationOption.isNeedAddress = true
        //允许模拟位置
        mLocationOption.isMockEnable = true
        //关闭缓存机制
        mLocationOption.isLocationCacheEnable = false
        //传入AMapLocationClientOption对象
        mLocationClient!!.setLocationOption(mLocationOption)

        //启动定位
        mLocationClient.startLocation()

    }

    /**
     * Stops updates and destroys the client; this requires that startLocation has already assigned
     * it.
     */
    private fun stopLocation() {
        mLocationClient!!.stopLocation()
        // 销毁定位客户端，同时销毁本地定位服务。
        mLocationClient!!.onDestroy()
    }

    /**
     * Flag 1 selects theme 1, and any other value selects theme 2. Example: selectActivityTheme(0)
     * sets llSelect to 2.
     */
    private fun selectActivityTheme(flag: Int) {
        if (flag == 1) {
            findViewById<LinearLayout>(R.id.llSelectOrg).background =
                resources.getDrawable(R.drawable.bg_btn_select_hdzt_grhd)
            findViewById<LinearLayout>(R.id.llSelectMe).background =
                resources.getDrawable(R.drawable.bg_btn_select_hdzt_zzhd)
            llSelect = 1
        } else {
            findViewById<LinearLayout>(R.id.llSelectMe).background =
                resources.getDrawable(R.drawable.bg_btn_select_hdzt_grhd)
            findViewById<LinearLayout>(R.id.llSelectOrg).background =
                resources.getDrawable(R.drawable.bg_btn_select_hdzt_zzhd)
            llSelect = 2
        }
    }

    /**
     * Unregisters from EventBus and stops location before the base class finishes destroying the
     * screen.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        stopLocation()
        super.onDestroy()
    }

}
