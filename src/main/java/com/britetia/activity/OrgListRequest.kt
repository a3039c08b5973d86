/*
 * Sets an Http call to the changeOrgList endpoint with no parameters. It routes the result to the
 * org-list success and fail callbacks.
 */
package com.britetia.activity

import com.britetia.http.Http
import com.britetia.http.Url

class OrgListRequest : (Http) -> Unit {
    override fun invoke(http: Http) {
        http.url = Url.changeOrgList
        http.success(OrgListSuccessCallback(this))
        http.fail(OrgListFailCallback(this))
    }
    val activity:AtvAddActivity
    constructor(activity:AtvAddActivity) {
        this.activity = activity
    }
}
