/*
 * Configures the Http call that saves the organization's activity and content check flags, and
 * attaches the success and failure handlers.
 */
package com.britetia.activity

import com.britetia.http.Http
import com.britetia.http.Url

/**
 * Configures the request that updates the organization's automatic review settings.
 */
class UpdateAutomaticReviewRequest(
    val activity: OrgReviewActivity,
    val actCheck: Int,
    val contentCheck: Int
) : (Http) -> Unit{
    override fun invoke(http: Http) {
        http.url = Url.orgUpdateAutomaticReview
        http.paramsMap = hashMapOf()
        http.paramsMap!!.put("orgId",activity.intent.getStringExtra("orgId"))
        // The success handler later copies these same two values onto the activity.
        http.paramsMap!!.put("isActCheck",actCheck)
        http.paramsMap!!.put("isContentCheck",contentCheck)
        http.success(UpdateAutomaticReviewSuccess(this))
        http.fail(UpdateAutomaticReviewFail(this))
    }
}
