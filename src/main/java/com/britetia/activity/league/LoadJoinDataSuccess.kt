package com.britetia.activity.league

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.britetia.R
import com.britetia.bean.ApplyJoinResultBean
import com.britetia.global.log
import com.britetia.utils.EmptyRecyclerView

import org.json.JSONObject

/**
 * Handles one membership page: updates the unread badge, then merges rows into joinList.
 */
class LoadJoinDataSuccess(private val activity: LeagueReviewActivity) : (String?) -> Unit {
    override fun invoke(it: String?) {
        // Indicators stop before parsing, so they end even if parsing throws.
        activity.closeLoad()
        activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshJoin).finishRefresh()
        activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshJoin).finishLoadmore()
        try {
            activity.findViewById<LinearLayout>(R.id.empty_view).visibility = View.GONE
            val resultObj = JSONObject(it).getJSONObject("data").toString()
            val result = if (resultObj.isEmpty()) null else Gson().fromJson(resultObj, ApplyJoinResultBean::class.java)
            if (result != null) {
                // Badge shows only for a positive count; INVISIBLE keeps its layout space.
                if (result.unionMembershipNumber > 0) {
                    activity.findViewById<TextView>(R.id.tvJoinNumUnread).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tvJoinNumUnread).text = result.unionMembershipNumber.toString()
                } else {
                    activity.findViewById<TextView>(R.id.tvJoinNumUnread).visibility = View.INVISIBLE
                }
                val resultList = result.userList.rows
                log(activity.tag, "[loadJoinData] resultList： $resultList")
                if (resultList != null && resultList.isNotEmpty()) {
                    // Page 1 is a fresh load, so earlier rows are dropped first.
                    if (activity.pageNumberJoin == 1) {
                        activity.joinList.clear()
                    }
                    activity.joinList.addAll(resultList)
                    if (activity.joinList.size > 0) {
                        activity.findViewById<LinearLayout>(R.id.empty_view).visibility = View.GONE
                    } else {
                        activity.findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
                    }
                    // Advanced only when rows arrive; an empty page ends paging instead.
                    activity.pageNumberJoin++
                    activity.findViewById<EmptyRecyclerView>(R.id.rvJoin).adapter!!.notifyDataSetChanged()
                } else {
                    if (activity.pageNumberJoin == 1) {
                        activity.joinList.clear()
                        activity.findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
                        activity.findViewById<EmptyRecyclerView>(R.id.rvJoin).adapter!!.notifyDataSetChanged()
                    }
                    activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshJoin).finishLoadmoreWithNoMoreData()
                }
            }
        } catch (e: Exception) {
            log(activity.tag, "[loadJoinData] 异常： ${e.message}")
            // A malformed response also ends paging, so load-more stops.
            activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshJoin).finishLoadmoreWithNoMoreData()
        }
    }
}
