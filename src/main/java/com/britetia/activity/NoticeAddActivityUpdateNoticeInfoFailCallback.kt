/*
 * On failure, shows the returned message as a toast, then calls closeLoad on the activity reached
 * through the update request.
 */
package com.britetia.activity

import com.britetia.global.showToast
import kotlin.jvm.internal.Lambda

internal class NoticeAddActivityUpdateNoticeInfoFailCallback(private val activity: NoticeAddActivityUpdateNoticeInfoRequest) : Lambda<Unit>(1), Function1<String?, Unit> {

    override fun invoke(p1: String?) {
        p1!!.showToast()
        activity.activity.closeLoad()
    }
}
