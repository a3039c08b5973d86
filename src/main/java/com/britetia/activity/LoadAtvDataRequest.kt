/*
 * Configures a paged Http request for the organization's activity list, pairing it with the load
 * success and failure handlers.
 */
package com.britetia.activity

import com.britetia.global.pageSize
import com.britetia.http.Http
import com.britetia.http.Url
import java.util.HashMap
import kotlin.jvm.internal.Lambda

internal class LoadAtvDataRequest(val activity: OrgReviewActivity) : Lambda<Unit>(1), (Http) -> Unit {

    override fun invoke(p1: Http) {
        p1.url = Url.getActivityOrgList
        p1.paramsMap = HashMap()
        p1.paramsMap!!["orgId"] = activity.intent.getStringExtra("orgId")
        p1.paramsMap!!["pageSize"] = pageSize
        // The page index is read from the activity's pageNumberAtv, so it must be set before this
        // request is invoked.
        p1.paramsMap!!["pageNumber"] = activity.pageNumberAtv
        p1.success(LoadAtvDataSuccess(this))
        p1.fail(LoadAtvDataFail(this))
    }
}
