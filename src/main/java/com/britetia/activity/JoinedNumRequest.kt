/*
 * Points an Http call at the all-join-member endpoint, sending activityDetailBean's id as
 * activityId. It attaches success and fail callbacks that hold this request so they can reach the
 * activity.
 */
package com.britetia.activity

import com.britetia.http.Http
import com.britetia.http.Url

import java.util.HashMap

class JoinedNumRequest : (Http) -> Unit {
    override fun invoke(http: Http) {
        http.url = Url.activityGetAllJoinMember
        http.paramsMap = HashMap()
        http.paramsMap!!.put("activityId", activity.activityDetailBean!!.id)
        http.success(JoinedNumSuccessCallback(this))
        http.fail(JoinedNumFailCallback(this))
    }
    val activity:AtvAddActivity
    constructor(activity:AtvAddActivity) {
        this.activity = activity
    }
}
