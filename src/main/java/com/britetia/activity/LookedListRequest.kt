/*
 * Configures the Http call that fetches one page of the looked list for the current message, then
 * attaches its success and fail handlers.
 */
package com.britetia.activity

import com.britetia.global.pageSize
import com.britetia.http.Http
import com.britetia.http.Url

import java.util.HashMap

class LookedListRequest(val activity: NoticeDetailActivity) : (Http) -> Unit {

    override fun invoke(http: Http) {
        http.url = Url.getLookedList
        http.paramsMap = HashMap()
        http.paramsMap!!["orgId"] = activity.orgId
        http.paramsMap!!["messageId"] = activity.intent.getStringExtra("id")
        http.paramsMap!!["pageSize"] = pageSize
        // Only LookedListSuccess advances this counter.
        http.paramsMap!!["pageNumber"] = activity.pageNumberLooked
        http.success(LookedListSuccess(this))
        http.fail(LookedListFail(this))
    }

}
