/*
 * Sets up the Http call that cancels the activity, sending atvId as id. Its success and failure
 * handlers reach the screen through this request.
 */
package com.britetia.activity

import com.britetia.http.Http
import com.britetia.http.Url

/**
 * 取消活动请求
 */
class AtvDetailCancelRequest(val activity: AtvDetailActivity): (Http) -> Unit {

    override fun invoke(http: Http) {
        http.url = Url.cancelActivity
        http.paramsMap = HashMap()
        http.paramsMap!!["id"] = activity.atvId
        http.success(AtvDetailCancelSuccess(this))
        http.fail(AtvDetailCancelFail(this))
    }

}
