/*
 * Lets a user create or edit an organisation post of the kind given by the type extra, and sends
 * it to the server as a JSON body. onCreate reads the intent extras. Without an edit extra it
 * offers to resume a greenDAO draft and starts a repeating timer task. With an edit extra it fills
 * the form from a serialized NoticeBean instead. Cover, attachments and the rich-text body come
 * back through onActivityResult into headImgUrl, fileList and strHtml, which checkContent
 * validates and submit or updateNoticeInfo serialise. Leaving the screen posts message 1 to handl
 * so the draft is written, and message 2 deletes it.
 */
package com.britetia.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.PictureSelector
import com.britetia.R
import com.britetia.activity.RichText.NewsRichTextActivity
import com.britetia.adapter.BaseRecyclerViewAdapter
import com.britetia.adapter.NoticeFileAdapter
import com.britetia.bean.ImageTextBean
import com.britetia.bean.NoticeBean
import com.britetia.bean.SelectInviteeBean
import com.britetia.entity.DataNoticeBean
import com.britetia.global.*
import com.britetia.greendao.DataNoticeBeanDao
import com.britetia.http.*
import com.britetia.utils.ActivityUtil
import com.britetia.utils.FilePathNewUtil
import com.britetia.utils.HtmlFormat
import com.britetia.utils.StringUtil
import com.britetia.utils.greendaoUtils.CommonDaoUtils
import com.britetia.utils.greendaoUtils.DaoUtilsStore
import com.britetia.utils.immersestatusbar.StatusBarUtil
import com.britetia.utils.widgets.CustomDialog
import com.britetia.utils.widgets.SelectPicDialog

import java.io.File
import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_notice_add.*
import org.greenrobot.greendao.query.WhereCondition
import org.json.JSONArray
import org.json.JSONObject

/**
 * The helper objects built with this (requests, dialog and check listeners, timer task) receive
 * the activity as its NoticeAddScreen.
 */
