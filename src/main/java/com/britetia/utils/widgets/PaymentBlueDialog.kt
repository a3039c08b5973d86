/*
 * Shows a full-width payment sheet, anchored to the bottom, for the amount in an ActSignUpBean. It
 * runs one of three payment paths (wallet, Alipay or WeChat), chosen by the tag of the checked
 * radio button. The bean and the callback must both be set before show(), because onCreate reads
 * the bean's money and every success path calls the callback. The wallet path runs checkWalletPwd,
 * WalletPasswordDialog, getPrepaymentRecordId and payWallet in that order. Alipay results come
 * back through the Handler, and WeChat completion arrives as a FinishPayEvent over EventBus while
 * the dialog is registered between onStart and onStop.
 */
package com.britetia.utils.widgets

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.britetia.R
import com.britetia.activity.SetPayPwdActivity
import com.britetia.bean.ActSignUpBean
import com.britetia.event.FinishPayEvent
import com.britetia.global.appId
import com.britetia.global.showToast
import com.britetia.http.Url
import com.britetia.http.http
import com.britetia.utils.EncryptUtil
import com.britetia.utils.Play
import com.britetia.utils.StringUtil
import com.britetia.minterface.OnDialogClickListener
import java.util.Date
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

// 蓝色主题支付弹框
class PaymentBlueDialog(private val dialogContext: Context) : Dialog(dialogContext, R.style.CustomDialog) {

    /**
     * Options group whose checked child decides the payment path; the wallet option is checked
     * when the views are bound.
     */
    private lateinit var rgPayType: MultiLineRadioGroup
    private lateinit var tv_dflmp_close: TextView
    private lateinit var tvDflmpMoney: TextView
    /**
     * Request state sent as JSON to the pay endpoints; its payWay, url and prepaymentRecordId are
     * rewritten by the flows below, and every use dereferences it with !!, so it fails if it was
     * never set.
     */
    private var actSignUpBean: ActSignUpBean? = null
    private lateinit var rbqb: RadioButton
    /**
     * Declared lateinit, so any success path reached before setOnCallBack throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onCallBack: OnCallBack

    /**
     * Handles Alipay results posted with what == 1. "resultStatus=9000" is tested first and is the
     * only case that fires the callback. "resultStatus=8000" means the result is still being confirmed.
     * Returning false leaves the message unconsumed.
     */
    private val handler = Handler(Handler.Callback { msg ->
        if (msg.what == 1) {
            val resultStatus = msg.obj.toString()
            if (resultStatus.contains("resultStatus=9000")) {
                showToast("支付宝支付成功")
                onCallBack.onCallBack()
            } else if (resultStatus.contains("resultStatus=8000")) {
                showToast("支付宝支付结果确认中")
            } else {
                showToast("支付宝支付失败")
            }
        }
        false
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_fragment_blue_layout_method_payment)
        initEvent()
        val window = window!!
        //设置窗口背景为透明
        window.setBackgroundDrawable(ColorDrawable(0))
        //软键盘初始隐藏，弹出时平移窗口
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        val params = window.attributes!!
        // The width takes the full display width in pixels and the gravity pins the window to the
        // bottom, so the sheet spans the screen.
        params.width = context.resources.displayMetrics.widthPixels
        params.gravity = Gravity.BOTTOM
        window.attributes = params
    }

    override fun onStart() {
        super.onStart()
        // Guarded because onStart runs again each time the dialog is reshown after onStop, and
        // EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Paired with onStart so that FinishPayEvent is not delivered while the dialog is stopped.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    private fun initEvent() {
        rbqb = findViewById<RadioButton>(R.id.rbqb)
        rgPayType = findViewById<MultiLineRadioGroup>(R.id.rg_pay_type)
        rgPayType.check(R.id.rbqb)
        tvDflmpMoney = findViewById<TextView>(R.id.tv_dflmp_money)
        tv_dflmp_close = findViewById<TextView>(R.id.tv_dflmp_close)
        tv_dflmp_close.setOnClickListener { dismiss() }
        // Runs inside onCreate, so the bean must have been passed through setActSignUpBean before
        // show(); a null bean throws here.
        tvDflmpMoney.text = actSignUpBean!!.money.toString()
        findViewById<View>(R.id.tvDflmpSure).setOnClickListener {
            // 支付方式 0=钱包 2=支付宝 3=微信
            val payWay = findViewById<View>(rgPayType.checkedRadioButtonId) as RadioButton
            // The tag maps to the server's payWay: tag 1 becomes payWay 0 (wallet), and tags 2 and
            // 3 pass through unchanged. Any other number does nothing, and a tag that is not a
            // numeric String throws.
            when ((payWay.tag as String).toInt()) {
                1 -> {
                    actSignUpBean!!.payWay = 0
                    checkWalletPwd()
                }
                2 -> {
                    actSignUpBean!!.payWay = 2
                    enrollPayZfb()
                }
                3 -> {
                    actSignUpBean!!.payWay = 3
                    enrollPayWx()
                }
            }
        }
        // The balance request is started on every onCreate, so each newly created dialog refreshes
        // the wallet label.
        loadData()
    }

