/*
 * Configures an Http call that creates a WeChat pay order: Url.wxPayOrder, with the sign-up bean
 * marked TYPE_PAY_WX sent as JSON. On success it reads six prepay values from data.prepayDate,
 * closes loading and registers appId with the WeChat Open SDK. It then sends a PayReq built from
 * those values, so the payment continues inside WeChat. On failure it shows the error and closes
 * loading. Callers pass this object wherever an (Http) -> Unit configuration block is expected.
 */
package com.britetia.activity

import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.britetia.global.TYPE_PAY_WX
import com.britetia.global.appId
import com.britetia.global.log
import com.britetia.global.showToast
import com.britetia.http.Http
import com.britetia.http.Url
import org.json.JSONObject

class EnrollPayWxRequest(val activity: AtvDetailActivity): (Http) -> Unit {
    override fun invoke(http: Http) {
        http.url = Url.wxPayOrder
        activity.actSignUpBean!!.payWay = TYPE_PAY_WX
        http.paramsJson = JSONObject(Gson().toJson(activity.actSignUpBean!!))
        http.success { s ->
            log(activity.tag, "[pay] $s")
            activity.setTvShareMsg()
            JSONObject(s).getJSONObject("data").getString("outTradeNo")
            // Each lookup re-parses the response and uses getString, which throws JSONException if
            // data, prepayDate or the key is missing; such a throw leaves the block before
            // closeLoad and sendReq run.
            val packageValue =
                JSONObject(s).getJSONObject("data").getJSONObject("prepayDate")
                    .getString("package")
            val sign =
                JSONObject(s).getJSONObject("data").getJSONObject("prepayDate")
                    .getString("sign")
            val partnerid =
                JSONObject(s).getJSONObject("data").getJSONObject("prepayDate")
                    .getString("partnerid")
            val prepayid =
                JSONObject(s).getJSONObject("data").getJSONObject("prepayDate")
                    .getString("prepayid")
            val noncestr =
                JSONObject(s).getJSONObject("data").getJSONObject("prepayDate")
                    .getString("noncestr")
            val timestamp =
                JSONObject(s).getJSONObject("data").getJSONObject("prepayDate")
                    .getString("timestamp")
            activity.closeLoad()
            /**
             * 调用微信支付的SDK
             */
            // 带参数调用，用于应用在微信终端注册信息
            val msgApi = WXAPIFactory.createWXAPI(activity, null)
            // 注册到微信
            msgApi.registerApp(appId)
            // 创建支付需要的对象
            val request = PayReq()
            // appId is the same app-wide constant passed to registerApp; the other fields are
            // copied unchanged from the server's prepay data.
            request.appId = appId
            request.partnerId = partnerid
            request.prepayId = prepayid
            request.nonceStr = noncestr
            request.timeStamp = timestamp
            request.packageValue = packageValue
            request.sign = sign
            // 发起支付请求
            msgApi.sendReq(request)
        }
        http.fail {
            showToast(it!!)
            activity.closeLoad()
        }
    }
}
