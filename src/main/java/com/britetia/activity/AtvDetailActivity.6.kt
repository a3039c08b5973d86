package com.britetia.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.support.v4.app.NotificationManagerCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.britetia.R
import com.britetia.bean.ActInvitationBean
import com.britetia.bean.ActSignUpBean
import com.britetia.bean.ActivityDetailBean
import com.britetia.bean.AtvDesRcvBean
import com.britetia.bean.CommentBean
import com.britetia.event.FinishPayEvent
import com.britetia.event.RefreshAtvDetailEvent
import com.britetia.global.TYPE_ATV_BIRTHDAY
import com.britetia.global.appId
import com.britetia.global.atvMinProgramId
import com.britetia.global.isWeixinAvilible
import com.britetia.global.log
import com.britetia.global.orgMiniprogramType
import com.britetia.global.showToast
import com.britetia.http.Url
import com.britetia.http.http
import com.britetia.utils.ActivityUtil
import com.britetia.utils.MyMobclickAgent
import com.britetia.utils.StringUtil
import com.britetia.utils.widgets.CustomDialog
import io.alterac.blurkit.BlurLayout
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("NewApi")
class AtvDetailActivity : BaseActivity(), View.OnClickListener {

    private val tag = AtvDetailActivity::class.java.simpleName

    internal val commentList = mutableListOf<CommentBean>()

    // 活动id
    internal var atvId = ""
    internal var pageNumberComment = 1
    private val requestSetLocation = 0
    private var dialogGps: CustomDialog? = null
    internal var actSignUpBean: ActSignUpBean? = null//活动报名信息
    private var socialId: String? = null


    internal var activityDetailBean: ActivityDetailBean? = null
    private var mIsRefresh: Boolean = false

    /**
     * True if any personal field is required or any extra is chosen; activityDetailBean must
     * already be loaded.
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
        http {
            url = Url.shareReport
            paramsMap = HashMap()
            paramsMap!!["id"] = atvId
            // Birthday activities report type 2, all others 1.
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
                // The response body is parsed as an integer; non-numeric text throws. 500 is
                // treated as success here, and any code other than 209, 500 or 0 shows no message.
                if (Integer.parseInt(it.toString()) == 209) {
                    //0 为失败   209 为没有这个活动
                    showToast("退出失败，没有这个活动")
                } else if (Integer.parseInt(it.toString()) == 500) {
                    showToast("退出成功")
                    ActivityUtil.finish(this@AtvDetailActivity)
                } else if (Integer.parseInt(it.toString()) == 0) {
                    showToast("退出失败，请重试")
                }
            }
        }
    }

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
                // Only 200 counts; any other code just hides the loading view with no message.
                if (Integer.parseInt(it.toString()) == 200) {
                    showToast("退出成功")
                    ActivityUtil.finish(this@AtvDetailActivity)
                }
            }
        }
    }

    private fun changeMessage() {
        showLoad()
        http {
            url = Url.changeActMsg
            paramsMap = HashMap()
            paramsMap!!["id"] = atvId
            fail {
                hideLoad()
                showToast("网络异常")
            }
            success {
                hideLoad()
                if (Integer.parseInt(it.toString()) == 200) {
                    showToast("修改成功")
                }else{
                    showToast("修改失败")
                }
            }
        }
    }


    /**
     * An empty filePath means a name is generated under the external storage directory's
     * BriteTia folder. The callback always runs, even when the write failed.
     */
    fun viewShot(v: View, filePath: String, shotCallback: (String, View) -> Unit) {
        var filePath = filePath
        v.setDrawingCacheEnabled(true)
        v.buildDrawingCache()
        val bitmap = Bitmap.createBitmap(v.getDrawingCache(), 0, 0, v.width, v.height)
        if ("" == filePath) {
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                val now = System.currentTimeMillis()
                // Names have one-second resolution, so two shots in the same second share a file
                // and the later one overwrites it.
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
                // With no mounted storage the path stays empty, so opening the stream below fails,
                // is caught, and the callback receives the empty path.
                filePath = ""
            }
        }
        try {
            val baos = ByteArrayOutputStream()
            // JPEG at quality 50; the whole image is buffered in memory before being written.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos)
            val fos = FileOutputStream(filePath)
            fos.write(baos.toByteArray())
            fos.flush()
            fos.close()
        } catch (e: IOException) {
            MyMobclickAgent.reportError(this, e)
            e.printStackTrace()
        }
        // The drawing cache is released only after the bitmap has been compressed and written.
        v.destroyDrawingCache()
        v.setDrawingCacheEnabled(false)
        shotCallback(filePath, v)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshAtvDetailEvent(event: RefreshAtvDetailEvent) {
        try {
            // The id is replaced before refreshing so the reload targets the activity named in the
            // event.
            atvId = event.id
            refreshLayout(false)
        } catch (e: Exception) {
            MyMobclickAgent.reportError(this, e)
            e.printStackTrace()
            log(tag, "[refreshAtvDetailEvent] error:" + e.message)
        }
    }

