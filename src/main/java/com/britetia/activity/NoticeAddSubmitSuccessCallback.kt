/*
 * On a successful submit, hides the loading view and shows a toast: addMsg 1 reports publication,
 * and any other value reports it went to admin review. It then sends handler message 2, opens the
 * notice detail screen and finishes this screen.
 */
package com.britetia.activity

import android.content.Intent
import com.britetia.global.showToast
import org.json.JSONObject

internal class NoticeAddSubmitSuccessCallback(private val outer: NoticeAddActivitySubmitRequest) : (String?) -> Unit {

    override fun invoke(response: String?) {
        outer.activity.closeLoad()
        if (outer.activity.addMsg == 1) {
            showToast("发布成功")
        } else {
            showToast("已提交组织管理员审核")
        }
        outer.activity.handl.sendEmptyMessage(2)
        val intent = Intent(outer.activity, NoticeDetailActivity::class.java)
        intent.putExtra("orgId", outer.activity.orgId)
        // The new id is read from data.id in the response; a missing key throws before the detail
        // screen opens.
        intent.putExtra("id", JSONObject(response).getJSONObject("data").getString("id"))
        intent.putExtra("type", outer.activity.type)
        outer.activity.startActivity(intent)
        outer.activity.finish()
    }
}
