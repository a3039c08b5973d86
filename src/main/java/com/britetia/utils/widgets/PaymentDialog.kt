/*
 * Shows a bottom-anchored payment chooser for the amount in an ActSignUpBean, then pays by wallet
 * balance, by the Alipay flow in Play, or through the WeChat OpenSDK. The caller must pass the
 * bean and an OnCallBack before show(), because onCreate reads the bean's money right away. Each
 * pay path writes payWay, and the wallet path also writes prepaymentRecordId and url into the
 * shared bean. The bean is then posted as JSON to its own url. Success arrives through the handler
 * for Alipay, through finishPay on a FinishPayEvent, or directly in payWallet, and each of these
 * ends in onCallBack.onCallBack().
 */
package com.britetia.utils.widgets

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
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
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import java.util.Date
import java.util.HashMap

class PaymentDialog(private val context: Context) : Dialog(context, R.style.CustomDialog) {

    /**
     * Called after a successful payment. It can be called from the Alipay handler, from payWallet,
     * or from finishPay while the dialog is showing.
     */
    private lateinit var onCallBack: OnCallBack
    /**
     * Request body and target for every pay call. payWay is set on each "pay now" click, and the
     * wallet path also rewrites url and prepaymentRecordId before posting.
     */
    private lateinit var actSignUpBean: ActSignUpBean

    private lateinit var tv_dflmp_close: TextView
    private lateinit var tvDflmpMoney: TextView
    private lateinit var rbqb: RadioButton
    private lateinit var rgPayType: MultiLineRadioGroup

