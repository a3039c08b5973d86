/*
 * Shows one recommended message with its paged comments, and lets the user comment, report, share
 * or give a review verdict. onCreate reads the "id" and "orgId" extras, wires the views, then
 * starts two independent requests: one fetches the message into noticeBean, and the other fetches
 * the first page of commentList. Refresh, load-more, sending, deleting and returning from comment
 * screens all go through loadCommentData, which relies on the shared pageNumberComment counter.
 * The settings icon opens a popup with report and share entries. Share sends either a WeChat
 * mini-program card or a screenshot of llShare to an in-app friend list. When started with isType
 * 1, the pass and refuse buttons return a verdict to the caller and close the screen.
 */
package com.britetia.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.PopupWindow
import android.widget.TextView

import com.google.gson.Gson
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.britetia.R
import com.britetia.adapter.RecommendCommentAdapter
import com.britetia.bean.AppCommentListB
import com.britetia.bean.CommentBean
import com.britetia.bean.HomeRecommendBean
import com.britetia.global.TYPE_NEWS
import com.britetia.global.TYPE_NOTICE
import com.britetia.global.TYPE_REQUIRE
import com.britetia.global.TYPE_REVIEW_RESULT_NO
import com.britetia.global.TYPE_REVIEW_RESULT_YES
import com.britetia.global.appId
import com.britetia.global.isWeixinAvilible
import com.britetia.global.log
import com.britetia.global.orgMiniprogramType
import com.britetia.global.orgUserName
import com.britetia.global.showImg
import com.britetia.global.showToast
import com.britetia.http.Url
import com.britetia.http.http
import com.britetia.http.HttpUtil
import com.britetia.utils.ActivityUtil
import com.britetia.utils.AppCommonUtil
import com.britetia.utils.FileUtils
import com.britetia.utils.HtmlFormat
import com.britetia.utils.immersestatusbar.StatusBarUtil
import com.britetia.utils.widgets.CustomDialog
import com.britetia.utils.widgets.SharePublishDialog

import kotlinx.android.synthetic.main.activity_recommend_message_detail.*

import org.json.JSONArray
import org.json.JSONObject

/**
 * Screen state lives in fields that are filled in stages: views and the popup in init and showPop,
 * the message in loadData, and comments in loadCommentData.
 */
