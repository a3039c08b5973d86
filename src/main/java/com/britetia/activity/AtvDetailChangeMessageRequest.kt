/*
 * Sets up the Http call that fetches change information for the activity, sending atvId as
 * activityId. The paired success and failure handlers get the screen through this request.
 */
package com.britetia.activity

import com.britetia.http.Http
import com.britetia.http.Url

/**
 * 开放活动变更信息请求
 */
class AtvDetailChangeMessageRequest(val activity: AtvDetailActivity) : (Http) -> Unit{

    override fun invoke(http: Http) {
        http.url = Url.changeMessage
        http.paramsMap = HashMap()
        http.paramsMap!!["activityId"] = activity.atvId
        http.success(AtvDetailChangeMessageSuccess(this))
        http.fail(AtvDetailChangeMessageFail(this))
    }
}
