/*
 * Loads one page of organisation membership applications into OrgReviewActivity's join list and
 * updates the tab's unread badge, empty view and refresh layout to match. Each invoke configures
 * the shared Http request with the activity's current pageNumberJoin. On success, the JSON "data"
 * object is parsed into ApplyJoinResultBean and its rows are merged into activity.joinList. The
 * page counter then advances, so the next call fetches the following page. On failure or a parse
 * error, only the loading indicators are stopped.
 */
package com.britetia.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.britetia.R
import com.britetia.bean.ApplyJoinResultBean
import com.britetia.global.log
import com.britetia.global.pageSize
import com.britetia.global.showToast
import com.britetia.http.Http
import com.britetia.http.Url
import com.britetia.utils.EmptyRecyclerView
import org.json.JSONObject

/**
 * Used as a configuration block for Http. It reads and writes the activity's joinList,
 * pageNumberJoin and views, so it must only run while that activity is alive.
 */
internal class LoadJoinDataRequest(private val activity: OrgReviewActivity): (Http) -> Unit {

    override fun invoke(req: Http) {
        req.run {
            url = Url.getOrgMembership
            paramsMap = HashMap()
            paramsMap!!.apply {
                put("orgId", activity.intent.getStringExtra("orgId"))
                put("pageSize", pageSize)
                // pageNumberJoin is 1-based. The value 1 marks a fresh load that replaces the
                // list, as handled below.
                put("pageNumber", activity.pageNumberJoin)
            }
            success {
                // Both refresh and load-more are finished here because the same request serves a
                // pull-to-refresh and a scroll-to-load.
                activity.closeLoad()
                activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshJoin).finishRefresh()
                activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshJoin).finishLoadmore()
                try {
                    activity.findViewById<LinearLayout>(R.id.empty_view).visibility = View.GONE
                    // getJSONObject throws if "data" is absent or not an object, which sends
                    // control to the catch block.
                    val resultObject = JSONObject(it).getJSONObject("data").toString()
                    val bean = if (resultObject.isEmpty()) {
                        null
                    } else {
                        Gson().fromJson(resultObject, ApplyJoinResultBean::class.java)
                    }
                    bean?.apply {
                        // A zero or negative count hides the badge instead of showing "0". A
                        // positive count makes it visible again.
                        if (membershipNumber > 0) {
                            activity.findViewById<TextView>(R.id.tvJoinNumUnread).text = "$membershipNumber"
                            activity.findViewById<TextView>(R.id.tvJoinNumUnread).visibility = View.VISIBLE
                        } else {
                            activity.findViewById<TextView>(R.id.tvJoinNumUnread).visibility = View.INVISIBLE
                        }
                        userList.rows.apply {
                            log(activity.tag, "[loadJoinData] resultList： $this")
                            if (!this.isNullOrEmpty()) {
                                // On page 1 the previous rows are dropped, so a refresh replaces
                                // the list rather than appending to it.
                                if (activity.pageNumberJoin == 1) {
                                    activity.joinList.clear()
                                }
                                activity.joinList.addAll(this)
                                if (activity.joinList.size > 0) {
                                    activity.findViewById<LinearLayout>(R.id.empty_view).visibility = View.GONE
                                } else {
                                    activity.findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
                                }
                                // The page only advances when rows came back. For example, after
                                // page 1 fills the list, the next load asks for page 2.
                                activity.pageNumberJoin += 1
                                activity.findViewById<EmptyRecyclerView>(R.id.rvJoin).adapter!!.notifyDataSetChanged()
                            } else {
                                // An empty first page clears the list and shows the empty view. An
                                // empty later page keeps the rows already loaded.
                                if (activity.pageNumberJoin == 1) {
                                    activity.joinList.clear()
                                    activity.findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
                                    activity.findViewById<EmptyRecyclerView>(R.id.rvJoin).adapter!!.notifyDataSetChanged()
                                }
                                // Either way, an empty page tells the layout that there is no more
                                // data, which stops further load-more calls.
                                activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshJoin).finishLoadmoreWithNoMoreData()
                            }
                        }
                    }
                } catch (e: Exception) {
                    log(activity.tag, "[loadJoinData] 异常： ${e.message}")
                    // A parse failure also disables load-more, so a broken response is not
                    // requested again by scrolling.
                    activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshJoin).finishLoadmoreWithNoMoreData()
                }
            }
            fail {
                activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshJoin).finishRefresh()
                activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshJoin).finishLoadmore()
                // The failure message is force-unwrapped, so a null message throws here before
                // closeLoad runs.
                showToast(it!!)
                activity.closeLoad()
            }
        }
    }
}
