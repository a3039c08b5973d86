/*
 * Configures an Http call that submits a membership review as a JSON body, handled by
 * JoinCheckSuccess or JoinCheckFail.
 */
package com.britetia.activity.league

import com.britetia.http.Http
import com.britetia.http.Url
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class JoinCheckRequest(
        private val activity: LeagueReviewActivity,
        private val jsonObject: Ref.ObjectRef<JSONObject>
) : (Http) -> Unit {

    override fun invoke(http: Http) {
        http.url = Url.orgCheckMembership
        // The body is read from the Ref's element when invoke runs, so the value held at that
        // moment is sent.
        http.paramsJson = jsonObject.element
        http.success(JoinCheckSuccess(activity))
        http.fail(JoinCheckFail(activity))
    }
}
