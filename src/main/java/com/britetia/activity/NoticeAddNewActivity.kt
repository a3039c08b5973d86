/*
 * Lets the user compose a new notice, article or similar post, or edit an existing one, using a
 * rich-text editor, a cover image, up to six attachments and visibility switches. onCreate reads
 * the intent extras. Without an "edit" extra it is in create mode: it titles the page by type,
 * offers to resume a local greenDAO draft, and starts a timer that posts message 1 to handl every
 * 10 s so insertDraftBean saves the draft on the main thread. With "edit" it parses a NoticeBean
 * from JSON and fills the views through upadteInitView. Picker and editor results come back
 * through onActivityResult, which uploads files and inserts the returned URLs into the editor, the
 * cover or fileList. The publish button runs checkContent before submit or updateNoticeInfo, which
 * build a JSONObject and send it through http(...).
 */
package com.britetia.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.tools.ScreenUtils
import com.britetia.R
import com.britetia.activity.RichText.NewsRichTextActivity
import com.britetia.activity.video.RecordVideoActivity
import com.britetia.adapter.BaseRecyclerViewAdapter
import com.britetia.adapter.NoticeFileAdapter
import com.britetia.bean.ImageTextBean
import com.britetia.bean.NoticeBean
import com.britetia.bean.SelectInviteeBean
import com.britetia.entity.DataNoticeBean
import com.britetia.global.TYPE_NOTICE
import com.britetia.global.TYPE_NEWS
import com.britetia.global.TYPE_REQUIRE
import com.britetia.global.TYPE_PARTY_BUILDING
import com.britetia.global.TYPE_SH_SERVICE
import com.britetia.global.TYPE_XH_SERVICE
import com.britetia.global.TYPE_XH_lAW
import com.britetia.global.showImg
import com.britetia.global.showToast
import com.britetia.greendao.DataNoticeBeanDao
import com.britetia.http.http
import com.britetia.http.Url
import com.britetia.richeditor.RichEditor
import com.britetia.utils.ActivityUtil
import com.britetia.utils.FilePathNewUtil
import com.britetia.utils.FileUtils
import com.britetia.utils.ZhaoDataUtils
import com.britetia.utils.KeyUtils
import com.britetia.utils.StringUtil
import com.britetia.utils.greendaoUtils.CommonDaoUtils
import com.britetia.utils.greendaoUtils.DaoUtilsStore
import com.britetia.utils.immersestatusbar.StatusBarUtil
import com.britetia.utils.widgets.CustomDialog
import com.britetia.utils.widgets.SelectPicDialog
import com.britetia.utils.widgets.SelectTypeDialog
import com.britetia.utils.widgets.SelectVideoDialog
import com.britetia.utils.widgets.textview.TextViewUtil

import kotlinx.android.synthetic.main.activity_new_notice_add.*

import java.io.File
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import org.greenrobot.greendao.query.WhereCondition
import org.json.JSONArray
import org.json.JSONObject

/**
 * onClick handles the header and form views, while each rich-text toolbar button gets its own
 * listener object built with this activity. NewApi is suppressed because calls such as
 * getColor(int) below use newer framework APIs without a version check.
 */
@SuppressLint("NewApi")
class NoticeAddNewActivity : BaseActivity(), View.OnClickListener, NoticeAddScreen {
    override val tag: String = NoticeAddNewActivity::class.java.simpleName
    /**
     * Request code passed to startActivityForResult when the full-screen rich-text editor is
     * opened.
     */
    val ACTIVITY_RICHTEXT = 115
    /**
     * Request codes for inserting pictures and GIFs into the editor body; each has its own block
     * in onActivityResult that returns early.
     */
    private val REQUEST_IMAGE = 1002
    private val REQUEST_GIF = 1003
    /**
     * Request codes for picking a video from the gallery (105) and recording one with
     * RecordVideoActivity (106); both end in uploadVideo.
     */
    private val requestConVideo = 105
    private val requestConMyVideo = 106
    @JvmField val requestHead = 107
    /**
     * Request code for the system file chooser that adds an attachment.
     */
    private val requestFile = 109

    /**
     * Read from the "addMsg" extra. A value of 1 shows the me/organization theme selector and lets
     * the only-organization switch show the invitee row.
     */
    @JvmField var addMsg = 0
    internal var isAnimating = false   // 正在执行动画
    /**
     * Only a working value: submit and updateNoticeInfo recompute it from swOrgUserLook before
     * building the request.
     */
    private var isOnlyOrg = 0 //1 是仅限本组织人员查阅
    @JvmField var isRecommend = 0 // 是否推荐
    @JvmField var isToOrgDetail = false
    /**
     * Set to true when the editor is touched and to false when the title is touched. The global
     * layout listener uses it to decide whether the toolbar stays visible while the keyboard is
     * open.
     */
    private var mIsShowKey = false

    /**
     * Scroll position that scrollYPic restores 800 ms after an image or video is inserted.
     */
    @JvmField var mPicScrollY = 0
    @JvmField var mScrollY = 0

    /**
     * Non-null only in edit mode, where it is parsed from the "edit" extra. upadteInitView and
     * updateNoticeInfo dereference it with !!, so they must only run in that mode.
     */
    private var noticeInfoBean: NoticeBean? = null
    /**
     * When it is 0, the recommend switch is forced off at the end of both the create and the edit
     * setup.
     */
    @JvmField var orgSearch = 0
    @JvmField var orgType = 0
    /**
     * Replaced by a new Timer on each startTime call and cancelled by stopTime.
     */
    var timer: Timer? = null//自动保存定时器
    var timerTask: TimerTask? = null//定时器任务

    // 通知头部图片信息
    override var headImgUrl = ""
    // 当前选择组织的id
    @JvmField var orgId = ""
    /**
     * Message type from the "type" extra. It chooses the page title and dictName, keys the draft
     * lookup, and is sent as messageType.
     */
    @JvmField var type = TYPE_NOTICE
    // 可查看人员
    @JvmField var selectInviteeBeanList = arrayListOf<SelectInviteeBean>()
    // 编辑的图文集合
    private var imageTextList = arrayListOf<ImageTextBean>()
    /**
     * The same list object is handed to NoticeFileAdapter, so it is always changed in place and
     * the adapter is notified. The six-item limit is checked both in onClick and in the file tool
     * branch.
     */
    @JvmField var fileList = mutableListOf<FileBean>()

    /**
     * Sent with dictType IS_OPEN_STATE by getIsShow. Each message type maps to its own fixed code.
     */
    @JvmField var dictName = ""
    /**
     * greenDAO helper for the DataNoticeBean draft table that checkDraftBean, insertDraftBean and
     * deleteDraftBean share.
     */
    private val commonDaoUtils: CommonDaoUtils<DataNoticeBean> = DaoUtilsStore.getInstance().dataNoticeBeanDaoUtils
    /**
     * Either 1 or 2, set by selectActivityTheme, and sent as orgMessageType unless the type is 6,
     * 7 or 8. It starts at 2 when addMsg is 1 and at 1 otherwise.
     */
    private var llSelect = 2
    /**
     * Toolbar toggle flags: true means the next click applies the style and false means it removes
     * it. The decoration listener resets them from the editor's reported state.
     */
    private var isListUL = true
    private var isBlockquote = true
    private var isBold = true
    private var isUline = true
    private var isH1 = true
    private var isMore = true
    /**
     * Current HTML body. checkContent and getDataNoticeBean refresh it from mEditor, and submit
     * and updateNoticeInfo send it as "content".
     */
    private var strHtml = ""

