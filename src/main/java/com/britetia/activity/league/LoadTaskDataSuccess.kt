/*
 * Handles a task-audit page. It stops the refresh indicators, shows the unread task count, parses
 * "data.userList.rows" into beans and merges them into the activity's task list. Page 1 replaces
 * the list and later pages append to it. A short or empty page, or any parse error, turns off
 * load-more. The loading view is closed in every case.
 */
package com.britetia.activity.league

import android.view.View
import android.widget.TextView

import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.britetia.R
import com.britetia.bean.ApplyTaskBean
import com.britetia.global.log
import com.britetia.global.pageSize
import com.britetia.utils.EmptyRecyclerView

import org.json.JSONObject

class LoadTaskDataSuccess(private val activity: LeagueReviewActivity) : (String?) -> Unit {
    override fun invoke(it: String?) {
        try {
            activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshTask).finishRefresh()
            activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshTask).finishLoadmore()
            // The badge shows only for a positive count; with 0 it is hidden and keeps its space.
            val num = JSONObject(it).getJSONObject("data").getInt("taskNumber")
            if (num > 0) {
                activity.findViewById<TextView>(R.id.tvTaskNumUnread).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tvTaskNumUnread).text = num.toString()
            } else {
                activity.findViewById<TextView>(R.id.tvTaskNumUnread).visibility = View.INVISIBLE
            }
            // The rows array is turned back into a string so that Gson can map it with the list
            // type token.
            val resultStr = JSONObject(it).getJSONObject("data").getJSONObject("userList").getJSONArray("rows").toString()
            val resultList = Gson().fromJson<List<ApplyTaskBean>>(resultStr, ApplyTaskListTypeToken().type)
            log(activity.tag, "[loadTaskData] resultList： $resultList")
            if (resultList != null && resultList.isNotEmpty()) {
                // Page 1 means a fresh load, so old rows are dropped before the new ones are
                // added.
                if (activity.pageNumberTask == 1) {
                    activity.taskList.clear()
                }
                // A page shorter than pageSize is treated as the last one. If pageSize were 10 and
                // 7 rows arrived, load-more would end after they are added.
                if (resultList.size < pageSize) {
                    activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshTask).finishLoadmoreWithNoMoreData()
                }
                activity.taskList.addAll(resultList)
                // The counter moves on only when rows arrived, so an empty page leaves it
                // unchanged.
                activity.pageNumberTask++
                activity.findViewById<EmptyRecyclerView>(R.id.rvTask).adapter!!.notifyDataSetChanged()
            } else {
                // An empty first page still clears the list and redraws, so stale rows are not
                // left on screen.
                if (activity.pageNumberTask == 1) {
                    activity.taskList.clear()
                    activity.findViewById<EmptyRecyclerView>(R.id.rvTask).adapter!!.notifyDataSetChanged()
                }
                activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshTask).finishLoadmoreWithNoMoreData()
            }
        } catch (e: Exception) {
            // On any parse or view error, load-more is ended so the list does not keep requesting
            // pages.
            log(activity.tag, "[loadTaskData] 异常： ${e.message}")
            activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshTask).finishLoadmoreWithNoMoreData()
        }
        // This sits outside the try block, so the loading view closes on success and on error
        // alike.
        activity.closeLoad()
    }
}
