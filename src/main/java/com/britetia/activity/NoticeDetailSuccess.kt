/*
 * Stores the parsed notice on the activity and refreshes the layout, telling it whether this is
 * the first load.
 */
package com.britetia.activity

import com.google.gson.Gson
import com.britetia.bean.NoticeBean
import com.britetia.global.log

import org.json.JSONObject

class NoticeDetailSuccess(private val request: NoticeDetailRequest) : (String?) -> Unit {

    override fun invoke(data: String?) {
        try {
            // Read before assignment, so it is true only when no notice had been loaded yet.
            val whetherFirst = request.activity.noticeBean == null
            val dataStr = JSONObject(data).getJSONObject("data").toString()
            request.activity.noticeBean = if (dataStr.isEmpty()) null else Gson().fromJson(dataStr, NoticeBean::class.java)
            if (request.activity.noticeBean != null) {
                request.activity.refreshLayout(whetherFirst)
            }
        } catch (e: Exception) {
            log(request.activity.tag, "[loadNoticeData] 异常： ${e.message}")
        }
        // Runs after the try block, so the loader closes even when parsing fails.
        request.activity.closeLoad()
    }

}
