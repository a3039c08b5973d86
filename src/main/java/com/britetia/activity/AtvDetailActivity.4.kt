package com.britetia.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.britetia.R
import com.britetia.bean.ActivityAgainBean
import com.britetia.bean.ActivityDetailBean
import com.britetia.bean.CreationAscriptionOrg
import com.britetia.global.TYPE_REVIEW_RESULT_NO
import com.britetia.global.TYPE_REVIEW_RESULT_YES
import com.britetia.global.showToast
import com.britetia.global.userId
import com.britetia.global.userInfoBean
import com.britetia.http.HttpUtil
import com.britetia.http.Url
import com.britetia.utils.ActivityUtil
import com.britetia.utils.AppCommonUtil
import com.britetia.utils.MapUtil
import com.britetia.utils.StringUtil
import com.britetia.utils.UserUtil
import com.britetia.utils.widgets.CustomDialog
import com.britetia.utils.widgets.SelectAscriptionDialog
import org.json.JSONObject

@SuppressLint("NewApi")
class AtvDetailActivity : BaseActivity(), View.OnClickListener {

    var activityDetailBean: ActivityDetailBean? = null
    private var isScrollView = false
    private var mPopupWindow: PopupWindow? = null
    private var tv_1: TextView? = null
    private var tv_2: TextView? = null
    var atvId = ""
    /**
     * Starts at 1, the comments list, which matches the comment tab being the default view.
     */
    private var smartRefreshLoad = 1
    /**
     * Reused as the list of installed map apps offered in the map picker.
     */
    private val creationAscriptionOrgs: MutableList<CreationAscriptionOrg> = ArrayList()
    /**
     * lateinit: any collect, cancel or exit request made before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loadDataListener: HttpUtil.OnLoadDataListener

    /**
     * Each branch compares v with a fresh findViewById lookup. Branches that use
     * activityDetailBean!! assume the detail has loaded, and a tap before that throws
     * NullPointerException.
     */
    override fun onClick(v: View) {
        if (v == findViewById<ImageView>(R.id.ivBack)) {
            finish()
        } else if (v == findViewById<RelativeLayout>(R.id.rlInvitation)) {
            ActivityUtil.toH5WebActivityForResult(
                this,
                Url.invitation + "?uId=" + userId + "&actId=" + atvId
            )
        } else if (v == findViewById<ImageView>(R.id.ivCloseInvitation)) {
            findViewById<RelativeLayout>(R.id.rlInvitation).visibility = View.GONE
        } else if (v == findViewById<TextView>(R.id.tvMsgSysSetting)) {
            ActivityUtil.toSystemSetting(this)
        } else if (v == findViewById<LinearLayout>(R.id.llCollect)) {
            // isCollection 1 means the item is already collected, so the tap removes it; any other
            // value adds it.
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
            val dialog = CustomDialog(this)
            dialog.setMessage("请前往官网进行修改\n\twww.portal.example/g/")
            dialog.setYesOnclickListener("确认") {
                dialog.dismiss()
            }
            dialog.show()
        } else if (v == findViewById<RelativeLayout>(R.id.llAddress)) {
            if (activityDetailBean!!.latitude.isEmpty()) {
                return
            }
            // The list is reused on every tap, so it is cleared first; without this, each tap
            // would append duplicate map entries.
            creationAscriptionOrgs.clear()
            if (MapUtil.checkMapAppsIsExist(this, "com.autonavi.minimap")) {
                // The third argument is the mapId that the when block below switches on: 1, 2 or
                // 3.
                creationAscriptionOrgs.add(CreationAscriptionOrg("1", "高德地图", 1))
            }
            if (MapUtil.checkMapAppsIsExist(this, "com.baidu.BaiduMap")) {
                creationAscriptionOrgs.add(CreationAscriptionOrg("1", "百度地图", 2))
            }
            if (MapUtil.checkMapAppsIsExist(this, "com.tencent.map")) {
                creationAscriptionOrgs.add(CreationAscriptionOrg("1", "腾讯地图", 3))
            }

            if (creationAscriptionOrgs.size == 0) {
                val dialog = CustomDialog(this)
                dialog.setMessage("您手机尚未安装地图应用，是否前往应用市场下载安装？")
                dialog.setNoOnclickListener("取消") {
                    dialog.dismiss()
                }
                dialog.setYesOnclickListener("前往") {
                    dialog.dismiss()
                    var the_market = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("android.intent.action.MARKET")
                    );
                    // This replaces the data set in the constructor, so the intent views this
                    // market URI and is limited by setPackage to that one store package.
                    the_market.data = Uri.parse("market://details?id=com.autonavi.minimap")
                    the_market.setPackage("com.hiapk.marketpho");
                    // The intent starts only if some activity resolves it. Without this check, a
                    // device lacking that store package would throw ActivityNotFoundException.
                    if (the_market.resolveActivity(packageManager) !== null) {
                        startActivity(the_market)
                    }
                }
                dialog.show()
            } else {
                // Let the user pick one of the installed map apps
                val dialog = SelectAscriptionDialog(this)
                dialog.setList(creationAscriptionOrgs)
                dialog.setStrTitle("选择地图")
                dialog.setTextAlignmentCenter(true)
                dialog.setOnCallBack(object : SelectAscriptionDialog.OnCallBack {
                    override fun onSelectDateClick() {
                    }

                    override fun onSelectAscriptionClick(type: CreationAscriptionOrg) {
                        // A mapId other than 1, 2 or 3 does nothing. Only 1 and 2 pass the user's
                        // stored position as the start point; 3 passes only the destination.
                        when(type.mapId) {
                            1 -> {
                                val latitude: Double = UserUtil.getLatitude(this@AtvDetailActivity).toDouble()
                                val longitude: Double = UserUtil.getLongitude(this@AtvDetailActivity).toDouble()
                                val shopLatitude: Double = activityDetailBean!!.latitude.toDouble()
                                val shopLongitude: Double = activityDetailBean!!.longitude.toDouble()
                                // A non-zero return from the MapUtil launcher is treated as
                                // failure and shows a toast.
                                if (MapUtil.gd_web(this@AtvDetailActivity, latitude, longitude, shopLatitude, shopLongitude) != 0) {
                                    showToast(getString(R.string.app_failed))
                                }
                            }
                            2 -> {
                                val latitude: Double = UserUtil.getLatitude(this@AtvDetailActivity).toDouble()
                                val longitude: Double = UserUtil.getLongitude(this@AtvDetailActivity).toDouble()
                                val shopLatitude: Double = activityDetailBean!!.latitude.toDouble()
                                val shopLongitude: Double = activityDetailBean!!.longitude.toDouble()
                                if (MapUtil.BaiduNavi(this@AtvDetailActivity, latitude, longitude, shopLatitude, shopLongitude) != 0) {
                                    showToast(getString(R.string.app_failed))
                                }
                            }
                            3 -> {
                                val shopLatitude: Double = activityDetailBean!!.latitude.toDouble()
                                val shopLongitude: Double = activityDetailBean!!.longitude.toDouble()
                                if (MapUtil.openTxMap(this@AtvDetailActivity, shopLatitude, shopLongitude) != 0) {
                                    showToast(getString(R.string.app_failed))
                                }
                            }
                        }
                    }
                })
                dialog.show()
            }
        } else if (v == findViewById<LinearLayout>(R.id.llCancel)) {
            val dialog = CustomDialog(this)
            dialog.setMessage("是否要取消当前活动")
            dialog.setNoOnclickListener("取消") { dialog.dismiss() }
            dialog.setYesOnclickListener("确定") {
                dialog.dismiss()
                HttpUtil.cancelActivities(atvId, loadDataListener)
            }
            dialog.show()
        } else if (v == findViewById<LinearLayout>(R.id.llGovCancel)) {
            val dialog = CustomDialog(this)
            dialog.setMessage("是否要取消当前活动")
            dialog.setNoOnclickListener("取消") { dialog.dismiss() }
            dialog.setYesOnclickListener("确定") {
                dialog.dismiss()
                HttpUtil.cancelGverActivities(atvId, loadDataListener)
            }
            dialog.show()
        } else if (v == findViewById<FrameLayout>(R.id.flVerify)) {
            // The review, money, sign-in and export screens get the "id" extra of the launching
            // intent, not atvId.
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
            showDialogOpenGps()
        } else if (v == findViewById<LinearLayout>(R.id.llOperateCancel)) {
            // Leaving the trip is allowed only while status is "0". exitStatus 1 shows a toast
            // instead of sending a second request.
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
                    HttpUtil.exitEnroll(atvId, 0,loadDataListener)
                }
                dialog.show()
            }
        } else if (v == findViewById<LinearLayout>(R.id.llGovOperateCancel)) {
            // Same rules as llOperateCancel, but the request goes through govExitEnroll.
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
                    HttpUtil.govExitEnroll(atvId, 0,loadDataListener)
                }
                dialog.show()
            }
        } else if (v == findViewById<TextView>(R.id.tvJoinedNum)) {
            // smartRefreshLoad tracks the visible list: 2 for joined members, 1 for comments.
            smartRefreshLoad = 2
            findViewById<TextView>(R.id.tvJoinedNum).setTextColor(resources.getColor(R.color.black_333))
            findViewById<TextView>(R.id.tvCommentNum).setTextColor(resources.getColor(R.color.black_999))
            findViewById<RecyclerView>(R.id.rvComment).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rvJoined).visibility = View.VISIBLE
            MobclickAgent.onEvent(this, "app_org_act_detail_enroll")
            // The scroll waits 500 ms so that ll5.top is read after the visibility change has been
            // laid out.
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
            // The tap is ignored unless AppCommonUtil.isFastClick() returns true, which guards
            // against repeated enroll requests.
            if (!AppCommonUtil.isFastClick()) return
            // status is compared as a string, so the order is by character and matches numeric
            // order only for one-character codes. Codes "2" and "3" take the re-create path below,
            // and every other code goes to isAtvRegistrationInfo().
            if (activityDetailBean!!.status < "2" || activityDetailBean!!.status > "3") {
                isAtvRegistrationInfo()
            } else {
                var intent = Intent(this, AtvAddActivity::class.java)
                intent.putExtra("actType", activityDetailBean!!.actType)
                val mAgain = ActivityAgainBean(activityDetailBean)
                // The copy built from the detail is passed as a JSON string extra, not as a
                // Parcelable.
                intent.putExtra("again", JSONObject(Gson().toJson(mAgain)).toString())
                // With no orgId the copy is attributed to the current user and started at once.
                // With an orgId the prepared intent is handed to loadOrgListData() instead of
                // being started here.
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
            // Both branches show the same share dialog; only a viewer who is not the creator logs
            // the analytics event.
            if (activityDetailBean!!.createUid == userId){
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
            mPopupWindow!!.dismiss()
            var createUid = ""
            var type = 0
            // A personal activity (empty orgId) is reported with type 1 and the creator's uid. An
            // organization activity keeps type 0 and an empty uid.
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
            if (findViewById<RecyclerView>(R.id.rvComment).visibility == View.GONE){
                findViewById<TextView>(R.id.tvCommentNum).setTextColor(resources.getColor(R.color.black_333))
                findViewById<TextView>(R.id.tvJoinedNum).setTextColor(resources.getColor(R.color.black_999))
                findViewById<RecyclerView>(R.id.rvComment).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rvJoined).visibility = View.GONE
            }
            // Taps alternate: the first scrolls down to the comment area, the next scrolls back to
            // the top.
            if (isScrollView){
                isScrollView = false
                // post() defers the scroll until after the pending layout, so the visibility
                // change above takes effect first.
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

}
