/*
 * Reads the admin flag and the two review-check flags from the response into the activity, then
 * refreshes the current tab and loads the lists. Each step has its own try block, so a parse
 * failure is only logged and does not stop the lists from loading.
 */
package com.britetia.activity.league

import com.britetia.global.log

import org.json.JSONObject

class LoadOrgReviewInfoSuccess(private val activity: LeagueReviewActivity) : (String?) -> Unit {
    override fun invoke(it: String?) {
        try {
            // A missing "data" object or field throws here, and the flags after it are then not
            // assigned.
            activity.isAdmin = JSONObject(it).getJSONObject("data").getInt("isAdmin")
            activity.isOldActCheck = JSONObject(it).getJSONObject("data").getInt("isActCheck")
            activity.isOldContentCheck = JSONObject(it).getJSONObject("data").getInt("isContentCheck")
            // The current flags start equal to the fetched values, which are kept separately in
            // the "old" fields.
            activity.isActCheck = activity.isOldActCheck
            activity.isContentCheck = activity.isOldContentCheck
        } catch (e: Exception) {
            log(activity.tag, "[loadTaskData] 异常： ${e.message}")
        }
        // The lists are loaded even when a field is missing.
        try {
            activity.refreshTabChange(activity.index)
            activity.loadData()
        } catch (e: Exception) {
            log(activity.tag, "[loadTaskData] 异常： ${e.message}")
        }
    }
}
