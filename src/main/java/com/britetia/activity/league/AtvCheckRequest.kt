/*
 * Configures an Http call that submits a review decision for one activity application, with
 * AtvCheckSuccess and AtvCheckFail as its handlers and both sharing the same bean.
 */
package com.britetia.activity.league

import com.britetia.bean.ApplyAtvBean
import com.britetia.http.Http
import com.britetia.http.Url

class AtvCheckRequest(
        private val activity: LeagueReviewActivity,
        private val bean: ApplyAtvBean
) : (Http) -> Unit {

    override fun invoke(http: Http) {
        http.url = Url.orgCheckActivity
        // isCheck carries bean.status, which AtvCheckSuccess later reads to pick its toast.
        http.paramsMap = hashMapOf(
                "id" to bean.id,
                "orgId" to activity.intent.getStringExtra("orgId"),
                "activityId" to bean.actId,
                "isCheck" to bean.status
        )
        http.success(AtvCheckSuccess(activity, bean))
        http.fail(AtvCheckFail(activity))
    }

}
