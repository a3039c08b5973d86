package com.britetia.activity

import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.britetia.R
import com.britetia.bean.ApplyTaskBean
import com.britetia.global.log
import com.britetia.global.pageSize
import com.britetia.global.showToast
import com.britetia.http.Http
import com.britetia.http.Url
import com.britetia.utils.EmptyRecyclerView
import org.json.JSONObject

/**
 * Fetches one page of task audit entries for the org and merges it into taskList.
 */
internal class LoadTaskDataRequest(private val activity: OrgReviewActivity): (Http) -> Unit {

    override fun invoke(req: Http) {
        req.run {
            url = Url.getTaskAuditList
            paramsMap = HashMap()
            paramsMap!!.apply {
                put("orgId", activity.intent.getStringExtra("orgId"))
                put("pageSize", pageSize)
                put("pageNumber", activity.pageNumberTask)
            }
            success {
                try {
                    // These finish calls sit inside the try, so an exception thrown by them skips
                    // the parsing below.
                    activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshTask).finishRefresh()
                    activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshTask).finishLoadmore()

                    // taskNumber drives the unread badge. Zero or less hides it.
                    val  i = JSONObject(it).getJSONObject("data").getInt("taskNumber")
                    if (i > 0) {
                        activity.findViewById<TextView>(R.id.tvTaskNumUnread).text = "${i}"
                    } else {
                        activity.findViewById<TextView>(R.id.tvTaskNumUnread).visibility = View.INVISIBLE
                    }

                    val resultObject = JSONObject(it).getJSONObject("data").getJSONObject("userList").getJSONArray("rows").toString()
                    // A TypeToken keeps the element type ApplyTaskBean, which a plain class
                    // literal would lose to erasure.
                    val resultList = Gson().fromJson<MutableList<ApplyTaskBean>>(resultObject, object : TypeToken<MutableList<ApplyTaskBean>>(){}.type)
                    log(activity.tag, "[loadTaskData] resultList： $resultList")
                    if (!resultList.isNullOrEmpty()) {
                        if (activity.pageNumberTask == 1) {
                            activity.taskList.clear()
                        }
                        // A short page is treated as the last one. With pageSize 20, a page of 7
                        // rows closes load-more, but those 7 rows are still appended.
                        if (resultList.size < pageSize) {
                            activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshTask).finishLoadmoreWithNoMoreData()
                        }
                        activity.taskList.addAll(resultList)
                        // Advanced only after rows are stored, so an empty page does not skip
                        // ahead.
                        activity.pageNumberTask += 1
                        activity.findViewById<EmptyRecyclerView>(R.id.rvTask).adapter!!.notifyDataSetChanged()
                    } else {
                        activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshTask).finishLoadmoreWithNoMoreData()
                    }
                } catch (e: Exception) {
                    log(activity.tag, "[loadTaskData] 异常： ${e.message}")
                }
                // Kept outside the try so the loading indicator closes even when parsing throws.
                activity.closeLoad()
            }
            fail {
                showToast(it!!)
                activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshTask).finishRefresh()
                activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshTask).finishLoadmore()
                activity.closeLoad()
            }
        }
    }
}
