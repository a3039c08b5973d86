/*
 * After a successful save, this closes loading, posts an EventBus refresh for the org's news or
 * notice list, and sends message 2 to handl. It then navigates according to activity.type and
 * finishes the activity. Types 1 and 3 go to an org or league detail page only when isToOrgDetail
 * is set. Every other type opens NoticeDetailActivity with the new id read from the response.
 */
package com.britetia.activity

import android.content.Intent

import com.britetia.event.MessageEvent
import com.britetia.global.showToast
import com.britetia.utils.ActivityUtil

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class SaveNoticeSuccess(val request: SaveNoticeRequest) : ((String?) -> Unit) {
    override fun invoke(result: String?) {
        request.activity.closeLoad()
        // The "submitted to the organization admin for review" toast is skipped when addMsg is 1.
        if (request.activity.addMsg != 1) showToast("已提交组织管理员审核")
        // Only type 1 refreshes the news list; every other type refreshes the notice list.
        if (request.activity.type == 1) {
            EventBus.getDefault().post(MessageEvent(MessageEvent.REFRESH_ORG_NEWS_LIST, request.activity.orgId))
        } else {
            EventBus.getDefault().post(MessageEvent(MessageEvent.REFRESH_ORG_NOTICE_LIST, request.activity.orgId))
        }
        request.activity.handl.sendEmptyMessage(2)
        if (request.activity.type == 1 || request.activity.type == 3) {
            if (request.activity.isToOrgDetail) {
                // orgType 9 or 10 opens the league detail page; any other orgType opens the org
                // detail list.
                if (request.activity.orgType == 9 || request.activity.orgType == 10) {
                    // Maps type to the state passed to toLeagueDetail: type 1 gives 2 and type 3
                    // gives 3.
                    val state = when(request.activity.type) {
                        1 -> 2
                        3 -> 3
                        11 -> 4
                        else -> 0
                    }
                    ActivityUtil.toLeagueDetail(request.activity, request.activity.orgId, state)
                } else {
                    ActivityUtil.toOrgDetailList(request.activity, request.activity.orgId, true)
                }
            }
        } else {
            val intent = Intent(request.activity, NoticeDetailActivity::class.java)
            intent.putExtra("orgId", request.activity.orgId)
            // result is parsed as JSON and must contain data.id, or the lookup throws
            // JSONException.
            intent.putExtra("id", JSONObject(result).getJSONObject("data").getString("id"))
            intent.putExtra("type", request.activity.type)
            request.activity.startActivity(intent)
        }
        // finish runs on every path, including after a new activity has been started.
        request.activity.finish()
    }
}
