package com.britetia.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.britetia.R
import com.britetia.bean.ActSignUpBean
import com.britetia.bean.ActivityDetailBean
import com.britetia.global.showToast
import com.britetia.global.userId
import com.britetia.global.userInfoBean
import com.britetia.http.http
import com.britetia.http.HttpUtil
import com.britetia.utils.ActivityUtil
import com.britetia.utils.StringUtil
import com.britetia.utils.widgets.CustomAtvVoluntarilyDialog
import com.britetia.utils.widgets.CustomDialog
import com.britetia.utils.widgets.PayTypeDialog
import com.britetia.utils.widgets.WalletPasswordDialog
import org.json.JSONException
import org.json.JSONObject

@SuppressLint("NewApi")
class AtvDetailActivity : BaseActivity(), View.OnClickListener {

    var activityDetailBean: ActivityDetailBean? = null

    private var isVoluntarily = false

    var actSignUpBean: ActSignUpBean? = null

    private var socialId: String? = null

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    internal lateinit var loadDataListener: HttpUtil.OnLoadDataListener

    @Throws(JSONException::class)
    fun updateAtv() {
        val intent = Intent(this@AtvDetailActivity, AtvAddActivity::class.java)
        intent.putExtra("actType", activityDetailBean!!.actType)
        intent.putExtra("actType", activityDetailBean!!.actType)
        // With no orgId the activity is treated as the user's own, so the current user's name and
        // avatar are passed.
        if (activityDetailBean!!.orgId.isNullOrEmpty()) {
            intent.putExtra("userName", userInfoBean!!.realName)
            intent.putExtra("avatarUrl", userInfoBean!!.avatarUrl)
        } else {
            intent.putExtra("orgId", activityDetailBean!!.orgId)
            intent.putExtra("orgName", activityDetailBean!!.createName)
            intent.putExtra("orgUrl", activityDetailBean!!.createUrl)
        }
        // The whole detail bean travels to the edit screen as one JSON string under "edit".
        intent.putExtra("edit", JSONObject(Gson().toJson(activityDetailBean!!)).toString())
        startActivity(intent)
    }

    fun sendType(type: Int) {
        // Reuses the intent that started this screen and returns it with result code 2 and the
        // chosen type.
        val intent = intent
        intent.putExtra("type", type)
        setResult(2, intent)
        finish()
    }

    private fun loadOrgListData(intent: Intent) {
        showLoad()
        http(loadOrgListDataRequest(this, intent))
    }

    private fun checkAuth() {
        //是否公开
        if (StringUtil.equals(activityDetailBean!!.actClass, "1")) {
            return
        }
        showLoad()
        http(checkAuthRequest(this))
    }

    private fun showNoAuthDialog() {
        val dialog = CustomDialog(this)
        dialog.setMessage("对不起，您没有报名权限")
        dialog.setYesOnclickListener("返回上一页", object : CustomDialog.onYesOnclickListener {
            override fun onYesOnclick() {
                finish()
            }
        })
        dialog.show()
    }

