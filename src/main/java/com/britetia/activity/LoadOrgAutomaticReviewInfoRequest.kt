/*
 * Fetches the organisation's admin flag and its activity and content review switches, then redraws
 * the current tab and loads its list. Each switch is stored twice, as an "old" value and an
 * editable current value, so that the activity can compare later edits against what the server
 * returned. On failure, the tab and list still load, using whatever values the activity already
 * held.
 */
package com.britetia.activity

import com.britetia.global.log
import com.britetia.http.Http
import com.britetia.http.Url
import org.json.JSONObject

class LoadOrgAutomaticReviewInfoRequest(private val activity: OrgReviewActivity): (Http) -> Unit {

    override fun invoke(req: Http) {
        req.run {
            url = Url.orgAutomaticReviewInfo
            paramsMap = HashMap()
            paramsMap!!.apply {
                put("orgId", activity.intent.getStringExtra("orgId"))
            }
            success {
                try {
                    activity.isAdmin = JSONObject(it).getJSONObject("data").getInt("isAdmin")
                    activity.isOldActCheck = JSONObject(it).getJSONObject("data").getInt("isActCheck")
                    activity.isOldContentCheck = JSONObject(it).getJSONObject("data").getInt("isContentCheck")
                    activity.isActCheck = activity.isOldActCheck
                    activity.isContentCheck = activity.isOldContentCheck

                    activity.refreshTabChange(activity.index)
                    // This call sits inside the try block, so a parse exception skips the list
                    // load.
                    activity.loadData()

                } catch (e: Exception) {
                    log(activity.tag, "[loadTaskData] 异常： ${e.message}")
                }
            }
            fail {
                activity.refreshTabChange(activity.index)
                activity.loadData()
            }
        }
    }
}
