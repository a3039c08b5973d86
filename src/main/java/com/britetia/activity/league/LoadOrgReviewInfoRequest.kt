/*
 * Configures the request for the organization's automatic-review settings and attaches handlers
 * that go on to load the tab's lists.
 */
package com.britetia.activity.league

import com.britetia.http.Http
import com.britetia.http.Url

import java.util.HashMap

class LoadOrgReviewInfoRequest(private val activity: LeagueReviewActivity) : (Http) -> Unit {
    override fun invoke(http: Http) {
        http.url = Url.orgAutomaticReviewInfo
        http.paramsMap = HashMap()
        // Uses the same "orgId" intent extra as the list requests.
        http.paramsMap!!["orgId"] = activity.intent.getStringExtra("orgId")
        http.success(LoadOrgReviewInfoSuccess(activity))
        http.fail(LoadOrgReviewInfoFailure(activity))
    }
}
