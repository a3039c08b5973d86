/*
 * Configures an Http call that fetches the org structure list for the intent's orgId. On success
 * IdentitySuccess opens the add-identity step for the bean; on failure IdentityFail closes the
 * screen.
 */
package com.britetia.activity.league

import com.britetia.bean.ApplyJoinBean
import com.britetia.http.Http
import com.britetia.http.Url

class IdentityRequest(
        private val activity: LeagueReviewActivity,
        private val bean: ApplyJoinBean
) : (Http) -> Unit {

    override fun invoke(http: Http) {
        http.url = Url.orgStructureList
        http.paramsMap = hashMapOf("orgId" to activity.intent.getStringExtra("orgId"))
        http.success(IdentitySuccess(activity, bean))
        http.fail(IdentityFail(activity))
    }

}
