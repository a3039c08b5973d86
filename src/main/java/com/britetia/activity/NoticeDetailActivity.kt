package com.britetia.activity

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.britetia.R
import com.britetia.bean.CommentBean
import com.britetia.global.log
import com.britetia.global.showToast
import com.britetia.http.Http
import com.britetia.http.Url
import org.json.JSONObject

class NoticeDetailActivity {

    inner class RemoveCommentSuccess(private val position: Int) : (String?) -> Unit {

        override fun invoke(json: String?) {
            closeLoad()
            // The row is dropped locally for instant feedback. The page-1 reload below then clears
            // the list and replaces it with server data.
            commentList.removeAt(position)
            findViewById<RecyclerView>(R.id.rvComment).adapter!!.notifyDataSetChanged()
            //重新加载第一页数据刷新红点和看评论
            pageNumberComment = 1
            loadCommentData()
        }
    }


    inner class RemoveCommentFail : (String?) -> Unit {

        override fun invoke(errorString: String?) {
            showToast(errorString!!)
            closeLoad()
        }
    }

    /**
     * This is stateless, so one shared instance serves every request and the response is ignored.
     */
    object AddMessageShareSuccess : (String?) -> Unit {
        override fun invoke(json: String?) {
        }
    }

    object AddMessageShareFail : (String?) -> Unit {
        override fun invoke(errorString: String?) {
        }

    }

    inner class DeleteRequest : (Http) -> Unit {
        override fun invoke(http : Http) {
            http.url = Url.orgDeleteAct
            http.paramsMap = hashMapOf()
            // noticeBean must already be loaded before this request is built, or the !! throws.
            http.paramsMap!!["relationId"] = noticeBean!!.id
            http.paramsMap!!["orgId"] = orgId
            http.paramsMap!!["type"] = type
            http.success(DeleteSuccess())
            http.fail(DeleteFail)
        }
    }



    inner class DeleteSuccess : (String?) -> Unit {

        override fun invoke(json: String?) {
            showToast("删除成功")
            loadNoticeData()
        }
    }

    object DeleteFail : (String?) -> Unit {

        override fun invoke(errorString: String?) {
        }
    }

    inner class RemoveRequest : (Http) -> Unit {
        override fun invoke(http : Http) {
            http.url = Url.orgCompleteAct
            http.paramsMap = hashMapOf()
            http.paramsMap!!["relationId"] = noticeBean!!.id
            http.paramsMap!!["orgId"] = orgId
            http.success(RemoveSuccess())
            http.fail(RemoveFail)

        }
    }

    inner class RemoveSuccess : (String?) -> Unit {

        override fun invoke(json: String?) {
            showToast("彻底删除成功")
            // A permanent removal closes the screen, while delete and restore reload the notice
            // instead.
            finish()
        }
    }

    object RemoveFail : (String?) -> Unit {

        override fun invoke(errorString: String?) {
        }
    }

    inner class RestoreRequest : (Http) -> Unit {
        override fun invoke(http : Http) {
            http.url = Url.orgRestoreAct
            http.paramsMap = hashMapOf()
            http.paramsMap!!["relationId"] = noticeBean!!.id
            http.paramsMap!!["orgId"] = orgId
            http.success(RestoreSuccess())
            http.fail(RestoreFail)
        }
    }

    inner class RestoreSuccess : (String?) -> Unit {

        override fun invoke(json: String?) {
            showToast("恢复成功")
            loadNoticeData()

        }
    }

    object RestoreFail : (String?) -> Unit {
        override fun invoke(errorString: String?) {
        }
    }


    internal inner class RemoveCommentRequest constructor(private val id: String, private val position: Int) : (Http) -> Unit {
        override fun invoke(http: Http) {
            http.url = Url.removeComment
            http.paramsMap = hashMapOf()
            // "messageId" is the notice id taken from the launching intent; "id" is the comment
            // being removed.
            http.paramsMap!!["messageId"] = intent.getStringExtra("id")
            http.paramsMap!!["id"] = id
            http.success(RemoveCommentSuccess(position))
            http.fail(RemoveCommentFail())
        }
    }

    /**
     * The subclass keeps the generic List<CommentBean> type at runtime so Gson can build typed
     * elements.
     */
    class CommentListTypeToken : TypeToken<List<CommentBean>>()

    inner class LoadCommentSuccess : (String?) -> Unit {

        override fun invoke(json: String?) {
            // Loading UI is stopped before parsing, so a malformed response still ends the spinner
            // and load-more.
            closeLoad()
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadmore()
            try {
                // A missing "data" or "rows" throws here. The catch below only logs it, so the
                // list and views keep their previous state.
                val jsonStr = JSONObject(json).getJSONObject("data").getJSONArray("rows").toString()
                val formBeanList = Gson().fromJson<List<CommentBean>>(jsonStr, CommentListTypeToken().type)
                // Only a first-page response replaces the list; every later page appends to it.
                if (pageNumberComment == 1) commentList.clear()
                // The counter is bumped before the total check below, so a first-page response
                // sees 2 here. That is how the badges get written only once per refresh.
                pageNumberComment += 1
                if (formBeanList != null) commentList.addAll(formBeanList)
                if (commentList.isEmpty()) {
                    findViewById<TextView>(R.id.tvComment1).visibility = View.GONE
                    findViewById<TextView>(R.id.tvRedPoint).visibility = View.GONE
                    findViewById<TextView>(R.id.tvCommentNull).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rvComment).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tvCommentNull).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rvComment).visibility = View.VISIBLE
                    // Total comes from the server, not the list size. A zero total with rows
                    // present hides the badges but keeps the list visible.
                    val total = JSONObject(json).getJSONObject("data").getInt("total")
                    if (total > 0) {
                        findViewById<TextView>(R.id.tvComment1).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvRedPoint).visibility = View.VISIBLE
                        // counts are only written after the first page has loaded
                        if (pageNumberComment == 2) {
                            // For example, a total of 1500 shows "999+" and a total of 42 shows
                            // "42".
                            findViewById<TextView>(R.id.tvRedPoint).text = if (total > 999) "999+" else total.toString() + ""
                            findViewById<TextView>(R.id.tvComment1).text = if (total > 999) "999+" else total.toString() + ""
                        }
                    } else {
                        findViewById<TextView>(R.id.tvComment1).visibility = View.GONE
                        findViewById<TextView>(R.id.tvRedPoint).visibility = View.GONE
                    }
                }
                findViewById<RecyclerView>(R.id.rvComment).adapter!!.notifyDataSetChanged()
            } catch (e: Exception) {
                log(tag, "[loadCommentData] 异常： " + e.message)
            }
        }
    }

    inner class LoadCommentFail : (String?) -> Unit {

        override fun invoke(errorString: String?) {
            closeLoad()
        }
    }
}
