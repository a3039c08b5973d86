/*
 * Sets up the Http call that asks whether the user may view the activity, sending atvId as
 * activityId. The reply goes to the paired success or failure handler.
 */
package com.britetia.activity

import com.britetia.http.Http
import com.britetia.http.Url

/**
 * 判断是否有权限查看
 */
class AtvDetailCheckAuthRequest(val activity: AtvDetailActivity): (Http) -> Unit {

    override fun invoke(http: Http) {
        http.url = Url.participationCheckAuth
        http.paramsMap = HashMap()
        http.paramsMap!!["activityId"] = activity.atvId
        http.success(AtvDetailCheckAuthSuccess(this))
        http.fail(AtvDetailCheckAuthFail(this))
    }
}
