/*
 * Configures an Http call to the invitation endpoint for this activity's id, sending success to
 * InvitationCallback and failure to LoadInvitationFail.
 */
package com.britetia.activity

import com.britetia.http.Http
import com.britetia.http.Url

class LoadInvitationRequest(val activity: AtvDetailActivity) : (Http) -> Unit {
    override fun invoke(http: Http) {
        http.url = Url.actInvitation
        http.paramsMap = hashMapOf(
            "actId" to activity.atvId
        )

        http.success(InvitationCallback(activity))
        http.fail(LoadInvitationFail(this))
    }
}
