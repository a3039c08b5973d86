/*
 * Runs a two-step wallet payment once the dialog returns its text. The first request sends the
 * encrypted text and the payment amount from actSignUpBean. Only after it succeeds is the
 * response's "msg" value appended to Url.wxPayOrder, for a second request that posts the bean as
 * JSON. If that request succeeds, the activity refreshes its share message and layout. Failure at
 * either step shows the error, reopens the payment-type dialog and closes loading.
 */
package com.britetia.activity

import com.google.gson.Gson
import com.britetia.global.TYPE_PAY_WALLET
import com.britetia.global.log
import com.britetia.global.showToast
import com.britetia.http.Url
import com.britetia.http.http
import com.britetia.minterface.OnDialogClickListener
import com.britetia.utils.EncryptUtil
import org.json.JSONObject
import java.util.Date

class EnrollPayWalletListener(val activity: AtvDetailActivity): OnDialogClickListener {
    override fun onClick(content: String) {
        activity.showLoad()
        http {
            url = Url.operationRecord
            // Each value is the current Date() string and the raw value joined by "|", for example
            // "<date>|123456", before aesEncrypt; actSignUpBean must be non-null or !! throws.
            paramsMap = hashMapOf(
                "payPwd" to EncryptUtil.aesEncrypt("${Date()}|$content"),
                "amount" to EncryptUtil.aesEncrypt("${Date()}|${activity.actSignUpBean!!.paymentAmount}")
            )
            success {
                JSONObject(it).getString("msg")?.let { itTag ->
                    http {
                        url = Url.wxPayOrder + itTag
                        // payWay is set before Gson serializes the bean, so the posted JSON
                        // carries TYPE_PAY_WALLET.
                        activity.actSignUpBean!!.payWay = TYPE_PAY_WALLET
                        paramsJson = JSONObject(Gson().toJson(activity.actSignUpBean!!))
                        success {
                            log(activity.tag, "[pay] $it")
                            activity.closeLoad()
                            showToast("钱包支付成功")
                            activity.setTvShareMsg()
                            activity.refreshLayout(true)
                        }
                        fail {
                            showToast(it!!)
                            activity.showPayTypeDialog()
                            activity.closeLoad()
                        }
                    }
                }
            }
            fail {
                showToast(it!!)
                activity.showPayTypeDialog()
                activity.closeLoad()
            }
        }
    }
}
