/*
 * On a failed submit, restarts the timer, shows the response as a toast and hides the loading
 * view.
 */
package com.britetia.activity

import com.britetia.global.showToast

internal class NoticeAddSubmitFailCallback(private val outer: NoticeAddActivitySubmitRequest) : (String?) -> Unit {
    override fun invoke(response: String?) {
        outer.activity.startTime()
        // A null response throws here, after startTime has run, so closeLoad is not reached.
        showToast(response ?: throw NullPointerException())
        outer.activity.closeLoad()
    }
}