    /**
     * 支付宝支付结果处理
     */
    private val handler = Handler { msg ->
        if (msg.what == 1) {
            // Only messages with what == 1 carry the Alipay result. Only "resultStatus=9000"
            // counts as paid and fires the callback. A "resultStatus=8000" result is reported as
            // pending without the callback, and everything else is a failure.
            val resultInfo = msg.obj.toString()
            when {
                resultInfo.contains("resultStatus=9000") -> {
                    showToast("支付宝支付成功")
                    onCallBack.onCallBack()
                }
                resultInfo.contains("resultStatus=8000") -> {
                    showToast("支付宝支付结果确认中")
                }
                else -> {
                    showToast("支付宝支付失败")
                }
            }
        }
        // Returning false passes the message on to Handler.handleMessage, which this plain Handler
        // leaves empty.
        false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_fragment_layout_method_payment)
        // Runs after setContentView so findViewById can resolve the views. It also starts the
        // balance request.
        initEvent()
        window!!.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            val params = attributes
            // Full screen width with bottom gravity makes the dialog sit as a sheet along the
            // bottom edge.
            params.width = context.resources.displayMetrics.widthPixels
            params.gravity = Gravity.BOTTOM
            attributes = params
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration lets finishPay receive FinishPayEvent while this dialog is showing.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration in onStart, so no FinishPayEvent reaches a dialog that is
        // not visible.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    private fun initEvent() {
        rbqb = findViewById(R.id.rbqb)
        rgPayType = findViewById(R.id.rg_paymentType)
        // The wallet option starts selected, so checkedRadioButtonId has a value before the first
        // "pay now" click.
        rgPayType.check(rbqb.id)
        tvDflmpMoney = findViewById(R.id.tv_dflmp_money)
        tv_dflmp_close = findViewById(R.id.tv_dflmp_close)
        tv_dflmp_close.setOnClickListener {
            dismiss()
        }
        // Needs setActSignUpBean to have been called before show(), because the lateinit bean is
        // read here.
        tvDflmpMoney.text = ("${actSignUpBean.money}")
        val tvNow: View = findViewById(R.id.tv_dflmp_now)
        tvNow.setOnClickListener {
            // Each radio button's tag must be a numeric string. Tag 1 maps to payWay 0 (wallet), 2
            // to payWay 2 (enrollPayZfb) and 3 to payWay 3 (enrollPayWx). Any other number does
            // nothing.
            val selectRb = findViewById<RadioButton>(rgPayType.checkedRadioButtonId)
            when (selectRb.tag.toString().toInt()) {
                1 -> {
                    actSignUpBean.payWay = 0
                    checkWalletPwd()
                }
                2 -> {
                    actSignUpBean.payWay = 2
                    enrollPayZfb()
                }
                3 -> {
                    actSignUpBean.payWay = 3
                    enrollPayWx()
                }
            }
        }
        // The balance arrives asynchronously, so the wallet option shows its plain layout text
        // until the request succeeds.
        loadData()
    }

    private fun loadData() {
        http {
            // Asks for a single record because only data.balance in the response is used.
            url = Url.expenseCalendars
            paramsMap = HashMap()
            paramsMap["pageNumber"] = 1
            paramsMap["pageSize"] = 1
            success {
                val bean = Gson().fromJson(it, JsonObject::class.java).getAsJsonObject("data")
                initBalance(bean.get("balance").asString)
            }
            fail {
                showToast(it)
            }
        }
    }

    private fun initBalance(money: String) {
        val tip = "钱包余额支付 （可用 ¥$money）"
        // The styled range starts after the 7-character prefix "钱包余额支付 ". For money "12.50" the
        // tip is 18 characters long, so the range 7..18 covers only the bracketed balance.
        val spanString = StringUtil.getSpanMineString(context, tip, "钱包余额支付 ".length, tip.length,0.8f, R.color.black_888)
        rbqb.text = spanString
    }

    /**判断用户是否有设置钱包密码*/
    private fun checkWalletPwd() {
        http {
            url = Url.whetherSetPayPwd
            success {
                // Reads data.whetherSetPayPwd. True opens the password entry, and false offers a
                // way to set a password first.
                if (Gson().fromJson(it, JsonObject::class.java).get("data").asJsonObject.get("whetherSetPayPwd").asBoolean)
                    enrollPayWallet()
                else
                    showSetWalletPwdDialog()
            }
            fail {
                showToast(it)
            }
        }
    }

    private fun enrollPayWallet() {
        // The entered password comes back through onClick and goes straight into the record
        // request.
        WalletPasswordDialog(context).show(object : OnDialogClickListener {
            override fun onClick(content: String) = getPrepaymentRecordId(content)
        })
    }

    private fun getPrepaymentRecordId(pwd: String) {
        http {
            url = Url.operationRecord
            paramsMap = HashMap()
            // Each value is prefixed with the current Date text and "|" before AES encryption. Two
            // separate Date() calls are made for the two fields.
            paramsMap["payPwd"] = EncryptUtil.aesEncrypt("${Date()}|${pwd}")
            paramsMap["amount"] = EncryptUtil.aesEncrypt("${Date()}|${actSignUpBean.money}")
            success {
                // The record id comes back in the response's msg field, not in data.
                val model = Gson().fromJson(it, JsonObject::class.java).get("msg").asString
                // This guard stops the id parameter being appended twice when the user pays again
                // from the same dialog; the existing value is replaced instead. The bean field is
                // overwritten on every call.
                if (!actSignUpBean.url.contains("&prepaymentRecordId=")) {
                    actSignUpBean.url += "&prepaymentRecordId=$model"
                } else {
                    actSignUpBean.url = actSignUpBean.url.replace(Regex("&prepaymentRecordId=[^&]*")) { "&prepaymentRecordId=$model" }
                }
                actSignUpBean.prepaymentRecordId = model
                // Runs only after url and prepaymentRecordId carry the new id, because payWallet
                // posts that bean.
                payWallet()
            }
            fail {
                showToast(it)
            }
        }
    }

    private fun payWallet() {
        http {
            // If the bean cannot be turned into a JSONObject, paramsJson stays unset and the
            // request still goes out.
            url = actSignUpBean.url
            try {
                paramsJson = JSONObject(Gson().toJson(actSignUpBean))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            success {
                // Dismisses before notifying, so the callback runs with the dialog already closed.
                dismiss()
                showToast("钱包支付成功")
                onCallBack.onCallBack()
            }
            fail {
                showToast(it)
            }
        }
    }

    private fun showSetWalletPwdDialog() {
        with(CustomDialog(context)) {
            setMessage("您还没有设置钱包密码，请先前往设置")
            setYesOnclickListener("前往设置") {
                // Inside with(), this dismiss closes the CustomDialog prompt, not the payment
                // dialog.
                dismiss()
                // The qualified context is needed because a bare context here would resolve to the
                // CustomDialog's.
                this@PaymentDialog.context.startActivity(Intent(this@PaymentDialog.context, SetPayPwdActivity::class.java))
            }
            setNoOnclickListener("取消") {
                dismiss()
            }
            show()
        }
    }

    private fun enrollPayWx() {
        http {
            url = actSignUpBean.url
            try {
                paramsJson = JSONObject(Gson().toJson(actSignUpBean))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            success {
                try {
                    val bean = JSONObject(it)
                    val orderId: String
                    val packageValue: String
                    val sign: String
                    val partnerId: String
                    val prepayId: String
                    val nonceStr: String
                    val timeStamp: String
                    // Expects data.outTradeNo and data.prepayDate with package, sign, partnerid,
                    // prepayid, noncestr and timestamp. Any missing key throws JSONException, and
                    // the toast below is shown.
                    val data = bean.getJSONObject("data")
                    orderId = data.getString("outTradeNo")
                    val prepayDate = data.getJSONObject("prepayDate")
                    packageValue = prepayDate.getString("package")
                    sign = prepayDate.getString("sign")
                    partnerId = prepayDate.getString("partnerid")
                    prepayId = prepayDate.getString("prepayid")
                    nonceStr = prepayDate.getString("noncestr")
                    timeStamp = prepayDate.getString("timestamp")
                    // sendReq only launches the WeChat payment. No result is read here, and
                    // completion is handled by finishPay.
                    val api = WXAPIFactory.createWXAPI(context, null)
                    api.registerApp(appId)
                    val req = PayReq()
                    req.appId = appId
                    req.partnerId = partnerId//商户号
                    req.prepayId = prepayId//预订单
                    req.nonceStr = nonceStr//随机字符串
                    req.timeStamp = timeStamp//时间戳
                    req.packageValue = packageValue
                    req.sign = sign//签名
                    api.sendReq(req)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    showToast("微信支付失败，请尝试使用其他支付方式")
                }
            }
            fail {
                showToast(it)
            }
        }
    }

    //添加订阅者接收信息,必须使用 public函数
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishPay(event: FinishPayEvent) {
        // The isShowing check makes a FinishPayEvent fire the callback only while this dialog is
        // visible. The dialog does not dismiss itself here.
        if (isShowing) onCallBack.onCallBack()
    }

    //取消订阅
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        super.setOnDismissListener(listener)
        // Unregistering happens at the moment a listener is set, not at dismiss. onStart registers
        // the dialog again the next time it is shown.
        EventBus.getDefault().unregister(this)
    }

    private fun enrollPayZfb() {
        http {
            url = actSignUpBean.url
            try {
                paramsJson = JSONObject(Gson().toJson(actSignUpBean))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            success {
                try {
                    // Stays empty when the raw text contains neither key. "body" is tested first
                    // as a substring of the whole response, so it wins whenever both appear.
                    var orderId = ""
                    if (it.contains("body")) {
                        val jsonObject = JSONObject(it)
                        val jsonObject2 = jsonObject.getJSONObject("data")
                        orderId = jsonObject2.getString("body")
                    } else if (it.contains("outTradeNo")) {
                        val jsonObject = JSONObject(it)
                        val jsonObject2 = jsonObject.getJSONObject("data")
                        orderId = jsonObject2.getString("outTradeNo")
                    }
                    // The cast requires the dialog to have been built with an Activity context.
                    // The handler receives the result as a message with what == 1.
                    Play.startAliPlay(context as Activity, handler, orderId)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    showToast("支付失败，请尝试使用其他支付方式")
                }
            }
            fail {
                showToast(it)
            }
        }
    }

    /**
     * Must be set before any payment can succeed, since every success path calls it.
     */
    fun setOnCallBack(onCallBack: OnCallBack) {
        this.onCallBack = onCallBack
    }

    /**
     * Must be called before show(), because onCreate reads the bean's money.
     */
    fun setActSignUpBean(actSignUpBean: ActSignUpBean) {
        this.actSignUpBean = actSignUpBean
    }

    interface OnCallBack {
        fun onCallBack()
    }

}
