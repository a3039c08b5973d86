/*
 * Sets up the delete-comment Http call, sending the comment id together with the loaded activity's
 * id.
 */
package com.britetia.activity

import com.britetia.http.Http
import com.britetia.http.Url

/**
 * 开放活动删除评论请求
 */
class AtvDetailDelRequest(val activity: AtvDetailActivity, val id: String): (Http) -> Unit {

    override fun invoke(http: Http) {
        http.url = Url.deleteComments
        http.paramsMap = HashMap()
        // Uses activityDetailBean's id rather than atvId, so the detail must already be loaded or
        // the !! throws.
        http.paramsMap!!["activityId"] = activity.activityDetailBean!!.id
        http.paramsMap!!["id"] = id
        http.success(AtvDetailDelSuccess(this))
        http.fail(AtvDetailDelFail(this))
    }
}
