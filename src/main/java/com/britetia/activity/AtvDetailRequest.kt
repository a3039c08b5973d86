/*
 * Builds the detail request for one activity, keyed by the host screen's atvId, and writes the
 * parsed result back into that AtvDetailActivity. On success, the JSON "data" object becomes an
 * ActivityDetailBean and the screen redraws through refreshInfo. On failure, the message is shown
 * as a toast and the screen closes.
 */
package com.britetia.activity

import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.britetia.R
import com.britetia.bean.ActivityDetailBean
import com.britetia.global.log
import com.britetia.global.showToast
import com.britetia.http.Http
import com.britetia.http.Url
import com.britetia.utils.MyMobclickAgent

import java.util.HashMap

import org.json.JSONObject

class AtvDetailRequest(private val activity: AtvDetailActivity): (Http)-> Unit {

    override fun invoke(http: Http) {
        http.url = Url.activityDetail
        http.paramsMap = HashMap()
        http.paramsMap!!["id"] = activity.atvId
        http.success {
            // Refresh and load-more are both finished before parsing, so the pull indicator stops
            // even if the parse below throws.
            activity.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
            activity.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadmore()
            try {
                val jsonObject = JSONObject(it)
                // getJSONObject throws when "data" is missing, so that case goes to the catch
                // block rather than producing a null bean.
                val data = jsonObject.getJSONObject("data").toString()
                activity.activityDetailBean = if (data.isNullOrEmpty()) null else Gson().fromJson(data, ActivityDetailBean::class.java)
                activity.tag.log("[loadAtvDetailData] activityDetailBean： ${activity.activityDetailBean.toString()}")
                activity.refreshInfo()
            } catch (e: Exception) {
                MyMobclickAgent.reportError(activity, e)
                e.printStackTrace()
                activity.tag.log("[loadAtvDetailData] 异常： ${e.message}")
            }
            // This sits outside the try block, so the loading state ends whether parsing succeeded
            // or failed.
            activity.closeLoad()
        }
        http.fail {
            activity.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
            activity.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadmore()
            showToast(it!!)
            activity.closeLoad()
            activity.finish()
        }
    }
}
