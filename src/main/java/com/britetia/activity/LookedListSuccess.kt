/*
 * Parses one looked-list page, appends its members to the activity's lookedList and may add a
 * single tourist summary row at the end. The row is added when a non-empty page leaves the list
 * size off a multiple of 10, or when an empty page arrives and the last row is not already a
 * tourist row. The spinners stop before parsing, so they stop even if parsing fails.
 */
package com.britetia.activity

import android.support.v7.widget.RecyclerView
import android.widget.TextView

import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.britetia.R
import com.britetia.bean.AtvMemberBean
import com.britetia.global.log

import org.json.JSONObject

class LookedListSuccess(private val request: LookedListRequest) : (String?) -> Unit {

    override fun invoke(data: String?) {
        try {
            request.activity.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
            request.activity.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadmore()
            // data.rows, data.countActivityNum and data.total must all be present; a missing key
            // or null data throws into the catch below.
            val rows = JSONObject(data).getJSONObject("data").getJSONArray("rows").toString()
            val resultList = Gson().fromJson<List<AtvMemberBean>>(rows, LookedMemberListToken().type)
            val countActivityNum = JSONObject(data).getJSONObject("data").getInt("countActivityNum").toString()
            val total = JSONObject(data).getJSONObject("data").getInt("total").toString()
            request.activity.findViewById<TextView>(R.id.tvFabulous1).text = "$total"
            log(request.activity.tag, "[loadLookedData] resultList： $resultList")
            resultList?.let {
                if(it.isNotEmpty()) {
                    request.activity.lookedList.addAll(it)
                    if(!countActivityNum.isNullOrEmpty() && countActivityNum.toInt() > 0) {
                        // A size not divisible by 10 is treated as a short, final page: 23 rows
                        // gives a remainder of 3, so the tourist row goes after row 23. An exact
                        // 20 adds nothing here and leaves the row to a later empty page.
                        if(request.activity.lookedList.size % 10 !=0) {
                            val bean = AtvMemberBean().apply {
                                this.touristNum = countActivityNum
                                this.isTourist = "1"
                            }
                            request.activity.lookedList.add(request.activity.lookedList.size, bean)
                        }
                    }
                    // Advanced only after a non-empty page, so an empty page is requested again on
                    // the next load.
                    request.activity.pageNumberLooked++
                    request.activity.findViewById<RecyclerView>(R.id.rvLooked).adapter!!.notifyDataSetChanged()
                } else if(!countActivityNum.isNullOrEmpty() && countActivityNum.toInt() > 0
                        && request.activity.lookedList.lastOrNull()?.isTourist != "1") {
                    // An empty page ends the list when the size is divisible by 10, so the tourist
                    // row is added once here.
                    val bean = AtvMemberBean().apply {
                        this.touristNum = countActivityNum
                        this.isTourist = "1"
                    }
                    request.activity.lookedList.add(request.activity.lookedList.size, bean)
                    request.activity.findViewById<RecyclerView>(R.id.rvLooked).adapter!!.notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {
            log(request.activity.tag, "[loadLookedData] 异常： ${e.message}")
            request.activity.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadmore()
        }
    }

}
