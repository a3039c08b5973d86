/*
 * Configures an Http call that submits an activity review decision for the organization whose id
 * is in the activity's intent.
 */
package com.britetia.activity

import com.britetia.bean.ApplyAtvBean
import com.britetia.http.Http
import com.britetia.http.Url
import java.util.HashMap
import kotlin.jvm.internal.Lambda

internal class AtvCheckRequest(val activity: OrgReviewActivity, val bean: ApplyAtvBean) : Lambda<Unit>(1), (Http) -> Unit {

    override fun invoke(p1: Http) {
        p1.url = Url.orgCheckActivity
        p1.paramsMap = HashMap()
        p1.paramsMap!!["id"] = bean.id
        p1.paramsMap!!["orgId"] = activity.intent.getStringExtra("orgId")
        p1.paramsMap!!["activityId"] = bean.actId
        // isCheck carries the bean status, which the success handler reads as 1 approved and 2
        // rejected.
        p1.paramsMap!!["isCheck"] = bean.status
        // Both handlers receive this object to reach the activity and the bean.
        p1.success(AtvCheckSuccess(this))
        p1.fail(AtvCheckFail(this))
    }
}
