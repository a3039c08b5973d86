/*
 * Configures an Http call that sends the activity id to Url.exitAtv; success shows a confirmation
 * and finishes the screen, and failure shows the error and closes loading.
 */
package com.britetia.activity

import com.britetia.global.showToast
import com.britetia.http.Http
import com.britetia.http.Url

class ExitAtvRequest(val activity: AtvDetailActivity): (Http) -> Unit {
    override fun invoke(http: Http): Unit {
        http.url = Url.exitAtv
        http.paramsMap = hashMapOf(
            "activityId" to activity.atvId
        )
        http.success { s ->
            activity.closeLoad()
            showToast("行程取消成功")
            activity.finish()
        }
        http.fail {
            showToast(it!!)
            activity.closeLoad()
        }
    }
}
