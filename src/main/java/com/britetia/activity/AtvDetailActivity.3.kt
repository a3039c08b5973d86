package com.britetia.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bigkoo.alertview.AlertView
import com.makeramen.roundedimageview.RoundedImageView
import com.britetia.R
import com.britetia.adapter.AtvDetailJoinMemberListAdapter
import com.britetia.bean.ActInvitationBean
import com.britetia.bean.ActivityDetailBean
import com.britetia.global.sdf3
import com.britetia.global.sdf4
import com.britetia.global.sdf5
import com.britetia.global.showImg
import com.britetia.global.userId
import com.britetia.utils.DateUtils
import com.britetia.utils.HtmlFormat
import com.britetia.utils.PermissionsUtil
import com.britetia.utils.StringUtil
import com.britetia.utils.widgets.CustomDialog
import io.alterac.blurkit.BlurLayout
import java.text.ParseException

@SuppressLint("NewApi")
class AtvDetailActivity : BaseActivity(), View.OnClickListener {
    private var mWebView: WebView? = null

    private var actInvitationBean: ActInvitationBean? = null
    private var activityDetailBean: ActivityDetailBean? = null
    private var adapterJoined: AtvDetailJoinMemberListAdapter? = null

    /**
     * Cleared after the invitation has been shown once, so later refreshes skip it.
     */
    private var isShowInvitation = true//是否显示邀请函
    /**
     * 1 requests the join confirmation at the end of refreshInfo. Any path that must not prompt
     * resets it to 0.
     */
    private var apply = 0
    /**
     * "2" means the content has been removed and triggers the removal dialog.
     */
    private var isSoldOut = ""
    /**
     * Handler() binds to the looper of the thread that creates the activity. The delayed blur
     * posts therefore run on that thread.
     */
    private val handler = Handler()

