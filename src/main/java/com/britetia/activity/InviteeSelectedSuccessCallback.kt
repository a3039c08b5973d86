/*
 * Parses the data array of the response into invitees, keeps the flagged ones as the activity's
 * selection, copies their ids into activityBean.parts and updates the invite label. Parse errors
 * are reported and logged, and loading closes after either outcome.
 */
package com.britetia.activity

import android.widget.TextView
import com.google.gson.Gson
import com.britetia.R
import com.britetia.bean.SelectInviteeBean
import com.britetia.global.log
import com.britetia.utils.MyMobclickAgent
import org.json.JSONObject

class InviteeSelectedSuccessCallback : (String?) -> Unit {
    override fun invoke(result: String?) {
        try {
            var resultJsonData: String? = JSONObject(result).getJSONArray("data").toString()
            var resultList = Gson().fromJson<MutableList<SelectInviteeBean>>(resultJsonData, InviteeListTypeToken().type)
            // 更新被邀人数据
            request.activity.selectInviteeBeanList.clear()
            // Only entries with isFlag true survive; for example, three returned with one flagged
            // leaves one selected.
            request.activity.selectInviteeBeanList.addAll(resultList.filter {
                it.isFlag
            })
            // 更新活动信息中被邀人ID
            request.activity.activityBean.parts.clear()
            // parts is rebuilt from the filtered list, so its ids follow selectInviteeBeanList in
            // the same order.
            request.activity.activityBean.parts.addAll(request.activity.selectInviteeBeanList.map { it.id }.toMutableList())
            // 刷新界面上已选被邀人状态
            request.activity.findViewById<TextView>(R.id.tvInvite).text = if (request.activity.selectInviteeBeanList.isEmpty()) "" else "已选择"
        } catch (e: Exception) {
            MyMobclickAgent.reportError(request.activity, e)
            request.activity.run { log(tag, "[loadInviteeSelectedData] 异常： " + e.message) }
        }
        // Sits after the try block, so loading closes after success and after a caught exception
        // alike.
        request.activity.closeLoad()
    }
    val request:InviteeSelectedRequest
    constructor(request:InviteeSelectedRequest) {
        this.request = request
    }
}
