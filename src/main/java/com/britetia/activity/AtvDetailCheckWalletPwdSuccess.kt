/*
 * Reads data.whetherSetPayPwd from the response and passes it to the listener.
 */
package com.britetia.activity

import com.britetia.global.log
import com.britetia.utils.MyMobclickAgent
import org.json.JSONObject

/**
 * 判断钱包密码成功
 */
class AtvDetailCheckWalletPwdSuccess(val request: AtvDetailCheckWalletPwdRequest): (String?) -> Unit {

    override fun invoke(s: String?) {

        try {
            val data = JSONObject(s).getJSONObject("data")
            val isComplete = data.getBoolean("whetherSetPayPwd")
            request.listener.invoke(isComplete)
        } catch (e: Exception) {
            MyMobclickAgent.reportError(request.activity, e)
            log(request.activity.tag, "[loadData] 异常： ${e.message}")
            request.listener.invoke(true)
        }
        // Reached after either branch, so loading closes whether or not parsing succeeded.
        request.activity.closeLoad()
    }

}