    /**
     * 获取钱包余额
     */
    private fun loadData() {
        http {
            url = Url.expenseCalendars
            paramsMap = HashMap()
            // Only one record on one page is requested; the code reads only data.balance from the
            // response.
            paramsMap["pageNumber"] = 1
            paramsMap["pageSize"] = 1
            success {
                val data = Gson().fromJson(it, JsonObject::class.java)
                    .getAsJsonObject("data")
                val jsonObject = data.get("balance")
                initBalance(jsonObject.asString)
            }
            fail { showToast(it) }
        }
    }

    /**
     * 初始化钱包余额支付
     */
    private fun initBalance(balance: String) {
        val charSequence = "钱包余额支付（可用 ¥$balance）"
        // The range handed to getSpanMineString2 starts at the label's length, 6, and ends at the
        // text's end, so for a balance of 12.50 it covers "（可用 ¥12.50）".
        val spanMineString: SpannableString =
            StringUtil.getSpanMineString2(dialogContext, charSequence, "钱包余额支付".length, charSequence.length, 0.8f, R.color.black_999)
        rbqb.text = spanMineString
    }

    /**
     * 检查钱包密码
     */
    private fun checkWalletPwd() {
        http {
            url = Url.whetherSetPayPwd
            success {
                // Expects data.whetherSetPayPwd to be a boolean; false sends the user to set a
                // password instead of paying.
                val isSetPwd = Gson().fromJson(it, JsonObject::class.java).get("data")
                    .asJsonObject.get("whetherSetPayPwd").asBoolean
                if (isSetPwd) {
                    enrollPayWallet()
                } else {
                    showSetWalletPwdDialog()
                }
            }
            fail { showToast(it) }
        }
    }

    /**
     * 使用钱包进行支付
     */
    private fun enrollPayWallet() {
        WalletPasswordDialog(dialogContext).show(object : OnDialogClickListener {
            // The password entered in the wallet dialog starts the record request that precedes
            // the actual payment.
            override fun onClick(content: String) = getPrepaymentRecordId(content)
        })
    }

    /**
     * 拿到支付记录id再支付
     *
     * @param payPwd 钱包支付密码
     */
    private fun getPrepaymentRecordId(payPwd: String) {
        http {
            url = Url.operationRecord
            paramsMap = HashMap()
            // Each value is built from the current Date's toString text, a pipe, and then the raw
            // value, and is encrypted with EncryptUtil.aesEncrypt; a fresh Date is taken for each
            // of the two.
            paramsMap["payPwd"] = EncryptUtil.aesEncrypt(Date().toString() + "|" + payPwd)
            paramsMap["amount"] = EncryptUtil.aesEncrypt(Date().toString() + "|" + actSignUpBean!!.money)
            success {
                // The server returns the new record id in the msg field, not under data.
                val prepayId = Gson().fromJson(it, JsonObject::class.java)
                    .get("msg").asString
                // The record id is appended to the url the first time and replaced on a repeated
                // wallet attempt, so no second prepaymentRecordId parameter is stacked.
                if (actSignUpBean!!.url!!.contains("&prepaymentRecordId=") != true) {
                    actSignUpBean!!.url = "${actSignUpBean!!.url}&prepaymentRecordId=${prepayId}"
                } else {
                    actSignUpBean!!.url = actSignUpBean!!.url!!.replace(Regex("&prepaymentRecordId=[^&]*")) { "&prepaymentRecordId=$prepayId" }
                }
                actSignUpBean!!.prepaymentRecordId = prepayId
                payWallet()
            }
            fail { showToast(it) }
        }
    }