    private fun showNoOrgDialog() {
        val dialog = CustomDialog(this, false, false)
        dialog.setMessage("加入组织后可查看详情")
        dialog.setNoOnclickListener("回首页", object : CustomDialog.onNoOnclickListener {
            override fun onNoClick() {
                finish()
            }
        })
        dialog.setYesOnclickListener("加入此组织", object : CustomDialog.onYesOnclickListener {
            override fun onYesOnclick() {
                // This screen is closed first, so leaving the join screen does not return here.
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
        // The cap is only enforced when perUpperLimit is positive; 0 means no limit.
        if (activityDetailBean!!.perUpperLimit.toInt() > 0) {
            if (activityDetailBean!!.number == activityDetailBean!!.perUpperLimit) {
                showToast("人员已超上限，请联系活动发起人")
                return
            }
        }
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
        // The activity id is used for both id and activityId of the sign-up.
        actSignUpBean!!.id = activityDetailBean!!.id
        actSignUpBean!!.activityId = activityDetailBean!!.id
        actSignUpBean!!.perCapita = activityDetailBean!!.perCapita.toFloat()
        //是否是收费
        if (StringUtil.equals(activityDetailBean!!.chooseConsume, "1")) {
            //是否是创建人
            if (StringUtil.equals(activityDetailBean!!.createUid, userId)) {
                //是否公开
                if (StringUtil.equals(activityDetailBean!!.actClass, "1")) {
                    actSignUp()
                } else {
                    // A paid activity's creator skips payment when the activity is public or
                    // orgActType is 1.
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
                // For orgActType 2 the voluntary dialog is shown even to the creator; the return
                // skips the creator check below.
                if (activityDetailBean!!.orgActType == 2) {
                    showVoluntarilyDialog()
                    return
                }
                //是否是创建人
                if (StringUtil.equals(activityDetailBean!!.createUid, userId)) {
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
        dialog.setNoOnclickListener("跳过", object : CustomAtvVoluntarilyDialog.onNoOnclickListener {
            override fun onNoClick() {
                dialog.dismiss()
                actSignUp()
            }
        })
        dialog.setYesOnclickListener("确认", object : CustomAtvVoluntarilyDialog.onYesOnclickListener {
            override fun onYesOnclick(paymentAmount: String?) {
                dialog.dismiss()
                // An empty amount shows a toast and stops the sign-up; a non-numeric amount makes
                // toFloat throw.
                if (paymentAmount != null && paymentAmount.isNotEmpty()) {
                    actSignUpBean!!.paymentAmount = paymentAmount.toFloat()
                    // Tells showPayTypeDialog to keep the entered amount instead of recomputing
                    // it.
                    isVoluntarily = true
                    showPayTypeDialog()
                } else {
                    showToast("请收入缴纳金额")
                }
            }
        })
        dialog.show()
    }

    private fun showPayTypeDialog() {
        // Charges for enrollment + 1 people. With enrollment 2 and perCapita "30" that is 3 × 30 =
        // 90.0; with enrollment 0 it is 1 × 30 = 30.0.
        val position = if (actSignUpBean!!.enrollment == 0) 1 else actSignUpBean!!.enrollment + 1
        // A pay-what-you-like amount entered in the voluntary dialog is kept; otherwise the amount
        // is recalculated on every call.
        if (!isVoluntarily) {
            actSignUpBean!!.paymentAmount = position.toFloat() * activityDetailBean!!.perCapita.toFloat()
        }
        val headUrl: String
        val groupName: String
        // For orgActType 1 the payee shown is the creator; otherwise it is the organisation.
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
            showPayTypeDialogListener(this))
    }

    /**
     * 支付宝支付
     */
    private fun enrollPayZfb() {
        showLoad()
        http(enrollPayZfbRequest(this))
    }

    /**
     * 微信支付
     */
    private fun enrollPayWx() {
        showLoad()
        http(enrollPayWxRequest(this))
    }

    fun showSetWalletPwdDialog() {
        // 设置钱包密码提醒
        val dialog = CustomDialog(this)
        dialog.setMessage("您还没有设置钱包密码，请先前往设置")
        dialog.setNoOnclickListener("取消", setWalletPwdCancelListener(dialog))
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
    private fun enrollPayWallet() {
        WalletPasswordDialog(this).show(enrollPayWalletListener(this))
    }

    fun checkWalletPwd(listener: (Boolean) -> Unit) {
        showLoad()
        http(checkWalletPwdRequest(this, listener))
    }

    /**
     * 活动报名
     */
    private fun actSignUp() {
        // The share label is updated before the sign-up request is sent.
        setTvShareMsg()
        showLoad()
        http(actSignUpRequest(this))
    }

    fun setTvShareMsg() {
        // With number "5" and enrollment 2 the label reads "6.已报名+3"; with no sign-up bean the
        // count defaults to 1.
        val position = if (actSignUpBean != null) actSignUpBean!!.enrollment + 1 else 1
        val tv = findViewById<TextView>(R.id.tv_share_msg)
        tv.text = "${(activityDetailBean!!.number.toInt() + 1)}.已报名+$position"
    }
}
