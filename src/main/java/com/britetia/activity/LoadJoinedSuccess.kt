/*
 * Parses one page of joined members from the server reply into the activity's shared joinedList
 * and userUrlList, then refreshes both recycler views. It first stops the refresh animations and
 * takes the page number from the reply, not from the request. On page 1 it clears the old items so
 * a refresh replaces them instead of appending. A non-empty page moves pageNumberJoined one past
 * the returned page, ready for the next LoadJoinedRequest. A parse error is reported and logged,
 * and the loader closes after either path.
 */
package com.britetia.activity

import android.support.v7.widget.RecyclerView
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.britetia.R
import com.britetia.bean.AtvMemberBean
import com.britetia.bean.MemberBean
import com.britetia.global.log
import com.britetia.utils.MyMobclickAgent
import org.json.JSONObject

class LoadJoinedSuccess(private val request: LoadJoinedRequest) : (String?) -> Unit {
    override fun invoke(result: String?) {
        with(request) {
            with(activity) {
                try {
                    findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadmore()

                    // Expects {"data": {"pageNo", "rows"}}; a null or malformed result throws and
                    // ends up in the catch below.
                    val page = JSONObject(result).getJSONObject("data")
                    // An empty page leaves the number at pageNo without advancing it, so the next
                    // request asks for that same page again.
                    pageNumberJoined = page.getInt("pageNo")
                    val resultList = page.getJSONArray("rows").toString()
                    val list: List<AtvMemberBean>? =
                        Gson().fromJson(resultList, JoinedMemberListType().type)
                    log(tag, "[loadJoinedData] resultList： $list")
                    // A null or empty list changes neither the lists nor the adapters.
                    if (list != null && list.isNotEmpty()) {
                        // Page 1 means a fresh load, so old members and avatars are dropped
                        // together and the two lists stay index-aligned.
                        if (pageNumberJoined == 1) {
                            joinedList.clear()
                            userUrlList.clear()
                        }
                        // For example, pageNo 3 with 10 rows appends 10 members and sets
                        // pageNumberJoined to 4.
                        pageNumberJoined++
                        for (item in list) {
                            // The calorificValue is the enrollment with a "+" in front, so an
                            // enrollment of 5 is shown as "+5".
                            joinedList.add(
                                    MemberBean (
                                            userName = item.name,
                                            avatarUrl = item.avatarUrl,
                                            participantId = item.participantId,
                                            participantName = item.participantName,
                                            identityAuthName = item.identityAuth,
                                            calorificValue = "+" + item.enrollment,
                                            verified = item.verified,
                                            birthdayDefault = 0
                                    )
                            )
                            // The same avatar also goes into userUrlList, which keeps it parallel
                            // to joinedList.
                            userUrlList.add(item.avatarUrl)
                        }
                        // Each view needs an adapter already set; a missing one makes !! throw
                        // into the catch.
                        findViewById<RecyclerView>(R.id.rvJoined).adapter!!.notifyDataSetChanged()
                        findViewById<RecyclerView>(R.id.rvMember).adapter!!.notifyDataSetChanged()
                    }
                } catch (e: Exception) {
                    MyMobclickAgent.reportError(this, e)
                    log(tag, "[loadJoinedData] 异常： ${e.message}")
                    // Load-more is ended here as well, in case the failure came before it was
                    // stopped above.
                    findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadmore()
                }

                // This runs after success and after a caught failure alike.
                closeLoad()
            }
        }
    }
}
