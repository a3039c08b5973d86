/*
 * Builds the request that approves or refuses one applied task, sending its id, its status and the
 * orgId from the activity's intent; on success it shows a toast for the status, refreshes the task
 * list and reloads the data.
 */
package com.britetia.activity.league

import com.britetia.R
import com.britetia.bean.ApplyTaskBean
import com.britetia.global.showToast
import com.britetia.http.Http
import com.britetia.http.Url
import com.britetia.utils.EmptyRecyclerView

class LeagueReviewTaskCheck(private val activity: LeagueReviewActivity, private val bean: ApplyTaskBean) : (Http) -> Unit {

    override fun invoke(http: Http) {
        //接口
        http.url = Url.orgCheckTask
        http.paramsMap = HashMap()
        http.paramsMap!!["id"] = bean.id
        http.paramsMap!!["orgId"] = activity.intent.getStringExtra("orgId")
        http.paramsMap!!["status"] = bean.status
        http.success {
            activity.closeLoad()
            // Status 1 means passed and 2 refused; any other status shows no toast but still
            // refreshes.
            if (bean.status == 1) {
                "审核已通过".showToast()
            } else if (bean.status == 2) {
                "已拒绝".showToast()
            }
            activity.findViewById<EmptyRecyclerView>(R.id.rvTask).adapter!!.notifyDataSetChanged()
            activity.loadData()
        }
        http.fail {
            it!!.showToast()
            activity.closeLoad()
        }
    }

}
