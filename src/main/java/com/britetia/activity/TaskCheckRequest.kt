/*
 * Configures an Http call that submits one task's review status, sending the task id, its status
 * and the organization id from the activity's intent.
 */
package com.britetia.activity

import com.britetia.bean.ApplyTaskBean
import com.britetia.http.Http
import com.britetia.http.Url

/**
 * Configures the request that submits the review status of an applied task.
 */
class TaskCheckRequest(val activity: OrgReviewActivity, val bean: ApplyTaskBean) : (Http) -> Unit{
    override fun invoke(http: Http) {
        http.url = Url.orgCheckTask
        // Replaces any earlier map before the three parameters are added.
        http.paramsMap = hashMapOf()
        http.paramsMap!!.put("id",bean.id)
        http.paramsMap!!.put("orgId",activity.intent.getStringExtra("orgId"))
        http.paramsMap!!.put("status",bean.status)
        http.success(TaskCheckCallback(activity, bean))
        http.fail(TaskCheckFail(this))
    }
}
