/*
 * Configures an Http call to the structure-detail endpoint with the activity's id, its orgId and
 * an empty name. It then attaches success and fail callbacks that keep this request, so they can
 * reach the activity.
 */
package com.britetia.activity

import com.britetia.http.Http
import com.britetia.http.Url

import java.util.HashMap

class InviteeSelectedRequest : (Http) -> Unit {
    override fun invoke(http: Http) {
        http.url = Url.getStructureDetail
        http.paramsMap = HashMap()
        // The activity's activityDetailBean and orgId must be set before this runs, or the !!
        // calls throw.
        http.paramsMap!!.put("id",activity.activityDetailBean!!.id)
        http.paramsMap!!.put("orgId",activity.orgId!!)
        http.paramsMap!!.put("name","")
        http.success(InviteeSelectedSuccessCallback(this))
        http.fail(InviteeSelectedFailCallback(this))
    }
    val activity:AtvAddActivity
    constructor(activity:AtvAddActivity) {
        this.activity = activity
    }
}