    /**
     * Sticky, so a FinishPayEvent posted before this activity registered is still delivered when
     * it registers.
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

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun receiveData(atvDesRcvBean: AtvDesRcvBean) {
        // The sticky event is removed before the update, so it is not delivered again on the next
        // registration even if the update below throws.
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

    override fun onResume() {
        super.onResume()
        if (mIsRefresh)
            // Not called on the first resume because mIsRefresh starts false; later resumes post
            // message 1 so the notification check runs after returning from elsewhere, such as
            // system settings.
            handl.sendEmptyMessage(1)
        mIsRefresh = true
    }

    private fun checkNotifySetting() {
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            findViewById<TextView>(R.id.tvMsgSysSetting).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvMsgSysSetting).visibility = View.GONE
        }
    }

    /**
     * Branches are checked in order. The first two match on resultCode, the third on requestCode,
     * the last on both being 133, so a result matching an earlier branch never reaches a later
     * one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && resultCode == AddCommentActivity.ADD_COMMENT_RESULT_CODE) {
            //发布评论成功后。更新评论列表
            val mss = data.getStringExtra("content")//评论内容
            val imgUrl = data.getStringArrayListExtra("imgUrl")//图片地址
            sendComment(mss, imgUrl)//发布评论
        } else if (data != null && resultCode == CommentDetailActivity.COMMENT_DETAIL) {
            //删除评论成功后。更新评论列表
            val commentBean = data.getSerializableExtra("comment") as CommentBean
            // Defaults to 0; a position outside commentList makes removeAt or the set throw.
            val position = data.getIntExtra("position", 0)
            if (data.getBooleanExtra("isDel", false)) {
                //删除
                commentList.removeAt(position)
            } else {
                commentList[position] = commentBean
            }
            findViewById<RecyclerView>(R.id.rvComment).adapter!!.notifyDataSetChanged()
            // After the local edit the list is reloaded from the first page.
            pageNumberComment = 1
            loadCommentData()
        } else if (data != null && requestCode == AtvRegistrationInfoActivity.ATV_REGISTRATION_INFO_REQUEST_CODE) {
            //填写完活动信息后。判断是否有费用
            actSignUpBean = data.getSerializableExtra("actSignUpBean") as ActSignUpBean
            // socialId may still be null here.
            actSignUpBean!!.msgId = socialId
            ischooseConsume()
        } else if (requestCode == 133 && resultCode == 133 && data != null) {
            val type = data.getIntExtra("type", 0)
            // Type 1 marks the invitation and opens sharing; type 2 only marks it. Both require
            // actInvitationBean to be set.
            if (type == 1) {
                actInvitationBean!!.status = 1
                showShareDialog(false)
            } else if (type == 2) {
                actInvitationBean!!.status = 1
            }
        }
    }

    internal var actInvitationBean: ActInvitationBean? = null

    fun showShareDialog(isShow: Boolean) {
        // Counts the user plus their enrolled companions, e.g. enrollment 2 gives 3.
        var peopleCount = 1
        if (actSignUpBean != null) {
            peopleCount += actSignUpBean!!.enrollment
        }
        // The report is sent without waiting; its success and failure are both ignored.
        shareReport()
        ActivityUtil.toShareAtvActivity(this,activityDetailBean, peopleCount, isShow, actInvitationBean!!.status)
    }


    private fun getShareOrgId(): String {
        // When actClass is "1" the org id is sent as "0" instead of orgId.
        return if (StringUtil.equals(activityDetailBean!!.actClass, "1")) {
            "0"
        } else {
            activityDetailBean!!.orgId
        }
    }

    private fun shareToWeixinMinProg(thumbBmp: Bitmap?) {
        if (isWeixinAvilible(this)) {
            val api = WXAPIFactory.createWXAPI(this, appId)
            val miniProgramObj = WXMiniProgramObject()
            miniProgramObj.webpageUrl = "http://www.qq.com"
            miniProgramObj.miniprogramType = orgMiniprogramType// 正式版:0，测试版:1，体验版:2
            miniProgramObj.userName = atvMinProgramId     // 小程序原始id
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

    override fun onStart() {
        super.onStart()
        // Blur runs only while the activity is visible and is paused in onStop.
        findViewById<BlurLayout>(R.id.blurLayout).startBlur()
    }

    override fun onStop() {
        super.onStop()
        findViewById<BlurLayout>(R.id.blurLayout).pauseBlur()
    }

    @SuppressLint("HandlerLeak")
    private var handl: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                checkNotifySetting()
            }
        }
    }

    private fun showDialogOpenGps() {
        if (!isLocationEnabled()) {
            // A new prompt is built only when none is showing; the early return keeps sign-in from
            // opening while location is off.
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
        // Also reached when location is off but a prompt is already showing; that prompt is then
        // cancelled and sign-in proceeds.
        if (dialogGps != null) if (dialogGps!!.isShowing) dialogGps!!.cancel()
        if (activityDetailBean!!.signInWay == "1") {
            //定位打卡
            ActivityUtil.toAtvSignActivity(this, activityDetailBean)
        }
    }

}