    /**
     * Built during activity construction on the main thread, so its messages run there. The
     * TimerTask posts message 1 (save draft) from its background thread, and the "publish new
     * content" choice posts 2 (delete draft).
     */
    internal var handl: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when(msg.what) {
                1 -> insertDraftBean()
                2 -> deleteDraftBean()
            }
        }
    }

    /**
     * Dispatches by comparing the clicked view with each synthetic view reference. Only the first
     * matching branch runs.
     */
    override fun onClick(v: View) {
        if (v == tvBack) closeRemindDialog()
        else if (v == editDes) startRichText()
        else if (v == rl_add_show) ActivityUtil.toSelectInviteeActivity(this, 110, orgId, selectInviteeBeanList, "可见人员")
        else if (v == rlUpdateImg) SelectPicDialog(this).show(PicSourceDialogListener(this))
        else if (v == tvYhxy) ActivityUtil.toWebViewActivity(this, "一起来往服务使用协议", Url.serviceagree)
        else if (v == tvFunction) {
            // Validation runs first. The presence of the "edit" extra then decides between
            // updating an existing notice and creating a new one.
            if (checkContent()) {
                val info = intent.getStringExtra("edit")
                if (!info.isNullOrEmpty()) updateNoticeInfo() else submit()
            }
        } else if (v == vAppendix) { if (fileList.size == 6) showToast("最多可上传6个附件") else openAble(requestFile) }
        else if (v == ivTjdptSing) {
            // Information dialog explaining what showing the post on the discover page means. Its
            // only button dismisses it.
            val customDialog = CustomDialog(this)
            customDialog.setTitle("在发现页展示")
            customDialog.setMessage("在发现页展示：经平台审核后，平台上所有用户都可以在首页的发现页中查看、评论您所发布的内容")
            customDialog.setYesOnclickListener("确定", object : CustomDialog.onYesOnclickListener {
                override fun onYesOnclick() {
                    customDialog.dismiss()
                }
            })
            customDialog.show()
        } else if (v == llSelectOrg) { selectActivityTheme(2) }
        else if (v == llSelectMe) { selectActivityTheme(1) }
    }

    /**
     * The order of the init calls matters: initRv must create the adapter before updateDraft calls
     * rv.adapter!!, and setListeners must run before upadteInitView so that setting the switches
     * there fires their listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_notice_add)
        StatusBarUtil.setRootViewFitsSystemWindows(this, true)
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色状态栏则使用半透明色值
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }
        // Extras from the caller: type, target organization, addMsg mode, orgSearch, and a flag
        // for returning to organization details.
        type = intent.getIntExtra("type", TYPE_NOTICE)
        orgId = intent.getStringExtra("orgId")
        addMsg = intent.getIntExtra("addMsg", 0) // 用来区分 新添加的组织信息
        orgSearch = intent.getIntExtra("orgSearch", 0)
        orgType = intent.getIntExtra("orgType", 0)
        isToOrgDetail = intent.getBooleanExtra("isToOrgDetail", false)
        val info = intent.getStringExtra("edit")

        // The header's function button becomes the publish button in both modes.
        tvFunction.run {
            visibility = View.VISIBLE
            text = "发布"
            setTextColor(resources.getColor(R.color.text_homne_blue))
        }
        // With addMsg 1 the theme selector is shown and starts on the organization choice (2).
        // Otherwise it is hidden and the value sent is 1.
        if (addMsg == 1) {
            llSelectTheme.visibility = View.VISIBLE
            llSelect = 2
        } else {
            llSelect = 1
            llSelectTheme.visibility = View.GONE
        }
        // selectPlay styles the reward switch for its current state. initRichViews runs while
        // strHtml is still empty, so the editor shows its placeholder.
        selectPlay()
        initInvitee()
        initRv()
        setListeners()
        initRichViews()
        initRichToolsEvents()
        KeyUtils.showKeyboard(etTitle)

        // Create mode: set the title and the default recommend state by type, then handle any
        // saved draft.
        if (info.isNullOrEmpty()) {
            val title: String
            if (type == TYPE_NEWS) {
                title = "发文章"
                // The reward setting is fetched only for articles.
                getIsReward()
                swRecommendNotice.isChecked = true
            } else if (type == TYPE_REQUIRE) {
                title = "发资源"
                swRecommendNotice.isChecked = true
            } else if (type == TYPE_PARTY_BUILDING) {
                title = "发党建"
                swRecommendNotice.isChecked = true
            } else if (type == TYPE_SH_SERVICE) { //商会服务
                title = "发商会服务"
                swRecommendNotice.isChecked = true
                llSelectTheme.visibility = View.GONE
            } else if (type == TYPE_XH_SERVICE) { //协会服务
                title = "发协会服务"
                swRecommendNotice.isChecked = true
                llSelectTheme.visibility = View.GONE
            } else if (type == TYPE_XH_lAW) { //法律标准
                title = "发法律标准"
                swRecommendNotice.isChecked = true
                llSelectTheme.visibility = View.GONE
            } else {
                title = "发通知"
                swRecommendNotice.isChecked = false
                swOrgUserLook.isChecked = true
            }
            tvTitle.text = title
            // 判断是存在否草稿，存在就弹窗提示
            val dataNoticeBean = checkDraftBean()
            if (dataNoticeBean != null) {
                // getIsShow(0) is called in both draft branches, so the show setting is requested
                // in create mode whether or not a draft exists.
                getIsShow(0)
                val customDialog = CustomDialog(this, false, false)
                customDialog.setMessage("您上次有未编辑完的内容")
                // "Publish new content" queues message 2 before startTime schedules its first
                // save. The delete is therefore handled before the first message 1, and that save
                // writes nothing until the title or attachments have content.
                customDialog.setNoOnclickListener("发布新内容", object : CustomDialog.onNoOnclickListener {
                    override fun onNoClick() {
                        customDialog.dismiss()
                        handl.sendEmptyMessage(2)
                        startTime()
                    }
                })
                // "Continue editing" copies the draft into the views before autosave starts, so
                // the first save stores the restored content.
                customDialog.setYesOnclickListener("继续编辑", object : CustomDialog.onYesOnclickListener {
                    override fun onYesOnclick() {
                        customDialog.dismiss()
                        updateDraft(dataNoticeBean)
                        startTime()
                    }
                })
                customDialog.show()
            } else {
                getIsShow(0)
                startTime()
            }
            // Overrides the true set for several types above: with orgSearch 0 recommend is always
            // off.
            if (orgSearch == 0) swRecommendNotice.isChecked = false
        } else {
            // Edit mode. The notice's contents are copied into imageTextList so that
            // updateNoticeInfo sends them back unchanged.
            noticeInfoBean = if (info.isNullOrEmpty()) null else Gson().fromJson<NoticeBean>(info, NoticeBean::class.java)
            imageTextList.addAll(noticeInfoBean!!.contents)
            upadteInitView()
            getIsShow(1)
        }
        // In create mode fileList is still empty at this point, because updateDraft runs only
        // after the dialog button is pressed and sets this visibility itself. In edit mode it
        // holds the notice's attachments.
        if (fileList.size > 0) {
            llFileInfo.visibility = View.VISIBLE
        } else {
            llFileInfo.visibility = View.GONE
        }
    }

    /**
     * 修改通知功能初始化数据
     */
    fun upadteInitView() {
        // Same type-to-dictName mapping as getIsShow, which recomputes it anyway when called with
        // 1 right after this method.
        val title: String
        if (type == TYPE_NEWS) {
            title = "修改文章"
            dictName = "21"
            getIsReward()
        } else if (type == TYPE_REQUIRE) {
            title = "修改资源"
            dictName = "22"
        } else if (type == TYPE_PARTY_BUILDING) {
            title = "修改党建"
            dictName = "24"
        } else if (type == TYPE_SH_SERVICE) { // 商会服务
            title = "修改商会服务"
            dictName = "60"
        } else if (type == TYPE_XH_SERVICE) { // 协会服务
            title = "修改协会服务"
            dictName = "70"
        } else if (type == TYPE_XH_lAW) { // 法律标准
            title = "修改法律标准"
            dictName = "80"
        } else {
            title = "修改通知"
            dictName = "23"
        }
        tvTitle.text = title
        // An empty cover URL hides the image. Otherwise the cover is shown and the label changes
        // to "修改".
        headImgUrl = noticeInfoBean!!.imageUrl
        if (StringUtil.isEmpty(headImgUrl)) {
            iv_head_image.visibility = View.GONE
        } else {
            iv_head_image.visibility = View.VISIBLE
            tvFmText.text = "修改"
            showImg(headImgUrl, iv_head_image)
        }
        // The theme selector stays hidden in edit mode, but selectActivityTheme below still sets
        // llSelect from the stored value.
        llSelectTheme.visibility = View.GONE
        orgSearch = noticeInfoBean!!.orgSearch
        // Rebuilds invitees by pairing each id with the name at the same index.
        // jurisdictionNameList must be at least as long as jurisdictionList, or indexing throws.
        for ((i, jurisdiction) in noticeInfoBean!!.jurisdictionList.withIndex()) {
            val selectInviteeBean = SelectInviteeBean()
            selectInviteeBean.id = jurisdiction
            selectInviteeBean.structure = noticeInfoBean!!.jurisdictionNameList[i]
            selectInviteeBeanList.add(selectInviteeBean)
        }
        initInvitee()
        // The title field is filled from newsDigest.
        etTitle.setText(noticeInfoBean!!.newsDigest)
        // Setting the switch fires its listener from setListeners, which restyles it. selectPlay
        // is still called in case the checked state did not change.
        swRewardNotice.isChecked = noticeInfoBean!!.isReward == 1
        selectPlay()
        // The stored HTML becomes strHtml and the editor body.
        strHtml = noticeInfoBean!!.content
        mEditor.setHtml(strHtml)
        // Cleared and refilled in place so that the adapter keeps the same list.
        fileList.clear()
        fileList.addAll(noticeInfoBean!!.fileCollection)
        // Setting swOrgUserLook fires its listener. With addMsg not 1, a checked switch resets
        // isOnlyOrg to 0 and unchecks recommend. updateNoticeInfo later reads the switch, not this
        // field.
        if (noticeInfoBean!!.isOnlyOrg == 1) {
            isOnlyOrg = 1
            swOrgUserLook.isChecked = true
        } else {
            isOnlyOrg = 0
            swOrgUserLook.isChecked = false
        }
        selectOnlyOrg()
        // "1" selects the personal theme. Any other non-empty value selects the organization
        // theme, and a null or empty value leaves llSelect unchanged.
        if (!noticeInfoBean!!.orgMessageType.isNullOrEmpty()) {
            if (noticeInfoBean!!.orgMessageType == "1") {
                selectActivityTheme(1)
            } else {
                selectActivityTheme(2)
            }
        }
        if (orgSearch == 0) swRecommendNotice.isChecked = false
    }

    /**
     * The expression body runs `run` on the Unit returned by setOnClickListener. Inside the block
     * `this` is Unit, so each call names the activity as this@NoticeAddNewActivity.
     */
    private fun setListeners() = tvBack.setOnClickListener(this).run {
        tvFunction.setOnClickListener(this@NoticeAddNewActivity)
        rlUpdateImg.setOnClickListener(this@NoticeAddNewActivity)
        vAppendix.setOnClickListener(this@NoticeAddNewActivity)
        tvYhxy.setOnClickListener(this@NoticeAddNewActivity)
        ivTjdptSing.setOnClickListener(this@NoticeAddNewActivity)
        rl_add_show.setOnClickListener(this@NoticeAddNewActivity)
        editDes.setOnClickListener(this@NoticeAddNewActivity)
        llSelectOrg.setOnClickListener(this@NoticeAddNewActivity)
        llSelectMe.setOnClickListener(this@NoticeAddNewActivity)
        llRewardNotice.setOnClickListener(this@NoticeAddNewActivity)
        swRecommendNotice.setOnCheckedChangeListener(OrgCheckedChangeListener(this@NoticeAddNewActivity))
        // Checking only-organization always clears recommend, so the two are not on together after
        // this listener runs. The invitee row appears only in addMsg 1 mode.
        swOrgUserLook.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    if (addMsg == 1) {//新添加的组织信息
                        rl_add_show.visibility = View.VISIBLE
                        isOnlyOrg = 1
                    } else {
                        rl_add_show.visibility = View.GONE
                        isOnlyOrg = 0
                    }
                    swRecommendNotice.isChecked = false
                    selectOnlyOrg()
                } else {
                    rl_add_show.visibility = View.GONE
                    isOnlyOrg = 0
                    selectOnlyOrg()
                }
            }
        })
        // Only restyles. The reward value itself is read from the switch when the request is
        // built.
        swRewardNotice.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                selectPlay()
            }
        })
    }

    /**
     * 全屏富文本编辑器
     */
    private fun startRichText() {
        // strHtml holds the current body; in edit mode it was seeded from the notice on load.
        val i = Intent(this, NewsRichTextActivity::class.java)
        // The current HTML goes out under "strInfo", and the edited HTML comes back under the same
        // key.
        i.putExtra("strInfo", strHtml)
        startActivityForResult(i, ACTIVITY_RICHTEXT)
    }

    /**
     * 检测内容
     */
    private fun checkContent(): Boolean {
        // Checks run in this order and stop at the first failure: empty title, title shorter than
        // 5 characters, flagged words in the title, empty body, unchecked agreement. For example,
        // the title "  abcd " trims to 4 characters and fails the second check.
        if (etTitle.editableText.toString().trim().isEmpty()) {
            showToast("请输入标题！")
            return false
        }
        if (etTitle.editableText.toString().trim().length < 5) {
            showToast("标题最少5个字！")
            return false
        }

        // When the title check reports a hit, showDirty's dialog is shown and submission stops.
        if (StringUtil.ischeckDirtyData(etTitle)) {
            showDirty()
            return false
        }
        if (StringUtil.isEmpty(mEditor.getHtml())) {
            showToast("请输入内容！")
            return false
        }
        // Refreshes strHtml from the editor. submit and updateNoticeInfo send strHtml without
        // reading the editor again, so they rely on this step.
        strHtml = mEditor.getHtml()

        // The agreement check comes last, so content errors are reported before it.
        if (!checkbox.isChecked) {
            val customDialog = CustomDialog(this)
            customDialog.setMessage("请同意《一起来往服务使用协议》")
            customDialog.setYesOnclickListener("我知道了", object : CustomDialog.onYesOnclickListener {
                override fun onYesOnclick() {
                    customDialog.dismiss()
                }
            })
            customDialog.show()
            return false
        }
        return true
    }

    /**
     * 展示脏检查
     */
    private fun showDirty() {
        // Single-button notice about blocked words in the title. Dismissing it leaves the form as
        // it is.
        val customDialog = CustomDialog(this, false, false)
        customDialog.setMessage("您输入的内容有违禁词，敏感词已被替换成星号,请编辑后重新提交")
        customDialog.setYesOnclickListener("确定", object : CustomDialog.onYesOnclickListener {
            override fun onYesOnclick() {
                customDialog.dismiss()
            }
        })
        customDialog.show()
    }

    /**
     * 提交
     */
    private fun submit() {
        // The switches are the source of truth here. They overwrite isRecommend and isOnlyOrg
        // before the request is built.
        showLoad()
        isRecommend = if (swRecommendNotice.isChecked) 1 else 0
        isOnlyOrg = if (swOrgUserLook.isChecked) 1 else 0
        val param = JSONObject()
        //附件集合
        if (fileList.size > 0) {
            // Each attachment is sent as a two-element array [file name, URL]. The key is left out
            // entirely when there are no attachments.
            val jsonFiles = JSONArray()
            for (i in fileList.indices) {
                val jsonFile = JSONArray()
                jsonFile.put(fileList[i].file)
                jsonFile.put(fileList[i].fileUrl)
                jsonFiles.put(jsonFile)
            }
            param.put("fileCollection", jsonFiles)
        }
        // Each image/text item is sent with content, contentType, contentSize and videoTime.
        val contents = JSONArray()
        for (itemBean in imageTextList) {
            val content = JSONObject()
            content.put("content", itemBean.content)
            content.put("contentType", itemBean.contentType)
            content.put("contentSize", itemBean.contentSize)
            content.put("videoTime", itemBean.videoTime)
            contents.put(content)
        }
        param.put("contents", contents)
        param.put("content", strHtml)
        // orgId is read from the intent again rather than from the field.
        param.put("orgId", intent.getStringExtra("orgId"))
        var str = etTitle.text.toString()
        param.put("newsDigest", str.trim())
        param.put("messageType", type)
        param.put("imageUrl", headImgUrl)
        param.put("isRecommend", isRecommend)
        param.put("isOnlyOrg", isOnlyOrg)
        param.put("isReward", if (swRewardNotice.isChecked) 1 else 0)
        // Types 6, 7 and 8 always send orgMessageType 2. Every other type sends the theme
        // selector's llSelect.
        if (type == 6 || type == 7 || type == 8) {
            param.put("orgMessageType", 2)
        } else param.put("orgMessageType", llSelect)
        param.put("sourceType", 2)
        val jurisdictionList = JSONArray()
        for (selectInviteeBean in selectInviteeBeanList) {
            jurisdictionList.put(selectInviteeBean.id)
        }
        // authList, the selected invitee ids, is sent only for posts limited to the organization.
        if (isOnlyOrg == 1) param.put("authList", jurisdictionList)
        // Autosave stops before the request is sent, so no new draft is written while the post is
        // submitted.
        stopTime()
        http(SaveNoticeRequest(this, param))
    }

    /**
     * 获取打赏开关
     */
    private fun getIsReward() {
        // The request object receives this activity and handles the reward-switch response itself.
        http(NoticeAddRewardRequest(this))
    }

    /**
     * 保存修改信息
     */
    private fun updateNoticeInfo() {
        // Builds the same body as submit, plus the notice's id. It sends no orgMessageType and
        // does not stop the timer, which edit mode never starts.
        showLoad()
        isRecommend = if (swRecommendNotice.isChecked) 1 else 0
        isOnlyOrg = if (swOrgUserLook.isChecked) 1 else 0
        val param = JSONObject()
        //附件集合
        if (fileList.size > 0) {
            val jsonFiles = JSONArray()
            for (i in fileList.indices) {
                val jsonFile = JSONArray()
                jsonFile.put(fileList[i].file)
                jsonFile.put(fileList[i].fileUrl)
                jsonFiles.put(jsonFile)
            }
            param.put("fileCollection", jsonFiles)
        }
        val contents = JSONArray()
        for (itemBean in imageTextList) {
            val content = JSONObject()
            content.put("content", itemBean.content)
            content.put("contentType", itemBean.contentType)
            content.put("contentSize", itemBean.contentSize)
            content.put("videoTime", itemBean.videoTime)
            contents.put(content)
        }
        param.put("contents", contents)
        param.put("content", strHtml)
        // The notice id from the parsed edit JSON identifies which record is updated.
        param.put("id", noticeInfoBean!!.id)
        param.put("orgId", intent.getStringExtra("orgId"))
        var str = etTitle.text.toString()
        param.put("newsDigest", str.trim())
        param.put("messageType", type)
        param.put("imageUrl", headImgUrl)
        param.put("isRecommend", isRecommend)
        param.put("isOnlyOrg", isOnlyOrg)
        param.put("isReward", if (swRewardNotice.isChecked) 1 else 0)
        val jurisdictionList = JSONArray()
        for (selectInviteeBean in selectInviteeBeanList) {
            jurisdictionList.put(selectInviteeBean.id)
        }
        if (isOnlyOrg == 1) param.put("authList", jurisdictionList)
        param.put("sourceType", 2)
        http(UpdateNoticeRequest(this, param))
    }

    /**
     * 图片压缩上传
     */
    private fun uploadHeadImg(filePath: String) {
        // The upload callback gets a success flag and the URL. On success the cover is shown with
        // the "修改" label, and the loading state closes either way.
        showLoad()
        uploadImage(filePath) { task, imgUrl ->
            if (task) {
                headImgUrl = imgUrl
                showImg(headImgUrl, iv_head_image)
                iv_head_image.visibility = View.VISIBLE
                tvFmText.text = "修改"
            }
            closeLoad()
        }
    }

    /**
     * On success the attachment is appended, the section is shown, and the list is refreshed. The
     * view then scrolls to llContent's height so the new item comes into view.
     */
    private fun uploadFile(name: String, filePath: String) {
        showLoad()
        uploadImage(filePath, name) { task, fileURL ->
            if (task) {
                fileList.add(FileBean(name, fileURL))
                //附件
                if (fileList.size > 0) {
                    llFileInfo.visibility = View.VISIBLE
                } else {
                    llFileInfo.visibility = View.GONE
                }
                rv.adapter!!.notifyDataSetChanged()
                var height = llContent!!.height
                scrollView.scrollTo(0, height)
            }
            closeLoad()
        }
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRv() {
        // The null check keeps repeat calls from replacing the adapter that shares fileList.
        if (rv.adapter == null) {
            rv.layoutManager = LinearLayoutManager(this)
            rv.adapter = NoticeFileAdapter(this, fileList, R.layout.item_notice_file_new, 0)
            (rv.adapter!! as BaseRecyclerViewAdapter<FileBean>).setOnItemClickListner { view, position ->
                //下载
                val fileBean = fileList[position]
                // Tapping an attachment with a non-empty URL opens it in a browser.
                if (fileBean.fileUrl.isNotEmpty()) {
                    ZhaoDataUtils.openBrowser(this@NoticeAddNewActivity, fileBean.fileUrl)
                }
            }
        }
    }

    /**
     * 初始化可见人员
     */
    fun initInvitee() {
        // Redraws all invitee chips. An empty list shows a single "全员可见" chip.
        tl_content.removeAllViews()
        if (selectInviteeBeanList.isEmpty()) addTextView("全员可见") else for (selectInviteeBean in selectInviteeBeanList) {
            val structure = selectInviteeBean.structure
            addTextView(structure)
        }
    }

    private fun addTextView(content: String) {
        val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val itemTv = LayoutInflater.from(this).inflate(R.layout.layout_select_invitee_textview, null, false) as TextView
        // The "可见人员" label is drawn as plain grey text with no padding. Every other value gets the
        // chip background.
        if (StringUtil.equals(content, "可见人员")) {
            itemTv.setTextColor(resources.getColor(R.color.black_999))
            itemTv.setPadding(0, 0, 0, 0)
        } else itemTv.setBackgroundResource(R.drawable.bg_select_invitee)
        itemTv.text = content
        tl_content.addView(itemTv, layoutParams)
    }

    /**
     * The first chain is exclusive. The image, GIF and video checks below run separately and
     * return early for the first two.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The invitee result is accepted whenever data is present, whatever the resultCode. The
        // list field is replaced by the returned list, not refilled.
        if (110 == requestCode && data != null) {
            selectInviteeBeanList = data.getSerializableExtra("invitee") as ArrayList<SelectInviteeBean>
            initInvitee()
        } else if (requestCode == requestHead && resultCode == Activity.RESULT_OK) {
            // Each selected item's cropped path is uploaded as the cover. When several are
            // returned, the last upload to finish sets headImgUrl.
            val selectList = PictureSelector.obtainMultipleResult(data)
            for (media in selectList) {
                val path = media.cutPath
                uploadHeadImg(path)
            }
        } else if (requestCode == requestFile && resultCode == Activity.RESULT_OK) {
            //判断那种类型返回
            var path = FilePathNewUtil.getRealFilePath(this, data!!.data)
            if (path == null) path = FilePathNewUtil.getFileAbsolutePath(this, data.data)
            if (path != null) {
                val file = File(path)
                // The limit is 100 × 1024 × 1024 = 104,857,600 bytes, with a strict less-than
                // check. A file of exactly that size is rejected.
                if (file.length() < 1024 * 1024 * 100) {
                    val name = file.name
                    uploadFile(name, path)
                } else showToast("附件大小不可超过100M")
            } else showToast("文件获取失败")
        } else if (resultCode == ACTIVITY_RICHTEXT && data != null) {
            // A missing "strInfo" extra becomes an empty body.
            strHtml = data.getStringExtra("strInfo") ?: ""
            mEditor.setHtml(strHtml)
        } else if (requestCode == 119 && data != null) {
            // Result for request code 119: a non-empty "top_url" becomes the cover image.
            val url = data.getStringExtra("top_url")
            if (url.isNotEmpty()) {
                headImgUrl = url
                showImg(headImgUrl, iv_head_image)
                iv_head_image.visibility = View.VISIBLE
                tvFmText.text = "修改"
            }
        }

        // Each selected image is uploaded separately. GIFs are inserted with their plain URL, and
        // other images get a processing query appended. The first callback closes the loading
        // state while other uploads may still be running.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            showLoad()
            for (media in selectList) {
                val path = media.path
                uploadImage(path) { step, url ->
                    closeLoad()
                    // This local `type` is the file suffix and shadows the activity's type field
                    // inside the lambda. Only "gif" and "GIF" skip the query suffix.
                    val type = FileUtils.getFileSuffix(media.path)
                    if (step) {
                        if (type == "gif" || type == "GIF") {
                            mEditor.insertImage(url, "图片")
                        } else {
                            mEditor.insertImage("$url?imageView2/1/format/jpg/q/80/ignore-error/1", "图片")
                        }
                    }
                }
            }
            // These run right after the uploads start, not after they finish.
            mEditor.onResume()
            scrollYPic()
            return
        }

        if (requestCode == REQUEST_GIF && resultCode == Activity.RESULT_OK) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            showLoad()
            for (media in selectList) {
                val path = media.path
                uploadImage(path) { step, url ->
                    closeLoad()
                    // A successful GIF upload is inserted with the alt text "动图".
                    if (step) mEditor.insertImage(url, "动图")
                }
            }
            return
        }

        if (requestCode == requestConMyVideo && resultCode == Activity.RESULT_OK && data != null) { //视频返回
            // A recorded video comes back as a path in the "path" extra.
            val path = data.getStringExtra("path")
            uploadVideo(path)
        } else if (requestCode == requestConVideo && resultCode == Activity.RESULT_OK && data != null) {
            // Only the first selected video is used. A null path after both resolvers is reported
            // by uploadVideo.
            val selectList = PictureSelector.obtainMultipleResult(data)
            val mVideoUri = Uri.parse(selectList[0].path)
            val path = FilePathNewUtil.getRealFilePath(this, mVideoUri) ?: FilePathNewUtil.getFileAbsolutePath(this, mVideoUri)
            uploadVideo(path)
        }
    }

    /**
     * 获取是否展示
     */
    private fun getIsShow(isCreate: Int) {
        // Maps the type to its dictionary code. isCreate (0 when creating, 1 when editing) is
        // passed to the request object that handles the response.
        if (type == TYPE_NEWS) dictName = "21"
        else if (type == TYPE_REQUIRE) dictName = "22"
        else if (type == TYPE_PARTY_BUILDING) dictName = "24"
        else if (type == TYPE_SH_SERVICE) dictName = "60"
        else if (type == TYPE_XH_SERVICE) dictName = "70"
        else if (type == TYPE_XH_lAW) dictName = "80"
        else dictName = "23"
        val param = JSONObject()
        try {
            param.put("dictType", "IS_OPEN_STATE")
            param.put("dictName", dictName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        http(NoticeAddShowRequest(this, param, isCreate))
    }

    /**
     * 更新填充草稿
     */
    fun updateDraft(dataNoticeBean: DataNoticeBean) {
        // Restores only the fields that are non-empty in the draft, so blank draft fields leave
        // the current view values in place.
        if (!StringUtil.isEmpty(dataNoticeBean.imageUrl)) {
            headImgUrl = dataNoticeBean.imageUrl
            showImg(headImgUrl, iv_head_image)
            iv_head_image.visibility = View.VISIBLE
        } else {
            iv_head_image.visibility = View.GONE
        }
        if (!StringUtil.isEmpty(dataNoticeBean.newsDigest)) etTitle.setText(dataNoticeBean.newsDigest)
        if (!StringUtil.isEmpty(dataNoticeBean.content)) {
            strHtml = dataNoticeBean.content
            mEditor.setHtml(strHtml)
        }
        if (!StringUtil.isEmpty(dataNoticeBean.fileCollection)) {
            fileList.clear()
            // Reads the attachment list back from the JSON array of objects that getDataNoticeBean
            // writes. This needs the adapter that initRv created.
            fileList.addAll(Gson().fromJson(dataNoticeBean.fileCollection, object : TypeToken<MutableList<FileBean?>?>() {}.type))
            rv.adapter!!.notifyDataSetChanged()
        }
        if (fileList.size > 0) {
            llFileInfo.visibility = View.VISIBLE
        } else {
            llFileInfo.visibility = View.GONE
        }
    }

    /**
     * 自动保存功能开启
     */
    fun startTime() {
        // The first save runs immediately and then every 10,000 ms. The task runs on the Timer's
        // thread and only posts message 1, so insertDraftBean reads views and the database on the
        // main thread.
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                val message = Message()
                message.what = 1
                handl.sendMessage(message)
            }
        }
        timer!!.schedule(timerTask, 0, 10000)
    }

    /**
     * 停止定时器
     */
    fun stopTime() {
        // The null checks let this run even when startTime was never called, as in edit mode, and
        // onDestroy always calls it.
        if (timerTask != null) {
            timerTask!!.cancel()
        }
        if (timer != null) {
            timer!!.cancel()
        }
    }

    /**
     * 检测草稿
     */
    fun checkDraftBean(): DataNoticeBean? {
        // Draft key: the current organization, the global userId and the message type. Only the
        // first matching row is returned.
        val optionList = ArrayList<WhereCondition>()
        optionList.add(DataNoticeBeanDao.Properties.OrgId.eq(orgId))
        optionList.add(DataNoticeBeanDao.Properties.UserId.eq(com.britetia.global.userId))
        optionList.add(DataNoticeBeanDao.Properties.Type.eq(type))
        val dataNoticeBeans = commonDaoUtils.queryByQueryBuilder(optionList)
        if (dataNoticeBeans.size > 0) return dataNoticeBeans[0]
        return null
    }

    /**
     * 存草稿
     */
    fun insertDraftBean() {
        // Updates the existing draft or inserts a new one. When getDataNoticeBean returns null,
        // nothing is written, so an existing draft stays as it was.
        var dataNoticeBean = checkDraftBean()
        if (dataNoticeBean != null) {
            dataNoticeBean = getDataNoticeBean(dataNoticeBean)
            if (dataNoticeBean != null) commonDaoUtils.update(dataNoticeBean)
        } else {
            dataNoticeBean = getDataNoticeBean(DataNoticeBean())
            if (dataNoticeBean != null) commonDaoUtils.insert(dataNoticeBean)
        }
    }

    /**
     * 填充草稿类
     */
    fun getDataNoticeBean(dataNoticeBean: DataNoticeBean): DataNoticeBean? {
        // Always sets the key fields and the cover URL. Content is written only when the editor is
        // non-empty, so an earlier draft body survives an emptied editor.
        dataNoticeBean.orgId = orgId
        dataNoticeBean.userId = com.britetia.global.userId
        dataNoticeBean.type = type
        dataNoticeBean.imageUrl = headImgUrl
        if (!StringUtil.isEmpty(mEditor.getHtml())) {
            strHtml = mEditor.getHtml()
            dataNoticeBean.content = strHtml
        }
        dataNoticeBean.newsDigest = etTitle.text.toString().trim()
        // Counts the title, imageTextList items and attachments, but not the HTML body. For
        // example, a body with no title and no files gives num 0, and nothing is saved.
        var num = 0
        if (!StringUtil.isEmpty(etTitle.text.toString().trim())) num++
        if (imageTextList.size > 0) num++
        if (fileList.size > 0) num++
        if (num == 0) return null
        val array = JSONArray()
        for (data in imageTextList) {
            val itemData = JSONObject()
            itemData.put("content", data.content)
            itemData.put("contentType", data.contentType)
            array.put(itemData)
        }
        // Attachments are stored as objects with "file" and "fileUrl", unlike the arrays that
        // submit sends.
        val fileArray = JSONArray()
        for (file in fileList) {
            val itemFile = JSONObject()
            itemFile.put("file", file.file)
            itemFile.put("fileUrl", file.fileUrl)
            fileArray.put(itemFile)
        }
        dataNoticeBean.fileCollection = fileArray.toString()
        return dataNoticeBean
    }

    /**
     * 删除草稿
     */
    fun deleteDraftBean() {
        // Removes the first draft that matches the current key, if there is one.
        val dataNoticeBean = checkDraftBean()
        if (dataNoticeBean != null) {
            commonDaoUtils.delete(dataNoticeBean)
        }
    }

    /**
     * The parameter `type` shadows the message-type field. A value of 1 highlights the personal
     * option, any other value highlights the organization option, and llSelect is set to match.
     */
    private fun selectActivityTheme(type: Int) {
        if (type == 1) {
            tvSelectMe.setTextColor(getColor(R.color.notice_text_blue))
            tvSelectOrg.setTextColor(getColor(R.color.black_111))
            llSelectOrg.background = resources.getDrawable(R.drawable.bg_btn_select_notice_zt_grey)
            llSelectMe.background = resources.getDrawable(R.drawable.bg_btn_select_notice_zt_blue)
            llSelect = 1
        } else {
            tvSelectOrg.setTextColor(getColor(R.color.notice_text_blue))
            tvSelectMe.setTextColor(getColor(R.color.black_111))
            llSelectMe.background = resources.getDrawable(R.drawable.bg_btn_select_notice_zt_grey)
            llSelectOrg.background = resources.getDrawable(R.drawable.bg_btn_select_notice_zt_blue)
            llSelect = 2
        }
    }

    /**
     * Styles the reward switch blue when it is checked and grey when it is not, without changing
     * its state.
     */
    private fun selectPlay() {
        if (swRewardNotice.isChecked) {
            swRewardNotice.setTextColor(getColor(R.color.notice_text_blue))
            swRewardNotice.background = resources.getDrawable(R.drawable.bg_btn_select_notice_zt_blue)
        } else {
            swRewardNotice.setTextColor(getColor(R.color.black_111))
            swRewardNotice.background = resources.getDrawable(R.drawable.bg_btn_select_notice_zt_grey)
        }
    }

    /**
     * Same styling rule for the only-organization switch.
     */
    private fun selectOnlyOrg() {
        if (swOrgUserLook.isChecked) {
            swOrgUserLook.setTextColor(getColor(R.color.notice_text_blue))
            swOrgUserLook.background = resources.getDrawable(R.drawable.bg_btn_select_notice_zt_blue)
        } else {
            swOrgUserLook.setTextColor(getColor(R.color.black_111))
            swOrgUserLook.background = resources.getDrawable(R.drawable.bg_btn_select_notice_zt_grey)
        }
    }

    /**
     * Sets up the editor: 17 as font size, padding, centered alignment, and a placeholder when
     * strHtml is empty.
     */
    private fun initRichViews() {
        TextViewUtil.fontStyles(this, etTitle, TextViewUtil.SYST_BOLD)
        mEditor.setEditorFontSize(17)
        mEditor.setPadding(18, 10, 18, 20)
        mEditor.setAlignCenter()
        if (StringUtil.isEmpty(strHtml)) {
            mEditor.setPlaceholder("请输入内容")
        } else {
            mEditor.focusEditor()
            mEditor.setHtml(strHtml)
        }
        mEditor.setOnScrollChangedCallback(NoticeAddNewActivityEditorScrollCallback(this))
        mEditor.setOnTextChangeListener(NoticeAddNewActivityEditorTextChangeListener(this))
        // Touching the title hides the toolbar and the font panel. Returning false lets the
        // EditText still handle the touch.
        etTitle.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                mIsShowKey = false
                ll_tools.visibility = View.GONE
                llFontStyle.visibility = View.GONE
                ibFont.setImageResource(R.drawable.ic_rich_new_more)
                return false
            }
        })
        // Touching the editor marks it as the keyboard's target and shows the toolbar.
        mEditor.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                mIsShowKey = true
                ll_tools.visibility = View.VISIBLE
                return false
            }
        })
        // Treats the keyboard as open when the hidden part of the window is more than a third of
        // the root height. With a 2000 px root and a visible bottom of 1200, diff is 800, which is
        // more than 666, so the toolbar shows only if mIsShowKey is true.
        mEditor.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val r = Rect()
                window.decorView.getWindowVisibleDisplayFrame(r)
                val height: Int = window.decorView.rootView.height
                val diff = height - r.bottom
                if (diff > height / 3) {
                    if (mIsShowKey) {
                        ll_tools.visibility = View.VISIBLE
                    } else {
                        ll_tools.visibility = View.GONE
                        llFontStyle.visibility = View.GONE
                        ibFont.setImageResource(R.drawable.ic_rich_new_more)
                    }
                } else {
                    ll_tools.visibility = View.GONE
                    llFontStyle.visibility = View.GONE
                    ibFont.setImageResource(R.drawable.ic_rich_new_more)
                }
            }
        })
        // Matches the editor's reported state text against the style type names. A style that is
        // active shows the "ed" icon and sets its flag to false, so the next click removes it.
        mEditor.setOnDecorationChangeListener(object : RichEditor.OnDecorationStateListener {
            override fun onStateChangeListener(text: String, types: MutableList<RichEditor.Type>) {
                if (text.contains(RichEditor.Type.BOLD.toString())) {
                    ibBold.setImageResource(R.drawable.ic_rich_new_bolded)
                    isBold = false
                } else {
                    ibBold.setImageResource(R.drawable.ic_rich_new_bold)
                    isBold = true
                }
                if (text.contains(RichEditor.Type.UNDERLINE.toString())) {
                    ibULine.setImageResource(R.drawable.ic_rich_new_ulineed)
                    isUline = false
                } else {
                    ibULine.setImageResource(R.drawable.ic_rich_new_uline)
                    isUline = true
                }
                if (text.contains(RichEditor.Type.UNORDEREDLIST.toString())) {
                    ibListUL.setImageResource(R.drawable.ic_rich_new_nosxed)
                    isListUL = false
                } else {
                    ibListUL.setImageResource(R.drawable.ic_rich_new_nosx)
                    isListUL = true
                }
                if (text.contains(RichEditor.Type.BLOCKQUOTE.toString())) {
                    ibYy.setImageResource(R.drawable.ic_rich_new_yyed)
                    isBlockquote = false
                } else {
                    ibYy.setImageResource(R.drawable.ic_rich_new_yy)
                    isBlockquote = true
                }
                if (text.contains(RichEditor.Type.H3.toString())) {
                    ibH1.setImageResource(R.drawable.ic_rich_new_h1ed)
                    isH1 = false
                } else {
                    ibH1.setImageResource(R.drawable.ic_rich_new_h1)
                    isH1 = true
                }
                // When the cursor is in a blockquote and ENTER is reported, the editor outdents,
                // so pressing Enter inside a quote leaves it.
                if (text.contains(RichEditor.Type.BLOCKQUOTE.toString()) && text.contains(RichEditor.Type.ENTER.toString())) {
                    mEditor.prepareInsert()
                    mEditor.setOutdent()
                }
            }
        })
    }


    /**
     * 富文本点击事件处理
     */
    private fun initRichToolsEvents() {
        // Several buttons share listener classes, and the same class is created again for each
        // button that uses it.
        ibUndo.setOnClickListener(NoticeAddNewActivitySharedToolClickListener(this))
        ibRedo.setOnClickListener(RedoToolsClickListener(this))
        ibAction.setOnClickListener(LinkToolsClickListener(this))
        ibFont.setOnClickListener(FontToolsClickListener(this))
        ibGif.setOnClickListener(GifToolsClickListener(this))
        ibImage.setOnClickListener(NoticeAddNewActivitySharedToolClickListener(this))
        ibVideo.setOnClickListener(NoticeAddNewActivityVideoToolClickListener(this))
        btPre.setOnClickListener(NoticeAddNewActivityPreviewClickListener(this))
        ibFile.setOnClickListener(NoticeAddNewActivityFileToolClickListener(this))
        ibH1.setOnClickListener(NoticeAddNewActivitySharedToolClickListener(this))
        ibH2.setOnClickListener(NoticeAddNewActivitySharedToolClickListener(this))
        ibYy.setOnClickListener(QuoteRichToolsClickListener(this))
        ibBold.setOnClickListener(BoldRichToolsClickListener(this))
        ibListUL.setOnClickListener(BulletListRichToolsClickListener(this))
        ibLink.setOnClickListener(PlaceholderRichToolsClickListener(this))
        ibLine.setOnClickListener(HorizontalLineRichToolsClickListener(this))
        ibULine.setOnClickListener(UnderlineToolsClickListener(this))
    }

    /**
     * Any tool except font and link collapses the font-style panel first.
     */
    internal fun toolsClickListener(v: View) {
        if (v.id != R.id.ibFont && v.id != R.id.ibAction) {
            llFontStyle.visibility = View.GONE
            animateClose(llFontStyle)
            ibFont.setImageResource(R.drawable.ic_rich_new_more)
        }
        if (v == ibImage) {
            KeyUtils.closeKeybord(mEditor, this)
            // The camera and album choices both end in the REQUEST_IMAGE branch of
            // onActivityResult.
            SelectTypeDialog(this).show(object : SelectTypeDialog.OnDialogClickListener {
                override fun onBtnCameraClick() {
                    cameraAlbum(REQUEST_IMAGE)
                }

                override fun onBtnPhotoClick() {
                    albumGif(REQUEST_IMAGE)
                }
            })
        } else if (v == ibGif) {
            KeyUtils.closeKeybord(mEditor, this)
            albumGif(REQUEST_GIF)
        } else if (v == ibVideo) {
            // Recording returns to requestConMyVideo, and picking from the gallery returns to
            // requestConVideo.
            SelectVideoDialog(this).show(object : SelectVideoDialog.OnDialogClickListener {
                override fun onBtnCameraClick() {
                    startActivityForResult(Intent(this@NoticeAddNewActivity, RecordVideoActivity::class.java), requestConMyVideo)
                }

                override fun onBtnPhotoClick() {
                    albumVideo(requestConVideo)
                }
            })
        } else if (v == ibFile) {
            //判断有多少文件如果是六个就不能再选了
            if (fileList.size == 6) {
                showToast("最多可上传6个附件")
                return
            }
            openAble(requestFile)
        } else if (v == ibFont) {
            llAction.visibility = View.GONE
            // Clicks that arrive while the panel is animating are ignored. The animator's end
            // listener clears the flag.
            if (isAnimating) {
                return
            }
            isAnimating = true
            // The panel's visibility decides whether this click opens or closes it, and the icon
            // changes to match.
            if (llFontStyle.visibility == View.GONE) {
                ibFont.setImageResource(R.drawable.ic_rich_new_moreed)
                animateOpen(llFontStyle)
            } else {
                ibFont.setImageResource(R.drawable.ic_rich_new_more)
                animateClose(llFontStyle)
            }
        } else if (v == ibAction) {
            showLinkDialog()
        } else if (v == ibUndo) {
            mEditor.undo()
        } else if (v == ibRedo) {
            mEditor.redo()
        } else if (v == btPre) {
            // An empty editor shows "暂无内容" instead of opening the preview.
            if (StringUtil.isEmpty(mEditor.getHtml())) {
                showToast("暂无内容")
                return
            }
            ActivityUtil.toWebActivity(this, "预览", mEditor.getHtml())
        } else if (v == ibH2) {
            // This button always applies heading level 4 and has no toggle state.
            mEditor.setHeading(4)
        } else if (v == ibH1) {
            // The first click applies the editor's H3 style. The next click inserts a line break
            // instead of removing the style. The flag flips after each click.
            if (isH1) {
                ibH1.setImageResource(R.drawable.ic_rich_new_h1ed)
                mEditor.setMyH3()
            } else {
                ibH1.setImageResource(R.drawable.ic_rich_new_h1)
                mEditor.insertBr()
            }
            isH1 = !isH1
        } else if (v == ibYy) {
            // Alternates between applying a blockquote and outdenting, with the icon and flag
            // flipped together.
            if (isBlockquote) {
                ibYy.setImageResource(R.drawable.ic_rich_new_yyed)
                mEditor.setMyBlockquote()
            } else {
                ibYy.setImageResource(R.drawable.ic_rich_new_yy)
                mEditor.setOutdent()
            }
            isBlockquote = !isBlockquote
        } else if (v == ibListUL) {
            // Both branches call setBullets, which switches the list on or off in the editor. Only
            // the icon differs. Bold and underline below follow the same pattern.
            if (isListUL) {
                ibListUL.setImageResource(R.drawable.ic_rich_new_nosxed)
                mEditor.setBullets()
            } else {
                ibListUL.setImageResource(R.drawable.ic_rich_new_nosx)
                mEditor.setBullets()
            }
            isListUL = !isListUL
        } else if (v == ibBold) {
            if (isBold) {
                ibBold.setImageResource(R.drawable.ic_rich_new_bolded)
                mEditor.setBold()
            } else {
                ibBold.setImageResource(R.drawable.ic_rich_new_bold)
                mEditor.setBold()
            }
            isBold = !isBold
        } else if (v == ibULine) {
            if (isUline) {
                ibULine.setImageResource(R.drawable.ic_rich_new_ulineed)
                mEditor.setUnderline()
            } else {
                ibULine.setImageResource(R.drawable.ic_rich_new_uline)
                mEditor.setUnderline()
            }
            isUline = !isUline
        } else if (v == ibLine) {
            // Inserts a horizontal-rule element at the cursor.
            mEditor.insertHrDiv()
        }
    }

    /**
     * Posts the scroll 800 ms later through a new Handler on the calling thread, rather than
     * scrolling immediately.
     */
    private fun scrollYPic() { //延时定位
        val handler = Handler()
        handler.postDelayed({ scrollView.scrollTo(0, mPicScrollY) }, 800)
    }

    /**
     * A null path shows "文件获取失败". Files of 104,857,600 bytes or more are refused. A successful
     * upload inserts the video and restores the picture scroll position.
     */
    private fun uploadVideo(filePath: String?) {
        if (filePath != null) {
            val file = File(filePath)
            if (file.length() < 1024 * 1024 * 100) {
                showLoad()
                val name = file.name
                uploadImage(filePath, name) { task, fileURL ->
                    closeLoad()
                    if (task) {
                        mEditor.insertVideo(fileURL)
                        scrollYPic()
                    }
                }
            } else showToast("视频大小不可超过100M")
        } else showToast("文件获取失败")
    }

    /**
     * The dialog can only be closed with its buttons. An empty URL inserts nothing.
     */
    private fun showLinkDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        val view = layoutInflater.inflate(R.layout.dialog_link, null, false)
        val editText = view.findViewById<EditText>(R.id.edit)
        val nameText = view.findViewById<EditText>(R.id.name)
        builder.setView(view)
        builder.setTitle("添加链接")
        editText.addTextChangedListener(LinkTextWatcher(editText))
        builder.setPositiveButton("确定", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                // The URL is trimmed of leading and trailing characters up to space, and inner
                // spaces are removed. For example, " exa mple " becomes "example".
                val url = editText.text.toString().trim { it <= ' ' }.replace(" ", "")
                val name = nameText.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(url)) {
                    return
                }
                mEditor.insertLink(url, name)
                dialog.dismiss()
            }
        })
        builder.setNegativeButton("取消", LinkDialogDismissListener)
        builder.create().show()
    }

    /**
     * The panel is made visible before its height animates from 0 to 60 dp in pixels.
     */
    private fun animateOpen(view: LinearLayout) {
        view.visibility = View.VISIBLE
        val animator = createDropAnimator(view, 0, ScreenUtils.dip2px(this, 60f))
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                isAnimating = false
            }
        })
        animator.start()
    }

    private fun animateClose(view: LinearLayout) {
        // Animates from the panel's last laid-out height down to 0, then hides it and clears
        // isAnimating.
        val origHeight = view.height
        val animator = createDropAnimator(view, origHeight, 0)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.visibility = View.GONE
                isAnimating = false
            }
        })
        animator.start()
    }

    /**
     * Produces integer values from start to end, and DropUpdateListener receives each update for
     * the given view.
     */
    private fun createDropAnimator(view: View, start: Int, end: Int): ValueAnimator {
        val animator = ValueAnimator.ofInt(start, end)
        animator.addUpdateListener(DropUpdateListener(view))
        return animator
    }

    /**
     * 保存草稿并关闭页面
     */
    fun closeRemindDialog() {
        // The save is queued, not called inline, so it runs when the main thread handles message
        // 1, after finish() has been requested. No draft is saved when editing an existing notice.
        if (intent.getStringExtra("edit").isNullOrEmpty()) handl.sendEmptyMessage(1)
        // finish() is requested right after the draft message is queued.
        finish()
    }

    override fun onDestroy() {
        // Cancels the timer first so its thread stops posting save messages for this activity.
        stopTime()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is routed through the same save-and-close path as the header back button, and the
        // key event is not passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeRemindDialog()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

}
