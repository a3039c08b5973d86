/*
 * Reads the integer data field into the activity's applyCount and sets isAllowEditMoney from it.
 * Parse failures are reported and logged.
 */
package com.britetia.activity

import com.britetia.global.log
import com.britetia.utils.MyMobclickAgent
import org.json.JSONObject

class JoinedNumSuccessCallback : (String?) -> Unit {
    override fun invoke(result: String?) {
        // Loading closes before parsing, so it is hidden even when parsing throws.
        request.activity.closeLoad()
        try {
            request.activity.applyCount = JSONObject(result).getInt("data")
            // For example, applyCount 0 gives false and 3 gives true.
            request.activity.isAllowEditMoney = request.activity.applyCount > 0
        } catch (e: Exception) {
            MyMobclickAgent.reportError(request.activity, e)
            request.activity.run { log(tag, "[loadJoinedNum] 异常： " + e.message) }
        }
    }
    val request:JoinedNumRequest
    constructor(request:JoinedNumRequest) {
        this.request = request
    }
}
