/*
 * Builds the paged task-audit request for the organization in the intent, using the shared page
 * size and the activity's task page counter.
 */
package com.britetia.activity.league

import com.britetia.global.pageSize
import com.britetia.http.Http
import com.britetia.http.Url

import java.util.HashMap

class LoadTaskDataRequest(private val activity: LeagueReviewActivity) : (Http) -> Unit {
    override fun invoke(http: Http) {
        http.url = Url.getTaskAuditList
        http.paramsMap = HashMap()
        http.paramsMap!!["orgId"] = activity.intent.getStringExtra("orgId")
        http.paramsMap!!["pageSize"] = pageSize
        http.paramsMap!!["pageNumber"] = activity.pageNumberTask
        // LoadTaskDataSuccess advances pageNumberTask after a non-empty page, so the next call
        // here asks for the following page.
        http.success(LoadTaskDataSuccess(activity))
        http.fail(LoadTaskDataFailure(activity))
    }
}
