package com.britetia.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.umeng.analytics.MobclickAgent
import com.britetia.R
import com.britetia.adapter.AtvDetailJoinMemberListAdapter
import com.britetia.adapter.BaseRecyclerViewAdapter
import com.britetia.adapter.CommentAdapter
import com.britetia.bean.ActivityDetailBean
import com.britetia.bean.CommentBean
import com.britetia.bean.MemberBean
import com.britetia.dialogfragment.SinUpDialogFragment
import com.britetia.dialogfragment.SinUpGovDialogFragment
import com.britetia.global.TYPE_ATV_FETE
import com.britetia.global.TYPE_ATV_MEETING
import com.britetia.global.TYPE_ATV_SPORT
import com.britetia.global.showImg
import com.britetia.global.userId
import com.britetia.global.userInfoBean
import com.britetia.http.PtcpNetInterface
import com.britetia.http.http
import com.britetia.utils.ActivityUtil
import com.britetia.utils.DateUtils
import com.britetia.utils.StringUtil
import com.britetia.utils.widgets.CustomDialog
import java.text.ParseException
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.activity_atv_detail.*
import org.json.JSONArray
import org.json.JSONObject

@SuppressLint("NewApi")
class AtvDetailActivity : BaseActivity(), View.OnClickListener {

    private var adapterJoined: AtvDetailJoinMemberListAdapter? = null
    private val joinedList = mutableListOf<MemberBean>()
    private val userUrlList = mutableListOf<String>()
    private val commentList = mutableListOf<CommentBean>()
    var activityDetailBean: ActivityDetailBean? = null
    private var atvId: String = ""
    private var pageNumberComment = 1
    private var pageNumberJoined = 1
    internal var handl: Handler
    var timer: Timer? = null
    var timerTask: TimerTask? = null
    private var mPopupWindow: PopupWindow? = null
    private var tv_1: TextView? = null
    private var tv_2: TextView? = null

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
        adapterMember.setOnItemClickListner(object :
            BaseRecyclerViewAdapter.OnItemClickListner {
            override fun onItemClickListner(view: View, position: Int) {
                // position indexes joinedList, so the head row must stay in the same order as
                // joinedList.
                ActivityUtil.toUserCard(
                    atvDetailActivity,
                    joinedList[position].participantId,
                    joinedList[position].participantName
                )
            }
        })
        rvMember.adapter = adapterMember
        // With nested scrolling off, these lists move with the surrounding scroll container
        // instead of scrolling on their own.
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
        adapterComment.setOnItemClickListner(object :
            BaseRecyclerViewAdapter.OnItemClickListner {
            override fun onItemClickListner(view: View, position: Int) {
                // The delete icon is checked first; returning stops the same tap from also opening
                // the comment detail and logging the reply event.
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
            // Needs a loaded detail; a tap before the first success has no createOid to use.
            ActivityUtil.toOrgDetail(
                this@AtvDetailActivity, activityDetailBean!!.createOid,
                activityDetailBean!!.cityCode,
                false
            )
        }

        // Only an intent extra isType of 1 shows the refuse and pass actions; a missing extra
        // defaults to 0 and keeps them hidden.
        if (intent.getIntExtra("isType", 0) == 1) {
            ll_atv_refuse.visibility = View.VISIBLE
            ll_atv_pass.visibility = View.VISIBLE
            ll_atv_refuse.setOnClickListener(this)
            ll_atv_pass.setOnClickListener(this)
        }

        // 分享卡片上的当前用户信息
        if (userInfoBean != null) {
            showImg(userInfoBean!!.avatarUrl, iv_share_user_image)
            tv_share_user_name.text = userInfoBean!!.realName
        }
    }

    private fun sendComment(
        commentContent: String,
        commentImageUrl: ArrayList<String>
    ) {
        showLoad()
        val jo = JSONObject().apply {
            put("activityId", atvId)
            put("content", commentContent)
            // An empty parentId sends this as a top-level comment rather than a reply.
            put("parentId", "")
            // picturesUrl is only sent when at least one image is attached.
            if (commentImageUrl.size > 0) {
                val pictureUrl = JSONArray()
                commentImageUrl.forEach {
                    pictureUrl.put(it)
                }
                put("picturesUrl", pictureUrl)
            }
        }
        http<String> {
            url = PtcpNetInterface.sendComment
            body = jo.toString()
            success {
                hideLoad()
                // After posting, the comments are fetched again rather than the new one being
                // inserted locally.
                loadCommentData()
            }
            fail {
                hideLoad()
                eToast("评论失败")
            }
        }
    }

    private fun showPop() {
        // The content view is inflated fresh on every show, so tv_1 and tv_2 are looked up and
        // rebound each time.
        mPopupWindow!!.contentView = LayoutInflater.from(this)
            .inflate(R.layout.pop_atv_detail, null)
        mPopupWindow!!.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        mPopupWindow!!.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mPopupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mPopupWindow!!.isFocusable = true
        mPopupWindow!!.isTouchable = true
        mPopupWindow!!.isOutsideTouchable = true
        // Offsets are in pixels: 300 to the left of ivSetting and 30 below it.
        mPopupWindow!!.showAsDropDown(findViewById(R.id.ivSetting), -300, 30)

        tv_1 = mPopupWindow!!.contentView.findViewById(R.id.tv_1)
        tv_2 = mPopupWindow!!.contentView.findViewById(R.id.tv_2)
        // isCollection 1 means already collected, so the second item offers removal.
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

    private fun del(id: String, position: Int) {
        showLoad()
        http<String> {
            url = PtcpNetInterface.delComment
            // The body is the bare comment id, not a JSON object like the other requests.
            body = id
            success {
                hideLoad()
                loadCommentData()
            }
            fail {
                hideLoad()
                eToast("评论删除失败")
            }
        }
    }

    /**
     * Each successful detail load calls this again, so any running timer and task are cancelled
     * first. Without that, every reload would leave another task ticking and writing the label.
     */
    @Throws(ParseException::class)
    private fun refreshActStatus() {
        if (activityDetailBean == null) {
            return
        }
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        if (timerTask != null) {
            timerTask!!.cancel()
            timerTask = null
        }
        // The ":000" suffix is appended to each stored time string before DateUtils.dateToStamp
        // parses it; all three bounds are epoch milliseconds.
        val timeApplyEnd = DateUtils.dateToStamp(activityDetailBean!!.applyEndTime + ":000").toLong()
        val timeStart = DateUtils.dateToStamp(activityDetailBean!!.actStartTime + ":000").toLong()
        val timeEnd = DateUtils.dateToStamp(activityDetailBean!!.actEndTime + ":000").toLong()
        timer = Timer()
        // The branches cover every moment in order: ended, then running, then not started, then
        // signing up. If applyEndTime is after actStartTime, a moment between them shows "进行中".
        timerTask = object : TimerTask() {
            override fun run() {
                val currentTime = System.currentTimeMillis()
                when {
                    //现在时间>活动结束时间
                    currentTime >= timeEnd -> activityDetailBean!!.statusStr = "已结束";
                    //结束时间>现在时间>活动开始时间
                    timeEnd > currentTime && currentTime >= timeStart -> activityDetailBean!!.statusStr = "进行中";
                    //开始时间>现在时间>报名结束时间
                    timeStart > currentTime && currentTime >= timeApplyEnd -> activityDetailBean!!.statusStr = "未开始";
                    //报名结束时间>现在时间
                    timeApplyEnd > currentTime -> activityDetailBean!!.statusStr = "报名中";
                }
                // TimerTask.run executes on the Timer's background thread, so the label is only
                // set on the UI thread.
                runOnUiThread {
                    tvRestInTime.text = activityDetailBean!!.statusStr
                }
            }
        }
        // Ticks at once and then every 1000 ms, so the status flips within a second of crossing a
        // bound.
        timer!!.schedule(timerTask, 0, 1000)
    }

    fun refreshLayout(showDialog: Boolean) {
        joinedList.clear()
        userUrlList.clear()
        pageNumberJoined = 1
        pageNumberComment = 1
        // Both loads are asynchronous, so the dialog below is built from the detail already held,
        // not from this reload. With showDialog true, a detail must already have been loaded.
        loadAtvDetailData()
        loadJoinedData()
        if (!showDialog) return

        // True only when isCheck is "1" and the current user did not create the activity.
        val isJoined = StringUtil.equals(activityDetailBean!!.isCheck, "1") && !StringUtil.equals(
            activityDetailBean!!.createUid,
            userId
        )
        // actType "10" gets the gov dialog, which has no share callback; every other type can lead
        // on to the share card.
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
        http<String> {
            url = PtcpNetInterface.getActComInvitationList
            body = JSONObject().put("activityId", atvId).toString()
            success {
                hideLoad()
            }
            fail {
                hideLoad()
                eToast("邀请列表获取失败")
            }
        }
    }

    /**
     * 获取参与列表
     */
    private fun loadJoinedData() {
        http<List<MemberBean>> {
            url = PtcpNetInterface.getParticipatingLists
            body = JSONObject().put("activityId", atvId).put("pageNumber", pageNumberJoined).toString()
            success {
                // Page 1 replaces both lists so a refresh never appends onto stale members; later
                // pages append.
                if (pageNumberJoined == 1) {
                    joinedList.clear()
                    userUrlList.clear()
                }
                joinedList.addAll(it)
                adapterJoined!!.notifyDataSetChanged()
            }
            fail {
                eToast("参与人数获取失败")
            }
        }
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
                // The list is replaced, not appended, so the count shown is the size of the page
                // just loaded.
                commentList.clear()
                commentList.addAll(it)
                rvComment.adapter.notifyDataSetChanged()
                tv_comments.text = "评论 " + commentList.size
            }
            fail {
                eToast("公司评论列表获取失败")
            }
        }
    }

    /**
     * 获取活动详情
     */
    fun loadAtvDetailData() {
        showLoad()
        http<ActivityDetailBean> {
            url = PtcpNetInterface.getActivityDetail
            body = JSONObject().put("activityId", atvId).toString()
            success {
                hideLoad()
                activityDetailBean = it
                refreshActStatus()
            }
            fail {
                hideLoad()
                eToast("活动详情获取失败")
            }
        }
    }

    /**
     * 保存扫码记录
     */
    private fun saveScanRecord() {
        http<String> {
            // No success handler: the record is saved silently and only a failure shows the
            // server's message.
            url = PtcpNetInterface.saveScanRecord
            body = JSONObject().put("activityId", atvId).toString()
            fail {
                eToast(it)
            }
        }
    }

    /**
     *  取消活动
     */
    fun cancelAtv() {
        showLoad()
        http<String> {
            url = PtcpNetInterface.cancelAtv
            body = JSONObject().put("activityId", atvId).toString()
            // The screen closes only once the server confirms; on failure it stays open.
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
}