    //根据活动详情刷新页面上的文字、图片、状态与按钮
    @Throws(ParseException::class)
    fun refreshInfo() {
        // Nothing is drawn until the detail has loaded. adapterJoined must already exist at this
        // point because the !! throws if it does not.
        if (null == activityDetailBean) {
            return
        }
        adapterJoined!!.showAuth = activityDetailBean?.isOrgUser == 1

        val activityProcess = activityDetailBean?.activityProcess
        // activityProcess must be non-null here; the !! turns null into an exception. The WebView
        // is loaded even when the text is empty, it is just hidden.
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

        val noCheck = activityDetailBean?.noCheck
        // An empty noCheck leaves both unread badges as they were. A non-numeric value makes
        // parseInt throw NumberFormatException, which is not the declared ParseException.
        if (noCheck?.isEmpty()!!){
        }else{
            val noCheckNumber = Integer.parseInt(noCheck)
            if(noCheckNumber>0) {
                // The regular and the party-group unread badges always receive the same count, so
                // either layout shows it.
                findViewById<TextView>(R.id.tvVerifyNumUnread).text = activityDetailBean?.noCheck
                findViewById<TextView>(R.id.tvGovVerifyNumUnread).text = activityDetailBean?.noCheck
                findViewById<TextView>(R.id.tvVerifyNumUnread).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvGovVerifyNumUnread).visibility = View.VISIBLE
            }else{
                findViewById<TextView>(R.id.tvVerifyNumUnread).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tvGovVerifyNumUnread).visibility = View.INVISIBLE
            }
        }
        activityDetailBean!!.actPoster.showImg(findViewById(R.id.ivPage))
        activityDetailBean!!.actPoster.showImg(findViewById(R.id.ivShareUrl))

        if (activityDetailBean!!.orgId.isNullOrEmpty()) {
            activityDetailBean!!.createUrl.showImg(findViewById(R.id.ivLogo))
            findViewById<TextView>(R.id.tvOrgName).text = activityDetailBean?.createName

            activityDetailBean!!.createUrl.showImg(findViewById(R.id.rivShareOrgUrl))
            findViewById<TextView>(R.id.tvShareOrgName).text = activityDetailBean?.createName


            findViewById<RoundedImageView>(R.id.ivLogo)
                .setOnClickListener {
                    // A user tapping their own logo stays on this screen. The if guards the whole
                    // let block.
                    if(userId != activityDetailBean!!.createUid)
                    activityDetailBean?.createUid?.let {
                        PersonalHomeActivity.startActivity(this, it)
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
            // orgActType 1 shows the creator as the main identity with the organisation under
            // "来自：". Any other value reverses this and labels the creator "发布人：".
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
                        if(userId != activityDetailBean!!.createUid)
                            activityDetailBean?.createUid?.let {
                                PersonalHomeActivity.startActivity(this, it)
                            }
                    }
                findViewById<LinearLayout>(R.id.llOrgInfo)
                    .setOnClickListener {
                        activityDetailBean?.orgId?.let {
                            // orgName and orgUrl must both be non-null when orgId is set, because
                            // the !! throws on either.
                            HomePageActivity.startActivity(
                                this, activityDetailBean?.orgName!!, activityDetailBean?.orgUrl!!,
                                it, activityDetailBean!!.orgActType
                            )
                        }
                    }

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
                activityDetailBean!!.orgUrl.showImg(findViewById(R.id.ivLogo))
                findViewById<TextView>(R.id.tvOrgName).text = activityDetailBean?.orgName

                activityDetailBean!!.createUrl.showImg(findViewById(R.id.ivfromOrgUrl))
                findViewById<TextView>(R.id.tvfromOrgName).text = activityDetailBean?.createName
                findViewById<TextView>(R.id.tvCreateUser).text = "发布人："
                findViewById<RoundedImageView>(R.id.ivLogo)
                    .setOnClickListener {
                        if(userId != activityDetailBean!!.createUid)
                            activityDetailBean?.createUid?.let {
                                PersonalHomeActivity.startActivity(this, it)
                            }
                    }

                findViewById<LinearLayout>(R.id.llOrgInfo)
                    .setOnClickListener {
                        activityDetailBean?.orgId?.let {
                            HomePageActivity.startActivity(
                                this, activityDetailBean?.orgName!!, activityDetailBean?.orgUrl!!,
                                it, activityDetailBean!!.orgActType
                            )
                        }
                    }

                findViewById<ImageView>(R.id.ivfromCertification).visibility = View.GONE
            }

            // For organisation activities the share card always shows the organisation, whichever
            // layout was chosen above.
            activityDetailBean!!.orgUrl.showImg(findViewById(R.id.rivShareOrgUrl))
            findViewById<TextView>(R.id.tvShareOrgName).text = activityDetailBean?.orgName

            // The frozen check only runs when the activity belongs to an organisation. Setting
            // apply to 0 keeps the join prompt at the end of this method from opening over the
            // frozen dialog.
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
                dialog.setYesOnclickListener("申请解冻") {
                    // disabledLogId must be non-null whenever isFrozenState is 1; the !! throws
                    // otherwise.
                    FreezeVerifyActivity.startActivity(this, activityDetailBean!!.disabledLogId!!)
                    dialog.dismiss()
                }
                dialog.show()
            }
        }

        // "2" marks removed content. apply is cleared for the same reason as in the frozen case,
        // and confirming closes the screen.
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
        // createTime is parsed with sdf3 and formatted with sdf5. A mismatching string throws
        // ParseException out of refreshInfo, before any of the later views are updated.
        findViewById<TextView>(R.id.tvLaunchTime).text =
            "${sdf5.format(sdf3.parse(activityDetailBean?.createTime!!))}发起了活动"
        findViewById<TextView>(R.id.tvShareTime).text =
            "${sdf5.format(sdf3.parse(activityDetailBean?.createTime!!))}发起了活动"
        //状态：0报名中，1已开始，2已结束，3已取消
        if (activityDetailBean?.status != "2"){
            refreshActStatus()
        }
        // Status "4" (registration closed) uses the same green styling as "0". Any unlisted code
        // leaves the label empty.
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
        findViewById<TextView>(R.id.tvAtvStartTime).text =
            sdf4.format(sdf3.parse(activityDetailBean!!.actStartTime))
        findViewById<TextView>(R.id.tvAtvEndTime).text =
            sdf4.format(sdf3.parse(activityDetailBean!!.actEndTime))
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

       // This overrides the visibility set in every branch above. The fee row is hidden only for
       // actType "10", whatever chooseConsume is.
       findViewById<LinearLayout>(R.id.llAtvMoney).visibility = if (StringUtil.equals(activityDetailBean?.actType, "10"))View.GONE else View.VISIBLE

        // A perUpperLimit of "-1" means no cap. With a cap of 50 and 12 joined the text is
        // "人数上限50人 已报名12人".
        findViewById<TextView>(R.id.tvAtvJoinedNum).text =
            if (activityDetailBean!!.perUpperLimit != "-1") {
                "人数上限${activityDetailBean!!.perUpperLimit}人 已报名${activityDetailBean!!.number.toString()}人"
            } else {
                "已报名${activityDetailBean!!.number.toString()}人"
            }

        // The two times are compared as raw strings. The deadline row is hidden only when they
        // match exactly, so equal times written in different formats still show it.
        if (StringUtil.equals(activityDetailBean!!.applyEndTime, activityDetailBean!!.actEndTime)){
            findViewById<LinearLayout>(R.id.llDeadlineTime).visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.tvDeadlineTime).text = sdf4.format(
                sdf3.parse(
                activityDetailBean!!.applyEndTime))
            findViewById<LinearLayout>(R.id.llDeadlineTime).visibility = View.VISIBLE
        }

        // telphone must be non-null; the !! throws otherwise. The click listener is attached only
        // when a number is present.
        findViewById<LinearLayout>(R.id.llInitiatorTel).visibility = if (activityDetailBean?.telphone!!.isNotEmpty()) {

            findViewById<TextView>(R.id.tvInitiatorTel).text = activityDetailBean?.telphone
            findViewById<TextView>(R.id.tvInitiatorTel).setOnClickListener {
                AlertView(
                    null, null, "取消", null, arrayOf("${activityDetailBean!!.telphone}"),
                    this, null
                ) { _, position ->
                    when (position) {
                        // The sheet holds a single entry, the phone number, so position 0 is the
                        // only action.
                        0 -> {
                            PermissionsUtil.callPermission(this)
                        }
                    }
                }.show()
            }
            View.VISIBLE
        } else {
            View.GONE
        }

        // actType "10" uses the Gov variants of the function bar and hides sign-in.
        if (StringUtil.equals(activityDetailBean!!.actType, "10")){//党群活动
            findViewById<LinearLayout>(R.id.llSignIn).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llFunctionGov).visibility = if (activityDetailBean?.createUid == userId) View.VISIBLE else View.GONE
        }else{
            findViewById<LinearLayout>(R.id.llFunction).visibility = if (activityDetailBean?.createUid == userId) View.VISIBLE else View.GONE
        }

        findViewById<TextView>(R.id.tvJoinedNum).text = "已报名${activityDetailBean!!.check}"
        //活动创建人
        if (activityDetailBean?.createUid == userId) {
            findViewById<ImageView>(R.id.ivSetting).visibility = View.GONE
            // Editing and verifying are allowed for status 0, 1 and 4, while cancelling is allowed
            // for 0 only. Each icon below reads isEnabled, so it must be set after these
            // assignments.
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
                // This is a string range check, not a numeric one: "2" <= status <= "3" by
                // lexicographic order. For single-character codes it matches only "2" (ended) and
                // "3" (cancelled).
                if (activityDetailBean!!.status in "2".."3") {
                    findViewById<Button>(R.id.btnEnroll).text = "再次发起"
                    findViewById<Button>(R.id.btnEnroll).isEnabled = true
                }
            }
            findViewById<BlurLayout>(R.id.blurLayout).visibility = View.GONE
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
                    // The deadline check below runs after this one. An expired applyEndTime
                    // therefore disables enrolment even while status is "0" or "1".
                    if (activityDetailBean!!.status == "0" || activityDetailBean!!.status == "1"){
                        findViewById<LinearLayout>(R.id.llWriteCommentRight).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.rlWriteCommentLeft).visibility = View.GONE
                    }
                    var applyEndStamp = DateUtils.dateToStamp(activityDetailBean!!.applyEndTime)
                    // Both sides are timestamps from DateUtils.dateToStamp. The current time goes
                    // through getTime first so that both values use the same format.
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
                if (activityDetailBean!!.status == "0" || activityDetailBean!!.status == "1") {
                    findViewById<RelativeLayout>(R.id.rlInvitation).visibility = View.VISIBLE
                    isShowInvitation = false
                }
            }
        } else {

            // The management bar starts hidden and is shown again further down only for an admin
            // of an activity whose actType is not "10".
            findViewById<LinearLayout>(R.id.llManageFunction).visibility = View.GONE
            updaterlBottomView(true)
            updaterlGoDiscussView(true)
            updatellCollectView(true)
            updatellBottomShareView(true)

            findViewById<ImageView>(R.id.ivSetting).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llFunction).visibility = View.GONE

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

            // signIn is treated as a flag where "0" means not yet signed in and any other value
            // means signed in.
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
                if (StringUtil.equals(activityDetailBean!!.actType, "10")){//党群活动
                    findViewById<LinearLayout>(R.id.llManageFunction).visibility = View.GONE
                }
            }

            if (activityDetailBean!!.joinType == "0") {
                // Status "4" closes registration for the joinType "0" case by disabling the enroll
                // button.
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
            // The platform recommend review is consulted only when actStatus is neither 0 nor 2.
            // The organisation review result always wins.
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

        if (activityDetailBean?.isCollection == 1) {
            findViewById<ImageView>(R.id.llCollectIv).setImageResource(R.drawable.ic_favor_select)
            findViewById<TextView>(R.id.llCollectTv).text = "已收藏"
        } else {
            findViewById<ImageView>(R.id.llCollectIv).setImageResource(R.drawable.ic_favor)
            findViewById<TextView>(R.id.llCollectTv).text = "收藏"
        }

        // The recommend tag is only updated when the screen was opened with isType 1; otherwise it
        // keeps its layout default.
        if (intent.getIntExtra("isType",0) == 1){
            if (activityDetailBean?.isRecommend == 1){
                findViewById<TextView>(R.id.tv_is_recommend).visibility = View.VISIBLE
            }else{
                findViewById<TextView>(R.id.tv_is_recommend).visibility = View.GONE
            }
        }

        // The same "2".."3" string range check as for the creator, but applied to every viewer. It
        // runs after both role branches, so its button text and comment layout override whatever
        // they set.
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
        // This must stay after every write to tvAtvStatus, including the review-state overrides
        // below. The share card then shows the same label as the page, e.g. "组织审核中" rather than
        // "报名中".
        findViewById<TextView>(R.id.tvShareStatus).text =
            findViewById<TextView>(R.id.tvAtvStatus).text.toString()

        // The join prompt appears at most once per apply request. apply is reset to 0 here, and
        // the frozen and sold-out paths reset it earlier, so those dialogs suppress this one.
        // "0".."1" is a string range and matches the codes "0" and "1".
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

}