@SuppressLint("NewApi")
class RecommendMessageDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Divider views inside the popup, looked up again on every showPop because its layout is
     * reinflated each time.
     */
    private var line1: View? = null
    private var line2: View? = null
    private var line3: View? = null
    private var line4: View? = null
    /**
     * Created in init, and its content view is replaced on each showPop, so every later !! on it
     * assumes init has already run.
     */
    private var mPopupWindow: PopupWindow? = null
    /**
     * Stays null until loadData succeeds; refreshLayout and share dereference it with !!, while
     * showShareDialog returns early when it is null.
     */
    private var noticeBean: HomeRecommendBean? = null

    /**
     * Popup rows, reassigned on every showPop; onClick compares the clicked view against them, so
     * before the first popup they are null and never match.
     */
    private var tv_1: TextView? = null
    private var tv_2: TextView? = null
    private var tv_3: TextView? = null
    private var tv_4: TextView? = null
    private var tv_5: TextView? = null
    /**
     * Taken from the "isType" extra; only the value 1 shows the pass and refuse buttons.
     */
    private var reviewType: Int = 0

    val tag = RecommendMessageDetailActivity::class.java.simpleName

    /**
     * The adapter holds this same list, so it is changed in place and then followed by
     * notifyDataSetChanged instead of being replaced.
     */
    private val commentList = ArrayList<CommentBean>()
    private var isFirstLoadLooked = true
    /**
     * Next comment page to request, starting at 1; it is reset to 1 by refresh, by sending a
     * comment and by returning from comment detail.
     */
    private var pageNumberComment = 1
    private var pageNumberLooked = 1

    private var messageId: String = ""// 消息id
    private var parentId: String = ""// 评论id
    private var orgId: String = ""// 组织id
    /**
     * Nothing in this class reassigns it, so the report button maps to report type 3 and the empty
     * TYPE_NOTICE branches are the ones taken.
     */
    private var type: Int = TYPE_NOTICE

    private val picList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommend_message_detail)
        // A transparent status bar is set first; if dark status-bar icons cannot be applied, a
        // semi-transparent black color is used instead so light icons stay readable.
        StatusBarUtil.setRootViewFitsSystemWindows(this, true)
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }
        messageId = intent.getStringExtra("id")
        orgId = intent.getStringExtra("orgId")
        // init and initRecyclerView must run before the loads, because loadCommentData
        // dereferences rvComment.adapter!! and the refresh listeners are registered in init.
        init()
        initRecyclerView()
        loadData()
        loadCommentData()
    }

    private fun init() {
        mPopupWindow = PopupWindow(this)
        tvTitle.text = "推荐详情"
        ivSetting.visibility = View.VISIBLE
        ivBack.setOnClickListener(this)
        ivReport.setOnClickListener(this)
        ivSetting.setOnClickListener(this)
        rlBottom.setOnClickListener(this)
        vFavor.setOnClickListener(this)
        // Refresh resets to page 1 and clears the list; loadCommentData clears it again for page
        // 1, so a refresh always rebuilds from empty.
        smartRefreshComment.setEnableRefresh(true)
        smartRefreshComment.setEnableLoadmore(true)
        smartRefreshComment.setOnRefreshListener {
            log(tag, "smartRefreshComment refresh")
            pageNumberComment = 1
            commentList.clear()
            loadCommentData()
        }
        // Load-more requests whatever page pageNumberComment has reached after the last successful
        // load.
        smartRefreshComment.setOnLoadmoreListener {
            log(tag, "smartRefreshComment load more")
            loadCommentData()
        }

        reviewType = intent.getIntExtra("isType", 0)
        if (reviewType == 1) {
            this.ll_refuse.visibility = View.VISIBLE
            this.ll_pass.visibility = View.VISIBLE
            this.ll_refuse.setOnClickListener(this)
            this.ll_pass.setOnClickListener(this)
        }
    }

    /**
     * A tap on ivCommentDel asks to delete that comment; any other tap opens comment detail with
     * the comment and its index, and that index comes back through onActivityResult.
     */
    private fun initRecyclerView() {
        val rvAdapter = RecommendCommentAdapter(this, commentList, R.layout.layout_comment_item)
        rvAdapter.setOnItemClickListner { view, position ->
            if (view.id == R.id.ivCommentDel) {// 显示删除对话框
                val id = commentList[position].id
                showDelDialog(id, position)
            } else {
                val bean = commentList[position]
                ActivityUtil.toRecommendCommentDetail(this@RecommendMessageDetailActivity, messageId, bean, position)// 跳转评论详情
            }
        }
        rvComment.layoutManager = LinearLayoutManager(this)
        rvComment.adapter = rvAdapter
        // With nested scrolling off, the list does not take scroll gestures as a nested child.
        rvComment.isNestedScrollingEnabled = false
    }

    /**
     * Only the confirm button calls del, after closing the dialog; cancel just closes it.
     */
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
     * On failure only the loading indicator is hidden, so noticeBean stays null and the share
     * entry does nothing.
     */
    private fun loadData() {
        showLoad()
        http {
            url = Url.findMessageInfo
            paramsMap = hashMapOf(
                "id" to messageId
            )
            success {
                dismissLoad()
                noticeBean = Gson().fromJson(it, HomeRecommendBean::class.java)
                refreshLayout()
            }
            fail {
                dismissLoad()
            }
        }
    }

    /**
     * Records a share of this message with sourceType 2; both result handlers are empty, so the
     * outcome does not affect sharing.
     */
    private fun addMessageShare() {
        http {
            url = Url.addMessageShare
            paramsMap = hashMapOf(
                "messageId" to intent.getStringExtra("id"),
                "sourceType" to 2
            )
            success { }
            fail { }
        }
    }

    /**
     * Fills the visible header and the hidden share card (tvShareOrgName, ivShareUrl) from the
     * same bean; the share card is what gets screenshotted later.
     */
    private fun refreshLayout() {
        this.tvShareOrgName.text = noticeBean!!.orgName// 分享组织名
        showImg(noticeBean!!.orgUrl, this.rivShareOrgUrl)// 分享组织头像
        showImg(noticeBean!!.imageUrl, this.ivShareUrl)// 分享图片
        showImg(noticeBean!!.orgUrl, this.cpLogo)// 组织头像
        this.tvOrgName.text = noticeBean!!.orgName// 组织名
        this.tvTime.text = noticeBean!!.createTime// 日期
        this.tvTopic.text = noticeBean!!.newsDigest// 标题

        // JavaScript is enabled, and wide viewport with overview mode lets the page lay out at its
        // own width and then scale to fit.
        webView.settings.apply {
            setDisplayZoomControls(false)
            javaScriptEnabled = true //设置WebView属性,运行执行js脚本
            useWideViewPort = true
            loadWithOverviewMode = true
        }
        this.webView.webViewClient = object : WebViewClient() {
        }
        // The body is passed through HtmlFormat.getNewContent and loaded as UTF-8 HTML with no
        // base URL.
        this.webView.loadDataWithBaseURL(null, HtmlFormat.getNewContent(noticeBean!!.content), "text/html", "UTF-8", null)// 内容
        // Only authStatus 2 shows the certification badge; any other value hides it.
        if (noticeBean!!.authStatus == 2) {
            ivCertification.visibility = View.VISIBLE
        } else {
            ivCertification.visibility = View.GONE
        }
        picList.clear()
    }

    private fun loadCommentData() {
        showLoad()
        // A load of the first page empties the list first; later pages are appended.
        // pageNumberComment advances only on success, so a failed load retries the same page next
        // time.
        if (pageNumberComment == 1) {
            // The list is cleared before the request, so a failed refresh leaves it empty.
            commentList.clear()
            rvComment.adapter!!.notifyDataSetChanged()
        }
        http {
            url = Url.findMessageCommentList
            paramsMap = hashMapOf(
                "messageId" to messageId,
                "type" to 1,
                "pageNumber" to pageNumberComment
            )
            // Example: after pages 1 and 2 have loaded, pageNumberComment is 3, so the next
            // load-more asks for page 3 and its comments are appended. Both finish calls are made
            // because this method serves refresh and load-more alike.
            success {
                dismissLoad()
                val bean = Gson().fromJson(it, AppCommentListB::class.java)
                commentList.addAll(bean.comments)
                rvComment.adapter!!.notifyDataSetChanged()
                pageNumberComment++
                smartRefreshComment.finishRefresh()
                smartRefreshComment.finishLoadmore()
            }
            fail {
                dismissLoad()
                smartRefreshComment.finishRefresh()
                smartRefreshComment.finishLoadmore()
            }
        }
    }

    /**
     * Builds a top-level comment (empty parentId, type 1) and adds pictureList only when there are
     * images. The whole object is sent as one JSON string parameter, and on success the comments
     * reload from page 1 so the new one appears.
     */
    private fun sendComment(content: String, imageUrl: ArrayList<String>) {
        showLoad()
        val data = JSONObject()
        data.put("messageId", messageId)
        data.put("content", content)//评论内容
        data.put("parentId", "")
        data.put("type", 1)
        if (imageUrl.size > 0) {
            data.put("pictureList", JSONArray().apply {
                imageUrl.forEach {
                    put(it)
                }
            })
        }
        http {
            url = Url.send_comment
            paramsMap = hashMapOf(
                "messageCommentJson" to data.toString()
            )
            success {
                dismissLoad()
                pageNumberComment = 1
                loadCommentData()
            }
            fail {
                dismissLoad()
            }
        }
    }

    /**
     * On success, every entry with the given id is removed, matched by id rather than by position.
     */
    private fun del(id: String, position: Int) {
        showLoad()
        http {
            url = Url.deleteComment
            paramsMap = hashMapOf(
                "id" to id,
                "isDel" to "1"
            )
            success {
                dismissLoad()
                commentList.removeAll { it.id == id }
                rvComment.adapter!!.notifyDataSetChanged()
            }
            fail {
                dismissLoad()
            }
        }
    }

    /**
     * The WeChat option calls share(). The other option screenshots llShare to a file and opens
     * the friend list with code 7 and the message's id, digest, content and orgId.
     */
    fun showShareDialog() {
        if (noticeBean == null) return
        val dialog = SharePublishDialog(this)
        dialog.setOnShareWxCallBack(object : SharePublishDialog.OnShareWxCallBack {
            override fun shareCallBack() {
                share()
            }

        })
        dialog.setOnShareYqlwCallBack(object : SharePublishDialog.OnShareYqlwCallBack {
            override fun shareCallBack() {
                val bitmap: Bitmap = AppCommonUtil.initScreenshot(llShare)
                val file = FileUtils.getFile(bitmap)
                val filePath = file.absolutePath
                ActivityUtil.toOrgFriendListActivity(
                    this@RecommendMessageDetailActivity,
                    7,
                    noticeBean!!.id,
                    noticeBean!!.newsDigest,
                    noticeBean!!.content,
                    noticeBean!!.orgId,
                    filePath
                )
            }
        })
        dialog.show()
    }

    /**
     * Reuses the launching intent as the result, adds the verdict as "type" and re-puts "position"
     * with the same value (0 if it was absent). It then returns result code 1 and closes the
     * screen.
     */
    fun ReviewResources(type: Int) {
        val intent = intent
        intent.putExtra("type", type)
        intent.putExtra("position", intent.getIntExtra("position", 0))
        setResult(1, intent)
        finish()
    }

    /**
     * Stops with a toast when WeChat is not installed. Otherwise it records the share, then sends
     * a mini-program card to a chat: the page path carries the message id and orgId, the title is
     * the digest, and the thumbnail is a screenshot of llShare.
     */
    private fun share() {
        if (!isWeixinAvilible(this)) {
            showToast("您没有安装微信，暂不支持分享")
            return
        }
        addMessageShare()
        val wxapi = WXAPIFactory.createWXAPI(this, appId)

        val miniProgramObj = WXMiniProgramObject()  // 小程序消息对象
        miniProgramObj.webpageUrl = "http://www.qq.com"  // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = orgMiniprogramType// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = orgUserName// 小程序原始id
        miniProgramObj.path = "pages/contentDetails/contentDetails?id=" + intent.getStringExtra("id") + "&orgId=" + orgId// 小程序页面路径
        val msg = WXMediaMessage(miniProgramObj)
        msg.title = noticeBean!!.newsDigest// 小程序消息title
        msg.description = "立即查看"// 小程序消息desc
        val bitmap: Bitmap = AppCommonUtil.initScreenshot(llShare)// 小程序消息封面图片，小于128k
        msg.thumbData = bmpToByteArray(bitmap, true)  // 设置缩略图
        val req = SendMessageToWX.Req()
        req.transaction = "miniProgram"// 唯一标识
        req.message = msg      // 发送的消息对象
        req.scene = SendMessageToWX.Req.WXSceneSession  // 表示发送给朋友
        wxapi.sendReq(req)     // 调用api接口发送数据到微信
    }

    /**
     * Results are told apart by resultCode, not requestCode, and both branches need non-null data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && resultCode == AddCommentActivity.ADD_COMMENT_RESULT_CODE) {
            val content = data.getStringExtra("content")
            val imgUrl = data.getStringArrayListExtra("imgUrl")
            sendComment(content, imgUrl)
        } else if (data != null && resultCode == CommentDetailActivity.COMMENT_DETAIL) {
            val bean = data.getSerializableExtra("comment") as CommentBean
            val position = data.getIntExtra("position", 0)
            val isDel = data.getBooleanExtra("isDel", false)
            if (isDel) commentList.removeAt(position) else commentList[position] = bean
            rvComment.adapter!!.notifyDataSetChanged()
            pageNumberComment = 1
            loadCommentData()
        }
    }

    // 快速重复点击由 FastClickBlockAspect 切面拦截
    override fun onClick(v: View) {
        // Views are matched by identity, so popup rows only match after showPop has assigned tv_1
        // and tv_2.
        when (v) {
            ivBack -> finish()
            ivReport -> {
                // NEWS maps to 1, REQUIRE to 2, NOTICE to 3 and anything else to 4; with type left
                // at TYPE_NOTICE this gives 3.
                val reportType = if (type == TYPE_NEWS) 1 else if (type == TYPE_NOTICE) 3
                else if (type == TYPE_REQUIRE) 2 else 4
                ReportUserActivity.startActivity(this@RecommendMessageDetailActivity, intent.getStringExtra("id"), reportType)
            }
            rlBottom -> {
                ActivityUtil.toAddComment(this@RecommendMessageDetailActivity)// 跳转添加评论
            }
            vFavor -> when (type) {
                TYPE_NEWS -> {
                }
                TYPE_NOTICE -> {
                }
                TYPE_REQUIRE -> {
                }
            }
            ll_refuse -> ReviewResources(TYPE_REVIEW_RESULT_NO)
            ll_pass -> ReviewResources(TYPE_REVIEW_RESULT_YES)
            ivSetting -> showPop()
            // Closes the popup before opening the report screen with report type 7 for this
            // message.
            tv_1 -> {
                mPopupWindow!!.dismiss()
                ReportUserActivity.startActivity(this@RecommendMessageDetailActivity, intent.getStringExtra("id"), 7)
            }
            tv_2 -> {
                mPopupWindow!!.dismiss()
                showShareDialog()
            }
            tv_3 -> {
                mPopupWindow!!.dismiss()
                when (type) {
                    TYPE_NEWS -> {
                    }
                    TYPE_NOTICE -> {
                    }
                    TYPE_REQUIRE -> {
                    }
                }
            }
            else -> {

            }
        }
    }

    /**
     * Implements every callback of HttpUtil.OnLoadDataListener with an empty body, so no result
     * reaching it changes the screen.
     */
    internal var loadDataListener: HttpUtil.OnLoadDataListener = object : HttpUtil.OnLoadDataListener {
        override fun onLoadDataSuccess(data: Any?, httpType: String?) {
        }

        override fun onLoadDataSuccess(data: Any?, page: Boolean, httpType: String?) {
        }

        override fun onLoadDataFailed(httpType: String?, msg: String?) {
        }

        override fun onLoadTokenFailed(httpType: String?) {
        }
    }

    /**
     * Reinflates the popup content on each call and shows it 300 px left of and 30 px below
     * ivSetting. Only the report row, the share row and the first divider are visible, and click
     * listeners are set on just those two rows.
     */
    private fun showPop() {
        mPopupWindow!!.contentView = LayoutInflater.from(this).inflate(R.layout.pop_notice_detail, null)
        mPopupWindow!!.width = ViewGroup.LayoutParams.WRAP_CONTENT
        mPopupWindow!!.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A transparent background, together with outside-touchable, lets a tap outside close the
        // popup.
        mPopupWindow!!.setBackgroundDrawable(ColorDrawable(0))
        //设置可以获取焦点
        mPopupWindow!!.setFocusable(true)
        //设置可以触摸弹出框以外的区域
        mPopupWindow!!.setTouchable(true)
        //设置点击外部可以取消
        mPopupWindow!!.setOutsideTouchable(true)
        // 设置好参数之后再show
        mPopupWindow!!.showAsDropDown(ivSetting, -300, 30)

        tv_1 = mPopupWindow!!.contentView.findViewById(R.id.tv_1)
        tv_2 = mPopupWindow!!.contentView.findViewById(R.id.tv_2)
        tv_3 = mPopupWindow!!.contentView.findViewById(R.id.tv_3)
        tv_4 = mPopupWindow!!.contentView.findViewById(R.id.tv_4)
        tv_5 = mPopupWindow!!.contentView.findViewById(R.id.tv_5)

        // The first row is relabelled as the report entry in code, whatever text the layout has.
        tv_1!!.text = "举报"
        line1 = mPopupWindow!!.contentView.findViewById(R.id.line_pop1)
        line2 = mPopupWindow!!.contentView.findViewById(R.id.line_pop2)
        line3 = mPopupWindow!!.contentView.findViewById(R.id.line_pop3)
        line4 = mPopupWindow!!.contentView.findViewById(R.id.line_pop4)

        tv_2!!.visibility = View.VISIBLE
        tv_3!!.visibility = View.GONE
        tv_4!!.visibility = View.GONE
        tv_5!!.visibility = View.GONE

        line1!!.visibility = View.VISIBLE
        line2!!.visibility = View.GONE
        line3!!.visibility = View.GONE
        line4!!.visibility = View.GONE

        tv_1!!.setOnClickListener(this)
        tv_2!!.setOnClickListener(this)
    }
}