@SuppressLint("NewApi")
class NoticeAddActivity : BaseActivity(), View.OnClickListener, NoticeAddScreen {
    override val tag: String = NoticeAddActivity::class.java.simpleName
    /**
     * Request code for cover-image picks; this class only reads it in onActivityResult, together
     * with RESULT_OK.
     */
    val requestHead = 107
    /**
     * Request code for the attachment picker that openAble opens from the append button.
     */
    private val requestFile = 109
    /**
     * Uploaded cover URL; an empty value means no cover, which checkContent rejects.
     */
    override var headImgUrl = ""
    var orgId = ""
    var type = TYPE_NOTICE
    /**
     * Chosen visible members; the result of request 110 replaces the whole list, and their ids are
     * sent as authList when isOnlyOrg is 1.
     */
    var selectInviteeBeanList = ArrayList<SelectInviteeBean>()
    /**
     * Image-text blocks; filled only from an edited notice's contents and echoed back in the
     * request bodies and the draft.
     */
    private var imageTextList = ArrayList<ImageTextBean>()
    /**
     * Uploaded attachments shown by rv; changed in place and capped at 6 by the append button.
     */
    var fileList = mutableListOf<FileBean>()
    /**
     * 0/1 flag; submit and updateNoticeInfo recompute it from its switch just before sending.
     */
    var isRecommend = 0
    private var isOnlyOrg = 0
    var noticeInfoBean: NoticeBean? = null
    var dictName = ""
    private val commonDaoUtils: CommonDaoUtils<DataNoticeBean> = DaoUtilsStore.getInstance().dataNoticeBeanDaoUtils
    var timerTask: TimerTask? = null
    var timer: Timer? = null
    /**
     * addMsg 1 shows the theme selector and lets the org-only switch reveal the member picker row.
     */
    var addMsg = 0
    /**
     * When 0, the recommend switch is forced off after the form is set up.
     */
    var orgSearch = 0
    /**
     * Holds 1 or 2 and is sent as orgMessageType; selectActivityTheme sets it.
     */
    private var llSelect = 2//活动主题
    /**
     * Current rich-text HTML body; checkContent requires it to be non-blank.
     */
    private var strHtml = ""
    /**
     * Handler bound to the looper of the thread that creates it, the main thread; what 1 writes
     * the draft and what 2 deletes it, so the database work runs after the current UI callback
     * returns.
     */
    internal var handl: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    insertDraftBean()
                }
                2 -> {
                    deleteDraftBean()
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v) {
            ivBack -> closeRemindDialog() //返回
            editDes -> startRichText() //编辑内容
            rl_add_show -> {//可见人员
                ActivityUtil.toSelectInviteeActivity(this, 110, orgId, selectInviteeBeanList, "可见人员")
            }
            llUpdateImg -> { //图片选择
                SelectPicDialog(this)
                        .show(NoticeAddPicDialogListener(this@NoticeAddActivity))
            }
            tvYhxy -> { //用户协议
                ActivityUtil.toWebViewActivity(this, "一起来往服务使用协议", Url.serviceagree)
            }
            tvFunction -> { //提交
                if (checkContent()) {
                    // A non-empty edit extra means the screen was opened on an existing notice, so
                    // the update request with its id is sent instead of a new post.
                    if (!intent.getStringExtra("edit").isNullOrEmpty()) {
                        updateNoticeInfo()
                    } else {
                        submit()
                    }
                }
            }
            vAppendix -> {//添加附件
                // Past six attachments the button only shows a toast; fileList grows only when an
                // upload succeeds.
                if (fileList.size == 6) {
                    showToast("最多可上传6个附件")
                    return
                }
                openAble(requestFile)
            }
            ivTjdptSing -> { //推荐到平台点击叹号
                val dialog = CustomDialog(this)
                dialog.setTitle("在发现页展示")
                dialog.setMessage("在发现页展示：经平台审核后，平台上所有用户都可以在首页的发现页中查看、评论您所发布的内容")
                dialog.setYesOnclickListener("确定") { dialog.dismiss() }
                dialog.show()
            }
            llSelectOrg -> {//机构
                selectActivityTheme(2)
            }
            llSelectMe -> {//自己
                selectActivityTheme(1)
            }

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notice_add)
        StatusBarUtil.setRootViewFitsSystemWindows(this, true)
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }
        // orgId comes from the intent here, but the request bodies read the extra again instead of
        // this field.
        type = intent.getIntExtra("type", TYPE_NOTICE)
        orgId = intent.getStringExtra("orgId")
        addMsg = intent.getIntExtra("addMsg", 0)
        orgSearch = intent.getIntExtra("orgSearch", 0)
        val edit = intent.getStringExtra("edit")
        tvFunction.visibility = View.VISIBLE
        tvFunction.text = "发布"
        tvFunction.setTextColor(resources.getColor(R.color.text_homne_blue))
        // addMsg decides whether the theme selector is shown and its default: 2 with the selector,
        // 1 without.
        if (addMsg == 1) {
            llSelectTheme.visibility = View.VISIBLE
            llSelect = 2
        } else {
            llSelect = 1
            llSelectTheme.visibility = View.GONE
        }
        // Run before the branch so the tag row and the attachment list exist before a draft or an
        // edited notice fills them.
        initInvitee()
        initRv()
        // Create mode: the title and the recommend default follow the type; only the fallback
        // notice type turns on the org-only switch.
        if (edit.isNullOrEmpty()) { //新建
            val title = when (type) {
                TYPE_REQUIRE -> {
                    swRecommendNotice.isChecked = true
                    "发资源"
                }
                TYPE_NEWS -> {
                    getIsReward()
                    swRecommendNotice.isChecked = true
                    "发文章"
                }
                TYPE_PARTY_BUILDING -> {
                    swRecommendNotice.isChecked = true
                    "发党建"
                }
                TYPE_SH_SERVICE -> {
                    swRecommendNotice.isChecked = true
                    llSelectTheme.visibility = View.GONE
                    "发商会服务"
                }
                TYPE_XH_SERVICE -> {
                    swRecommendNotice.isChecked = true
                    llSelectTheme.visibility = View.GONE
                    "发协会服务"
                }
                TYPE_XH_lAW -> {
                    swRecommendNotice.isChecked = true
                    llSelectTheme.visibility = View.GONE
                    "发法律标准"
                }
                else -> {
                    swOrgUserLook.isChecked = true
                    swRecommendNotice.isChecked = false
                    "发通知"
                }
            }
            tvTitle.text = title
            // Drafts are keyed by orgId, user and type, so each kind of post keeps its own draft.
            val bean = checkDraftBean()
            if (bean != null) { //草稿箱
                getIsShow(0)
                // Both choices start the autosave timer; "发布新内容" first queues deletion of the
                // stored draft on handl, while "继续编辑" copies the draft into the form.
                val dialog = CustomDialog(this,false,false)
                dialog.setMessage("您上次有未编辑完的内容")
                dialog.setNoOnclickListener("发布新内容") {
                    dialog.dismiss()
                    handl.sendEmptyMessage(2) //删除草稿箱内容
                    startTime()
                }
                dialog.setYesOnclickListener("继续编辑") {
                    dialog.dismiss()
                    updateDraft(bean)
                    startTime()
                }
                dialog.show()
            } else {
                getIsShow(0) //发布
                startTime()
            }
            // Applied after the type defaults, so orgSearch 0 overrides any recommend default set
            // above.
            if (orgSearch == 0) {
                swRecommendNotice.isChecked = false
            }
            // Listeners are attached only after the switches are set in code, so those initial
            // isChecked changes do not run the check listeners.
            setListeners()
        } else {//编辑
            // Edit mode: edit is non-empty here, so it is always parsed as a NoticeBean; this path
            // shows no draft prompt and starts no timer.
            noticeInfoBean = if (edit.isNullOrEmpty()) null else Gson().fromJson(
                    edit,
                    NoticeBean::class.java
            )
            imageTextList.addAll(noticeInfoBean!!.contents)
            upadteInitView()
            getIsShow(1)
        }
    }

    /**
     * Fills the form from noticeInfoBean in edit mode: title and dictName by type, cover, visible
     * members, title text, reward switch, HTML body, attachments, the recommend and org-only
     * switches and the theme, then attaches the listeners. Requires noticeInfoBean to be non-null.
     */
    fun upadteInitView() {
        tvTitle.text = when (type) {
            TYPE_REQUIRE -> {
                dictName = "22"
                "修改资源"
            }
            TYPE_NEWS -> {
                dictName = "21"
                getIsReward()
                "修改文章"
            }
            TYPE_PARTY_BUILDING -> {
                dictName = "24"
                "修改党建"
            }
            TYPE_SH_SERVICE -> {
                dictName = "60"
                "修改商会服务"
            }
            TYPE_XH_SERVICE -> {
                dictName = "70"
                "修改协会服务"
            }
            TYPE_XH_lAW -> {
                dictName = "80"
                "修改法律标准"
            }
            else -> {
                dictName = "23"
                "修改通知"
            }
        }
        headImgUrl = noticeInfoBean!!.imageUrl
        showImg(headImgUrl, iv_head_image)

        llSelectTheme.visibility = View.GONE

        orgSearch = noticeInfoBean!!.orgSearch

        // jurisdictionList and jurisdictionNameList are paired by index, so the name list must be
        // at least as long as the id list.
        for ((i, id) in noticeInfoBean!!.jurisdictionList.withIndex()) {
            val select = SelectInviteeBean()
            select.id = id
            select.structure = noticeInfoBean!!.jurisdictionNameList[i]
            selectInviteeBeanList.add(select)
        }
        initInvitee()

        etTitle.setText(noticeInfoBean!!.newsDigest)
        swRewardNotice.isChecked = noticeInfoBean!!.isReward == 1
        strHtml = noticeInfoBean!!.content

        // The output of HtmlFormat.getNewContent goes only to the WebView; strHtml keeps the
        // stored content that is sent back.
        wvDes.loadDataWithBaseURL(null, HtmlFormat.getNewContent(noticeInfoBean!!.content), "text/html", "UTF-8", null)

        fileList.clear()
        fileList.addAll(noticeInfoBean!!.fileCollection)
        if (noticeInfoBean!!.isRecommend == 1) {
            isRecommend = 1
            swRecommendNotice.isChecked = true
            rlRecommendPlatform.visibility = View.VISIBLE
        } else {
            isRecommend = 0
            swRecommendNotice.isChecked = false
            rlRecommendPlatform.visibility = View.GONE
        }

        if (noticeInfoBean!!.isOnlyOrg == 1) {
            isOnlyOrg = 1
            swOrgUserLook.isChecked = true
        } else {
            isOnlyOrg = 0
            swOrgUserLook.isChecked = false
        }
        // An orgMessageType of "1" selects the personal option and any other non-empty value the
        // organisation option; an empty value leaves llSelect as onCreate set it.
        if (!noticeInfoBean!!.orgMessageType.isNullOrEmpty()) {
            if (noticeInfoBean!!.orgMessageType == "1")
                selectActivityTheme(1)
            else
                selectActivityTheme(2)
        }
        // Applied last because the stored isRecommend above may have switched recommend on.
        if (orgSearch == 0) {
            swRecommendNotice.isChecked = false
        }
        setListeners()
    }

    /**
     * Wires every clickable view to onClick and adds the two switch listeners; it is called once
     * per screen, at the end of setup.
     */
    private fun setListeners() {
        ivBack.setOnClickListener(this)
        tvFunction.setOnClickListener(this)
        llUpdateImg.setOnClickListener(this)
        vAppendix.setOnClickListener(this)
        tvYhxy.setOnClickListener(this)
        ivTjdptSing.setOnClickListener(this)
        rl_add_show.setOnClickListener(this)
        editDes.setOnClickListener(this)
        llSelectOrg.setOnClickListener(this)
        llSelectMe.setOnClickListener(this)

        /**
         * 点击推荐到平台
         */
        swRecommendNotice.setOnCheckedChangeListener(NoticeAddRecommendCheckListener(this))

        /**
         * 可见范围
         */
        swOrgUserLook.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // When org-only is turned on, the member picker row appears only for addMsg 1; in
                // both cases the recommend switch is cleared.
                if (addMsg == 1) {
                    rl_add_show.visibility = View.VISIBLE
                    isOnlyOrg = 1
                } else {
                    rl_add_show.visibility = View.GONE
                    isOnlyOrg = 0
                }
                swRecommendNotice.isChecked = false
            } else {
                rl_add_show.visibility = View.GONE
                isOnlyOrg = 0
            }
        }
    }

    /**
     * In edit mode the editor always starts from the notice's stored content; otherwise it starts
     * from the current strHtml. The edited HTML comes back through onActivityResult with code 115.
     */
    private fun startRichText() {
        if (!intent.getStringExtra("edit").isNullOrEmpty()) {
            strHtml = noticeInfoBean!!.content
        }
        val intent = Intent(this, NewsRichTextActivity::class.java)
        intent.putExtra("strInfo", strHtml)
        startActivityForResult(intent, 115)
    }


    /**
     * Checks the cover, title, banned words, body and agreement checkbox in that order. The first
     * failure shows its message and returns false, so only one problem is reported per tap.
     */
    private fun checkContent(): Boolean {
        if (headImgUrl.isEmpty()) {
            showToast("请选择封面图片！")
            return false
        }

        if (etTitle.text.trim().isEmpty()) {
            showToast("请输入标题！")
            return false
        }
        if (StringUtil.ischeckDirtyData(etTitle)) {
            showDirty()
            return false
        }
        if (strHtml.trim().isEmpty()) {
            showToast("请输入内容！")
            return false
        }
        if (!checkbox.isChecked) {
            val dialog = CustomDialog(this)
            dialog.setMessage("请同意《一起来往服务使用协议》")
            dialog.setYesOnclickListener("我知道了") { dialog.dismiss() }
            dialog.show()
            return false
        }

        return true
    }

    private fun showDirty() {
        val dialog = CustomDialog(this,false,false)
        dialog.setMessage("您输入的内容有违禁词，敏感词已被替换成星号,请编辑后重新提交")
        dialog.setYesOnclickListener("确定") { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Builds the create body from form state, stops the autosave timer and hands the JSON to
     * NoticeAddActivitySubmitRequest.
     */
    private fun submit() {
        showLoad()
        isRecommend = if (swRecommendNotice.isChecked) 1 else 0
        isOnlyOrg = if (swOrgUserLook.isChecked) 1 else 0
        val json = JSONObject()
        // fileCollection is sent only when there are attachments, each as a two-element array such
        // as [["a.pdf","u1"]] for file and fileUrl.
        if (fileList.size > 0) {
            val jsonArray = JSONArray()
            for (i in fileList.indices) {
                val jsonItem = JSONArray()
                jsonItem.put(fileList[i].file)
                jsonItem.put(fileList[i].fileUrl)
                jsonArray.put(jsonItem)
            }
            json.put("fileCollection", jsonArray)
        }
        // contents is always sent; in create mode it is an empty array, because imageTextList is
        // filled only from an edited notice.
        val jsonArray = JSONArray()
        for (i in imageTextList){
            val jsonItem = JSONObject()
            jsonItem.put("content", i.content)
            jsonItem.put("contentType", i.contentType)
            jsonItem.put("contentSize", i.contentSize)
            jsonItem.put("videoTime", i.videoTime)
            jsonArray.put(jsonItem)}
        json.put("contents", jsonArray)
        json.put("content", strHtml)
        json.put("orgId", intent.getStringExtra("orgId"))
        json.put("newsDigest", etTitle.text.trim().toString())
        json.put("messageType", type)//消息类型
        json.put("imageUrl", headImgUrl)
        json.put("isRecommend", isRecommend)
        json.put("isOnlyOrg", isOnlyOrg)
        json.put("isReward", if (swRewardNotice.isChecked) 1 else 0)
        // Message types 6, 7 and 8 always send orgMessageType 2 whatever the theme selector shows;
        // other types send llSelect.
        if (type == 6 || type == 7 || type == 8) {
            json.put("orgMessageType", 2)//活动主题
        } else {
            json.put("orgMessageType", llSelect)//活动主题
        }
        val jsonArray1 = JSONArray()
        for (bean in selectInviteeBeanList) {
            jsonArray1.put(bean.id)
        }
        // authList is sent only for org-only posts; an empty member list gives an empty array.
        if (isOnlyOrg == 1) {
            json.put("authList", jsonArray1)
        }

        // Cancelled before sending, so the autosave task stops its later runs once the post is
        // being published.
        stopTime()

        http(NoticeAddActivitySubmitRequest(this, json))
    }

    private fun getIsReward() {
        http(NoticeAddRewardRequest(this))
    }

    /**
     * Sends the same body as submit plus the notice id and without orgMessageType, through
     * NoticeAddActivityUpdateNoticeInfoRequest; the autosave timer is not started in edit mode.
     */
    private fun updateNoticeInfo() {
        showLoad()
        isRecommend = if (swRecommendNotice.isChecked) 1 else 0
        isOnlyOrg = if (swOrgUserLook.isChecked) 1 else 0
        val json = JSONObject()
        if (fileList.size > 0) {
            val jsonArray = JSONArray()
            for (i in fileList.indices) {
                val jsonItem = JSONArray()
                jsonItem.put(fileList[i].file)
                jsonItem.put(fileList[i].fileUrl)
                jsonArray.put(jsonItem)
            }
            json.put("fileCollection", jsonArray)
        }

            val jsonArray = JSONArray()
        for (i in imageTextList){
            val jsonItem = JSONObject()
            jsonItem.put("content", i.content)
            jsonItem.put("contentType", i.contentType)
            jsonItem.put("contentSize", i.contentSize)
            jsonItem.put("videoTime", i.videoTime)
            jsonArray.put(jsonItem)}
        json.put("contents", jsonArray)
        json.put("content", strHtml)
        json.put("id", noticeInfoBean!!.id)
        json.put("orgId", intent.getStringExtra("orgId"))
        json.put("newsDigest", etTitle.text.trim().toString())
        json.put("messageType", type)//消息类型
        json.put("imageUrl", headImgUrl)
        json.put("isRecommend", isRecommend)
        json.put("isOnlyOrg", isOnlyOrg)
        json.put("isReward", if (swRewardNotice.isChecked) 1 else 0)
        val jsonArray1 = JSONArray()
        for (bean in selectInviteeBeanList) {
            jsonArray1.put(bean.id)
        }
        if (isOnlyOrg == 1) {
            json.put("authList", jsonArray1)
        }
        http(NoticeAddActivityUpdateNoticeInfoRequest(this, json))
    }


    /**
     * Shows the loader and uploads the local file; on success it stores and shows the returned
     * URL, and the loader closes on success or failure.
     */
    private fun uploadHeadImg(filePath: String) {
        showLoad()
        uploadImage(filePath) { isTrue, imgUrl ->
            if (isTrue) {
                headImgUrl = imgUrl
                showImg(headImgUrl, iv_head_image)
            }
            closeLoad()
        }
    }

    /**
     * On success appends a FileBean with the original file name and the returned URL, then
     * refreshes the list; a failed upload adds nothing.
     */
    private fun uploadFile(fileName: String, filePath: String) {
        showLoad()
        uploadImage(filePath, fileName) { isTrue, url ->
            if (isTrue) {
                fileList.add(
                    FileBean(fileName, url)
                )
                rv.adapter!!.notifyDataSetChanged()
            }
            closeLoad()
        }
    }

    /**
     * Sets up the attachment list once; the adapter null check stops repeated calls from replacing
     * it. Tapping an item's ivClose removes that attachment by its position.
     */
    fun initRv() {
        if (rv.adapter == null) {
            rv.layoutManager = LinearLayoutManager(this)
            rv.adapter = NoticeFileAdapter(this, fileList, R.layout.item_notice_file, 0)
            val adapter = rv.adapter as BaseRecyclerViewAdapter<*>
            adapter.setOnItemClickListner { view, position ->
                val id = view.id
                if (id == R.id.ivClose) {
                    fileList.removeAt(position)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Rebuilds the tag row from scratch: the label first, then a single "全员可见" tag for an empty
     * list, or one tag per member's structure name.
     */
    fun initInvitee() {
        tl_content.removeAllViews()
        addTextView("可见人员")
        if (selectInviteeBeanList.isEmpty()) {
            addTextView("全员可见")
        } else {
            for (bean in selectInviteeBeanList) {
                addTextView(bean.structure)
            }
        }
    }

    private fun addTextView(content: String) {
        val layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val textView =
            LayoutInflater.from(this).inflate(R.layout.layout_select_invitee_textview, null, false) as TextView
        // Styling is chosen by comparing the text with the label: "可见人员" gets grey text and no
        // padding, and any other text gets the tag background.
        if (!StringUtil.equals(content, "可见人员")) {
            textView.setBackgroundResource(R.drawable.bg_select_invitee)
        }else{
            textView.setTextColor(resources.getColor(R.color.black_999))
            textView.setPadding(0,0,0,0)
        }
        textView.text = content
        tl_content.addView(textView, layoutParams)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Member selection is taken whenever data comes back, whatever the result code, and the
        // tag row is redrawn.
        if (110 == requestCode && data != null) { //可见人员
            selectInviteeBeanList = data.getSerializableExtra("invitee") as ArrayList<SelectInviteeBean>
            initInvitee()
        } else if (requestCode == requestHead && resultCode == RESULT_OK) { //图片
            // Each picked item's cropped path is uploaded; with several picks each success
            // overwrites headImgUrl, so the upload that finishes last sets the cover.
            val selectList = PictureSelector.obtainMultipleResult(data)
            for (media in selectList) {
                val path = media.cutPath
                uploadHeadImg(path)
            }
        } else if (resultCode == 115) {//富文本
            if (data != null) {
                strHtml = data.getStringExtra("strInfo")
                wvDes.loadDataWithBaseURL(null, HtmlFormat.getNewContent(strHtml), "text/html", "UTF-8", null)
            }
        } else if (requestCode == requestFile && resultCode == Activity.RESULT_OK) { //文件上传
            // Two helpers turn the returned URI into a path, and the second is tried only when the
            // first gives null.
            var imagePath = FilePathNewUtil.getRealFilePath(this, data!!.data)
            if (imagePath == null) {
                imagePath = FilePathNewUtil.getFileAbsolutePath(this, data.data)
            }
            if (imagePath != null) {
                val file = File(imagePath)
                // 104857600 bytes is 100 × 1024 × 1024, the 100M in the message; a file of exactly
                // that size is rejected.
                if (file.length() < 104857600) {
                    val fileName = file.name
                    uploadFile(fileName, imagePath)
                } else {
                    showToast("附件大小不可超过100M")
                }
            } else {
                showToast("文件获取失败")
            }
        }  else if (requestCode == 119 && data != null) { //返回修改图片
            val topUrl = data.getStringExtra("top_url")
            if (topUrl.length > 0) {
                headImgUrl = topUrl
                showImg(headImgUrl, iv_head_image)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The back key takes the same exit as the back icon and returns false without calling super,
     * so the draft save is queued before finish.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeRemindDialog()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Queues the draft save on handl and finishes; the save runs on a later pass of the looper,
     * after this call returns, and it runs in edit mode too.
     */
    fun closeRemindDialog() {
        handl.sendEmptyMessage(1)
        finish()
    }

    /**
     * Cancels the autosave timer so its task stops once the screen is gone.
     */
    override fun onDestroy() {
        stopTime()
        super.onDestroy()
    }

    /**
     * Maps type to a dictName and sends an IS_OPEN_STATE dictionary query; isCreate is 0 from
     * create mode and 1 from edit mode, and is passed on to NoticeAddShowRequest.
     */
    private fun getIsShow(isCreate: Int) {
        if (type == TYPE_NEWS) {
            dictName = "21"
        } else if (type == TYPE_REQUIRE) {
            dictName = "22"
        } else if (type == TYPE_PARTY_BUILDING) {
            dictName = "24"
        } else if (type == TYPE_SH_SERVICE) {  //商会
            dictName = "60"
        } else if (type == TYPE_XH_SERVICE) {  //协会
            dictName = "70"
        } else if (type == TYPE_XH_lAW) {  //法律
            dictName = "80"
        } else {
            dictName = "23"
        }
        val jsonObject = JSONObject()
        try {
            jsonObject.put("dictType", "IS_OPEN_STATE")
            jsonObject.put("dictName", dictName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        http(NoticeAddShowRequest(this, jsonObject, isCreate))
    }

    /**
     * Copies the draft's non-empty fields into the form; imageTextList is not restored.
     * fileCollection is the JSON array of {file, fileUrl} objects that getDataNoticeBean writes,
     * parsed back into FileBean.
     */
    fun updateDraft(draft: DataNoticeBean) {
        if (!StringUtil.isEmpty(draft.imageUrl)) {
            headImgUrl = draft.imageUrl
            showImg(headImgUrl, iv_head_image)
        }
        if (!StringUtil.isEmpty(draft.newsDigest)) {
            etTitle.setText(draft.newsDigest)
        }
        if (!StringUtil.isEmpty(draft.content)) {
            strHtml = draft.content
            wvDes.loadDataWithBaseURL(null, HtmlFormat.getNewContent(strHtml), "text/html", "UTF-8", null)
        }
        if (!StringUtil.isEmpty(draft.fileCollection)) {
            fileList.clear()
            fileList.addAll(Gson().fromJson(draft.fileCollection, object : TypeToken<List<FileBean>>() {}.type))
            rv.adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Runs NoticeAddStartTimeTask at once and then every 10000 ms. Each call makes a fresh Timer,
     * and stopTime cancels only the latest timer and task.
     */
    fun startTime() {
        timer = Timer()
        timerTask = NoticeAddStartTimeTask(this)
        timer!!.schedule(timerTask, 0, 10000)
    }

    fun stopTime() {
        if (timerTask != null) {
            timerTask!!.cancel()
        }
        if (timer != null) {
            timer!!.cancel()
        }
    }

    /**
     * Passes conditions on orgId, the global userId and type to queryByQueryBuilder and returns
     * the first row, or null when none match.
     */
    fun checkDraftBean(): DataNoticeBean? {
        val wheres = ArrayList<WhereCondition>()
        wheres.add(DataNoticeBeanDao.Properties.OrgId.eq(orgId))
        wheres.add(DataNoticeBeanDao.Properties.UserId.eq(com.britetia.global.userId))
        wheres.add(DataNoticeBeanDao.Properties.Type.eq(type))
        val list = commonDaoUtils.queryByQueryBuilder(wheres)
        return if (list.size > 0) {
            list[0]
        } else null
    }

    /**
     * Updates the existing draft row for this key or inserts a new one; nothing is written when
     * getDataNoticeBean returns null.
     */
    fun insertDraftBean() {
        val draft = checkDraftBean()
        if (draft != null) {
            val nBean = getDataNoticeBean(draft)
            if (nBean != null) {
                commonDaoUtils.update(nBean) //更新草稿
            }
        } else {
            val nBean = getDataNoticeBean(DataNoticeBean())
            if (nBean != null) {
                commonDaoUtils.insert(nBean) //保存草稿
            }
        }
    }

    /**
     * Copies the form state onto nBean and returns it, or null when the title, image-text blocks
     * and attachments are all empty. Example: a cover and an HTML body with an empty title and no
     * files give size 0, so no draft is saved, although nBean's fields have already been
     * overwritten.
     */
    fun getDataNoticeBean(nBean: DataNoticeBean): DataNoticeBean? {
        nBean.orgId = orgId
        nBean.userId = com.britetia.global.userId
        nBean.type = type
        nBean.imageUrl = headImgUrl
        nBean.content = strHtml
        nBean.newsDigest = etTitle.text.trim().toString()
        var size = 0
        if (!StringUtil.isEmpty(etTitle.text.trim().toString())) {
            size += 1
        }
        if(imageTextList.size > 0){
            size += 1
        }
        if (fileList.size > 0) {
            size += 1
        }
        if (size == 0) { //标题、图文内容、附件都没有填写时不保存草稿
            return null
        }
        // Draft contents keep only content and contentType, not the contentSize and videoTime that
        // the request bodies carry.
        val jsonArray = JSONArray()
        for (i in imageTextList) {
            val jsonItem = JSONObject()
            jsonItem.put("content", i.content)
            jsonItem.put("contentType", i.contentType)
            jsonArray.put(jsonItem)
        }
        nBean.contents= jsonArray.toString()
        val jsonArray2 = JSONArray()
        for (i in fileList) {
            val jsonItem = JSONObject()
            jsonItem.put("file", i.file)
            jsonItem.put("fileUrl", i.fileUrl)
            jsonArray2.put(jsonItem)
        }
        nBean.fileCollection = jsonArray2.toString()
        return nBean
    }

    /**
     * Removes the stored draft for the current org, user and type if one exists.
     */
    fun deleteDraftBean() {
        val draft = checkDraftBean()
        if (draft != null) {
            commonDaoUtils.delete(draft) //删除草稿
        }
    }

    /**
     * 1 highlights the personal option and any other value the organisation option; it stores 1 or
     * 2 in llSelect, which is later sent as orgMessageType.
     */
    private fun selectActivityTheme(index: Int) {
        if (index == 1) {
            tvSelectMe.setTextColor(getColor(R.color.notice_blue))
            tvSelectOrg.setTextColor(getColor(R.color.black_333))
            llSelectOrg.background = resources.getDrawable(R.drawable.bg_btn_select_hdzt_grhd2)
            llSelectMe.background = resources.getDrawable(R.drawable.bg_btn_select_hdzt_zzhd)
            llSelect = 1
        } else {
            tvSelectOrg.setTextColor(getColor(R.color.notice_blue))
            tvSelectMe.setTextColor(getColor(R.color.black_333))
            llSelectMe.background = resources.getDrawable(R.drawable.bg_btn_select_hdzt_grhd2)
            llSelectOrg.background = resources.getDrawable(R.drawable.bg_btn_select_hdzt_zzhd)
            llSelect = 2
        }
    }

}
