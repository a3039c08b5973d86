package com.britetia.activity

import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.britetia.R
import com.britetia.bean.ApplyAtvResultBean
import com.britetia.global.log
import com.britetia.utils.EmptyRecyclerView
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

internal class LoadAtvDataSuccess(private val parent: LoadAtvDataRequest) : Lambda<Unit>(1), (String?) -> Unit {

    override fun invoke(p1: String?) {
        try {
            // Both refresh and load-more are ended because this handler serves either gesture.
            parent.activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshAtv).finishRefresh()
            parent.activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshAtv).finishLoadmore()
            val json = JSONObject(p1)
            val item = json.getJSONObject("data").toString()
            val resultBean: ApplyAtvResultBean? = if (item.isNotEmpty()) Gson().fromJson(item, ApplyAtvResultBean::class.java) else null
            if (resultBean != null) {
                if (resultBean.activityNumber > 0) {
                    parent.activity.findViewById<TextView>(R.id.tvAtvNumUnread).text = resultBean.activityNumber.toString()
                } else {
                    // A count of zero or less only hides the badge; nothing here makes it visible
                    // again.
                    parent.activity.findViewById<TextView>(R.id.tvAtvNumUnread).visibility = View.INVISIBLE
                }

                val resultList = resultBean.actList.rows
                log(parent.activity.tag, "[loadAtvData] resultList： $resultList")
                if (resultList != null && resultList.isNotEmpty()) {
                    // Page 1 is a fresh load, so old rows are replaced rather than appended.
                    if (parent.activity.pageNumberAtv == 1) {
                        parent.activity.atvList.clear()
                    }
                    parent.activity.atvList.addAll(resultList)
                    // The page advances only when rows arrived; an empty page ends paging without
                    // advancing.
                    parent.activity.pageNumberAtv++
                    parent.activity.findViewById<EmptyRecyclerView>(R.id.rvAtv).adapter!!.notifyDataSetChanged()
                } else {
                    parent.activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshAtv).finishLoadmoreWithNoMoreData()
                }
            } else {
                parent.activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshAtv).finishLoadmoreWithNoMoreData()
            }
        } catch (e: Exception) {
            log(parent.activity.tag, "[loadAtvData] 异常： ${e.message}")
            parent.activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshAtv).finishLoadmoreWithNoMoreData()
        }
        // Runs on every path, after success and after the catch alike.
        parent.activity.closeLoad()
    }
}
