/*
 * Configures an Http call that posts a membership review as a prebuilt JSON body.
 */
package com.britetia.activity

import com.britetia.http.Http
import com.britetia.http.Url
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class JoinCheckRequest(val activity: OrgReviewActivity, private val jsonObject: Ref.ObjectRef<*>) : Lambda<Unit>(1), (Http) -> Unit {

    override fun invoke(p1: Http) {
        p1.url = Url.orgCheckMembership
        // The ref's element must be a JSONObject, or this cast throws ClassCastException.
        p1.paramsJson = jsonObject.element as JSONObject
        p1.success(JoinCheckSuccess(this))
        p1.fail(JoinCheckFail(this))
    }
}
