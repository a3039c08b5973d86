/*
 * Configures an Http call that creates an Alipay order on the same order URL, with payWay set to
 * TYPE_PAY_ZFB. On success it closes loading and passes the response's "data" string to
 * Play.startAliPlay, together with the activity's handler.
 */
package com.britetia.activity

import com.google.gson.Gson
import com.britetia.global.TYPE_PAY_ZFB
import com.britetia.global.log
import com.britetia.global.showToast
import com.britetia.http.Http
import com.britetia.http.Url
import com.britetia.utils.MyMobclickAgent
import com.britetia.utils.Play
import org.json.JSONObject

class EnrollPayZfbRequest(val activity: AtvDetailActivity): (Http) -> Unit {
    override fun invoke(http: Http) {
        http.url = Url.wxPayOrder
        activity.actSignUpBean!!.payWay = TYPE_PAY_ZFB
        http.paramsJson = JSONObject(Gson().toJson(activity.actSignUpBean!!))
        http.success {
            log(activity.tag, "[enrollPayZfb] $it")
            activity.closeLoad()
            // A missing "data" key or an error from startAliPlay is caught, reported through
            // MyMobclickAgent and logged, so the user sees no toast in that case.
            try {
                val data = JSONObject(it).getString("data")
                log(activity.tag, "[enrollPayZfb] data： $data")
                Play.startAliPlay(activity, activity.handler, data)
            } catch (e: Exception) {
                MyMobclickAgent.reportError(activity, e)
                log(activity.tag, "[enrollPayZfb] 异常： ${e.message}")
            }
        }
        http.fail {
            showToast(it!!)
            activity.closeLoad()
        }
    }
}
