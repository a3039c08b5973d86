/*
 * Sends a request to leave the current activity. On success the user is told it went to the
 * organiser for review and the screen closes; on failure the error is shown and the screen stays
 * open.
 */
package com.britetia.activity

import com.britetia.global.showToast
import com.britetia.http.Http
import com.britetia.http.Url

import java.util.HashMap

class ExitAtvMessageRequest(private val activity: AtvDetailActivity) : (Http) -> Unit {

    override fun invoke(http: Http) {
        http.url = Url.exitMessage
        http.paramsMap = HashMap()
        http.paramsMap!!["activityId"] = activity.atvId
        http.success {
            activity.closeLoad()
            showToast("已发送至活动发起人审核")
            activity.finish()
        }
        http.fail {
            showToast(it!!)
            activity.closeLoad()
        }
    }
}
