/*
 * Applies one page of activity applications to the screen. It stops the refresh indicators,
 * updates the unread badge, and replaces or extends activity.atvList according to the page number.
 * Page 1 replaces the list, later pages append to it, and an empty page ends load-more. Any
 * exception is logged and also ends load-more.
 */
package com.britetia.activity.league

import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.britetia.R
import com.britetia.bean.ApplyAtvResultBean
import com.britetia.global.log
import com.britetia.utils.EmptyRecyclerView
import org.json.JSONObject

class LoadAtvSuccess(
        private val activity: LeagueReviewActivity
) : (String?) -> Unit {

    override fun invoke(result: String?) {
        try {
            // The indicators stop before parsing, so they stop even when parsing throws.
            activity.closeLoad()
            (activity.findViewById(R.id.smartRefreshAtv) as SmartRefreshLayout).finishRefresh()
            (activity.findViewById(R.id.smartRefreshAtv) as SmartRefreshLayout).finishLoadmore()
            // A missing or non-object data member throws JSONException, which the catch below
            // handles.
            val data = JSONObject(result).getJSONObject("data").toString()
            val atvResultBean = if (data.isNullOrEmpty()) null else Gson().fromJson(data, ApplyAtvResultBean::class.java)
            atvResultBean?.let {
                // A positive activityNumber is shown as a badge. Zero or less hides it with
                // INVISIBLE, which keeps its layout space.
                if (atvResultBean.activityNumber > 0) {
                    (activity.findViewById(R.id.tvAtvNumUnread) as TextView).visibility = View.VISIBLE
                    (activity.findViewById(R.id.tvAtvNumUnread) as TextView).text = atvResultBean.activityNumber.toString()
                } else {
                    (activity.findViewById(R.id.tvAtvNumUnread) as TextView).visibility = View.INVISIBLE
                }
                val resultList = atvResultBean.actList.rows
                log(activity.tag, "[loadAtvData] resultList： $resultList")
                // An empty page 1 clears the list so stale rows disappear. On later pages the rows
                // already loaded stay.
                if (resultList.isNullOrEmpty()) {
                    if (activity.pageNumberAtv == 1) {
                        activity.atvList.clear()
                        (activity.findViewById(R.id.rvAtv) as EmptyRecyclerView).adapter!!.notifyDataSetChanged()
                    }
                    (activity.findViewById(R.id.smartRefreshAtv) as SmartRefreshLayout).finishLoadmoreWithNoMoreData()
                } else {
                    if (activity.pageNumberAtv == 1) {
                        activity.atvList.clear()
                    }
                    activity.atvList.addAll(resultList)
                    // Example: if page 1 returns 10 rows, the list is cleared, 10 rows are added
                    // and pageNumberAtv becomes 2.
                    activity.pageNumberAtv++
                    (activity.findViewById(R.id.rvAtv) as EmptyRecyclerView).adapter!!.notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {
            log(activity.tag, "[loadAtvData] 异常： ${e.message}")
            (activity.findViewById(R.id.smartRefreshAtv) as SmartRefreshLayout).finishLoadmoreWithNoMoreData()
        }
    }

}
