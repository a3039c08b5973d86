/*
 * Configures an Http call that fetches one page of activity applications for the intent's orgId,
 * handled by LoadAtvSuccess or LoadAtvFail.
 */
package com.britetia.activity.league

import com.britetia.global.pageSize
import com.britetia.http.Http
import com.britetia.http.Url

class LoadAtvRequest(
        private val activity: LeagueReviewActivity
) : (Http) -> Unit {

    override fun invoke(http: Http) {
        http.url = Url.getActivityOrgList
        // pageNumber comes from activity.pageNumberAtv. LoadAtvSuccess raises it after each
        // non-empty page, so the next call requests the following page.
        http.paramsMap = hashMapOf(
                "orgId" to activity.intent.getStringExtra("orgId"),
                "pageSize" to pageSize,
                "pageNumber" to activity.pageNumberAtv
        )
        http.success(LoadAtvSuccess(activity))
        http.fail(LoadAtvFail(activity))
    }

}
