/*
 * Builds the paged membership-list request for the organization passed in the activity's intent,
 * and attaches the join-list success and failure callbacks.
 */
package com.britetia.activity.league

import com.britetia.global.pageSize
import com.britetia.http.Http
import com.britetia.http.Url

import java.util.HashMap

class LoadJoinDataRequest(private val activity: LeagueReviewActivity) : (Http) -> Unit {
    override fun invoke(http: Http) {
        http.url = Url.unionMembership
        http.paramsMap = HashMap()
        http.paramsMap!!["orgId"] = activity.intent.getStringExtra("orgId")
        http.paramsMap!!["pageSize"] = pageSize
        // The page number is read from the activity at the moment the request is configured, so
        // the page sent is whatever counter value the activity holds then.
        http.paramsMap!!["pageNumber"] = activity.pageNumberJoin
        http.success(LoadJoinDataSuccess(activity))
        http.fail(LoadJoinDataFailure(activity))
    }
}
