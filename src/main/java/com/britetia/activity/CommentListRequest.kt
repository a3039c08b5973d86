/*
 * Fetches one page of comments for the current activity, using atvId, the global pageSize and the
 * screen's pageNumberComment. The success callback parses data.rows into CommentBean items,
 * appends them to the screen's commentList, updates the comment counters, then tells the rvComment
 * adapter to redraw. pageNumberComment is state shared with the screen: page 1 restarts the list,
 * and each successful response moves it forward.
 */
package com.britetia.activity

import android.support.v7.widget.RecyclerView
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.britetia.R
import com.britetia.bean.CommentBean
import com.britetia.global.log
import com.britetia.global.pageSize
import com.britetia.http.Http
import com.britetia.http.Url
import com.britetia.utils.MyMobclickAgent
import com.britetia.utils.widgets.BradgeView

import java.util.HashMap

import org.json.JSONObject

class CommentListRequest(private val activity: AtvDetailActivity) : (Http) -> Unit {

    override fun invoke(http: Http) {
        http.url = Url.actCommentsList
        http.paramsMap = HashMap()
        http.paramsMap!!["activityId"] = activity.atvId
        http.paramsMap!!["pageSize"] = pageSize
        http.paramsMap!!["pageNumber"] = activity.pageNumberComment
        http.success {
            activity.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
            activity.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadmore()
            try {
                val jsonObject = JSONObject(it)
                val resultList: List<CommentBean>? = Gson().fromJson(jsonObject.getJSONObject("data").getJSONArray("rows").toString(), object : TypeToken<List<CommentBean>>() {}.type)
                activity.tag.log("[loadCommentData] resultList： $resultList")
                // Page 1 means a fresh load: the old items are dropped and the badge shows the
                // server's total, so later pages only append.
                if (activity.pageNumberComment == 1) {
                    activity.commentList.clear()
                    activity.findViewById<BradgeView>(R.id.tvRedPoint).setCountText(jsonObject.getJSONObject("data").getInt("total"))
                }
                // The next page is taken from the server's pageNo, not from the request; a reply
                // with pageNo 3 makes the next call ask for page 4.
                activity.pageNumberComment = jsonObject.getJSONObject("data").getInt("pageNo")
                activity.pageNumberComment += 1
                // If rows parses to null, the !! throws, and the catch block skips both the append
                // and the count text.
                activity.commentList.addAll(resultList!!)
                activity.findViewById<TextView>(R.id.tvCommentNum).text = "评论${jsonObject.getJSONObject("data").getInt("total")}"
            } catch (e: Exception) {
                MyMobclickAgent.reportError(activity, e)
                activity.tag.log("[loadCommentData] 异常： ${e.message}")
            }
            // This runs outside the try block, so the list redraws even after a parse error.
            activity.findViewById<RecyclerView>(R.id.rvComment).adapter!!.notifyDataSetChanged()
            activity.closeLoad()
        }
        // On failure the page number is left unchanged, so a retry asks for the same page.
        http.fail {
            activity.closeLoad()
            activity.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
            activity.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadmore()
        }
    }
}