    /**
     * 使用钱包支付
     */
    private fun payWallet() {
        http {
            // A null url becomes an empty string rather than failing; the whole bean, now holding
            // payWay 0 and the record id, is the JSON body.
            url = actSignUpBean!!.url ?: ""
            try {
                paramsJson = JSONObject(Gson().toJson(actSignUpBean))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            success {
                dismiss()
                showToast("钱包支付成功")
                onCallBack.onCallBack()
            }
            fail { showToast(it) }
        }
    }

    /**
     * 设置钱包密码
     */
    private fun showSetWalletPwdDialog() {
        val instance = CustomDialog(dialogContext)
        instance.setMessage("您还没有设置钱包密码，请先前往设置")
        instance.setYesOnclickListener("前往设置") {
            instance.dismiss()
            // The user is sent to SetPayPwdActivity; this payment dialog stays open, and the
            // wallet payment is not retried by this class.
            dialogContext.startActivity(Intent(dialogContext, SetPayPwdActivity::class.java))
        }
        instance.setNoOnclickListener("取消") { instance.dismiss() }
        instance.show()
    }

    /**
     * 获取微信支付参数并打开微信app
     */
    private fun enrollPayWx() {
        http {
            url = actSignUpBean!!.url ?: ""
            try {
                // The request has the same shape as the wallet payment, with payWay 3 set, and is
                // posted to the bean's url.
                paramsJson = JSONObject(Gson().toJson(actSignUpBean))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            success { s ->
                try {
                    val dataObject = JSONObject(s).getJSONObject("data")
                    // The value is discarded, but getString throws when outTradeNo is missing, so
                    // such a response ends in the catch and its failure toast.
                    dataObject.getString("outTradeNo")
                    val packageValue = dataObject.getJSONObject("prepayDate").getString("package")
                    val signValue = dataObject.getJSONObject("prepayDate").getString("sign")
                    val partnerId = dataObject.getJSONObject("prepayDate").getString("partnerid")
                    val prepayId = dataObject.getJSONObject("prepayDate").getString("prepayid")
                    val nonceStr = dataObject.getJSONObject("prepayDate").getString("noncestr")
                    val timeStamp = dataObject.getJSONObject("prepayDate").getString("timestamp")

                    // The app id from global config is both registered and placed in the request.
                    // sendReq only hands the request to WeChat; this class learns of completion
                    // only through finishPay.
                    val iwxapi = WXAPIFactory.createWXAPI(dialogContext, null)
                    iwxapi.registerApp(appId)
                    val req = PayReq()
                    req.appId = appId
                    req.partnerId = partnerId
                    req.prepayId = prepayId
                    req.nonceStr = nonceStr
                    req.timeStamp = timeStamp
                    req.packageValue = packageValue
                    req.sign = signValue
                    iwxapi.sendReq(req)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    showToast("微信支付失败，请尝试使用其他支付方式")
                }
            }
            fail { showToast(it) }
        }
    }

    /**
     * Runs on the main thread; the callback fires only while the dialog is showing, and the dialog
     * is not dismissed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishPay(payEvent: FinishPayEvent) {
        if (isShowing) {
            onCallBack.onCallBack()
        }
    }

    /**
     * The EventBus registration is removed when the dialog stops and also when a dismiss listener
     * is assigned. It is made again in onStart the next time the dialog is shown.
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        super.setOnDismissListener(listener)
        EventBus.getDefault().unregister(this)
    }

    /**
     * 获取支付宝参数并打开支付宝app
     */
    private fun enrollPayZfb() {
        http {
            url = actSignUpBean!!.url ?: ""
            try {
                paramsJson = JSONObject(Gson().toJson(actSignUpBean))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            success { s ->
                try {
                    var body = ""
                    // The checks run on the raw response text, so "body" anywhere in it wins over
                    // outTradeNo. If neither appears, an empty string is passed to
                    // Play.startAliPlay.
                    if (s.contains("body")) {
                        body = JSONObject(s).getJSONObject("data").getString("body")
                    } else if (s.contains("outTradeNo")) {
                        body = JSONObject(s).getJSONObject("data").getString("outTradeNo")
                    }
                    // The dialog must be built with an Activity context, or this cast throws a
                    // ClassCastException that the JSONException catch does not handle.
                    Play.startAliPlay(dialogContext as Activity, handler, body)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    showToast("支付失败，请尝试使用其他支付方式")
                }
            }
            fail { showToast(it) }
        }
    }

    fun setOnCallBack(onCallBack: OnCallBack) {
        this.onCallBack = onCallBack
    }

    /**
     * A null bean is accepted here, but it makes onCreate throw when the dialog is shown.
     */
    fun setActSignUpBean(actSignUpBean: ActSignUpBean?) {
        this.actSignUpBean = actSignUpBean
    }

    /**
     * Single hook fired after a confirmed payment on any path: wallet success, Alipay status 9000,
     * or a FinishPayEvent while showing.
     */
    interface OnCallBack {
        fun onCallBack()
    }
}
