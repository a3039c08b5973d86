/*
 * Configures the notice-detail Http call, sending the message id with sourceType 2, then attaches
 * the success and fail handlers.
 */
package com.britetia.activity

import com.britetia.http.Http
import com.britetia.http.Url

import java.util.HashMap

class NoticeDetailRequest(val activity: NoticeDetailActivity) : (Http) -> Unit {

    override fun invoke(http: Http) {
        http.url = Url.getOrgNoticeDetail
        http.paramsMap = HashMap()
        // currentOrgId is left out when orgId is null or empty.
        if(!activity.orgId.isNullOrEmpty()) http.paramsMap!!["currentOrgId"] = activity.orgId
        http.paramsMap!!["id"] = activity.messageId
        http.paramsMap!!["sourceType"] = 2
        http.success(NoticeDetailSuccess(this))
        http.fail(NoticeDetailFail(this))
    }

}
