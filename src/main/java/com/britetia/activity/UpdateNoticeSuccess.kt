/*
 * After a successful update, this closes loading and shows a success toast. It then posts a sticky
 * RefreshOrgEvent carrying the orgId from the launching intent, so subscribers that register later
 * still receive it, and finishes the activity.
 */
package com.britetia.activity

import com.britetia.event.RefreshOrgEvent
import com.britetia.global.showToast

import org.greenrobot.eventbus.EventBus

class UpdateNoticeSuccess(val request: UpdateNoticeRequest) : ((String?) -> Unit) {
    override fun invoke(result: String?) {
        request.activity.closeLoad()
        showToast("修改成功")
        EventBus.getDefault().postSticky(RefreshOrgEvent(request.activity.intent.getStringExtra("orgId")))
        request.activity.finish()
    }
}
