/*
 * Configures an Http request for the organization's structure list, which is used to pick an
 * identity for a join applicant.
 */
package com.britetia.activity

import com.britetia.bean.ApplyJoinBean
import com.britetia.http.Http
import com.britetia.http.Url
import java.util.HashMap
import kotlin.jvm.internal.Lambda

internal class LoadIdentityDataRequest(val activity: OrgReviewActivity, val bean: ApplyJoinBean) : Lambda<Unit>(1), (Http) -> Unit {

    override fun invoke(p1: Http) {
        p1.url = Url.orgStructureList
        p1.paramsMap = HashMap()
        p1.paramsMap!!["orgId"] = activity.intent.getStringExtra("orgId")
        // The bean is not sent to the server; it is only kept so the success handler can pass it
        // to showAddIdentity.
        p1.success(LoadIdentityDataSuccess(this))
        p1.fail(LoadIdentityDataFail(this))
    }
}
