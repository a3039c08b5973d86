/*
 * Replaces the activity's changeOrgList with the parsed data array and marks the entries whose
 * orgId equals the activity's orgId as checked. Errors are reported and logged, and loading closes
 * afterward.
 */
package com.britetia.activity

import com.google.gson.Gson
import com.britetia.bean.ChangeOrgBean
import com.britetia.global.log
import com.britetia.utils.MyMobclickAgent
import org.json.JSONObject

class OrgListSuccessCallback : (String?) -> Unit {
    override fun invoke(result: String?) {
        try {
            var resultJsonData: String? = JSONObject(result).getJSONArray("data").toString()
            var resultList = Gson().fromJson<MutableList<ChangeOrgBean>>(resultJsonData, OrgListTypeToken().type)
            request.activity.run { log(tag, "[loadOrgListData] resultList： " + resultList) }
            // The list is cleared once parsing has succeeded, even when the result is empty, so
            // old orgs do not remain.
            request.activity.changeOrgList.clear()
            if (!resultList.isNullOrEmpty()) {
                request.activity.changeOrgList.addAll(resultList)
                if (request.activity.changeOrgList.size>0) {
                    // Each entry that matches orgId gets checked, and nothing is unchecked, so
                    // flags that are already true stay true. A null or empty orgId marks nothing.
                    request.activity.changeOrgList.forEach {item ->
                        if (!request.activity.orgId.isNullOrEmpty()) if (item.orgId.equals(request.activity.orgId)) item.checked = true
                    }
                }
            }
        } catch (e: Exception) {
            MyMobclickAgent.reportError(request.activity, e)
            request.activity.run { log(tag, "[loadOrgListData] 异常： " + e.message) }
        }
        request.activity.closeLoad()
    }
    val request:OrgListRequest
    constructor(request:OrgListRequest) {
        this.request = request
    }
}
