/*
 * On success, calls closeLoad, shows a success toast, opens NoticeDetailActivity with type, id and
 * orgId, posts a sticky RefreshOrgEvent, and then finishes the activity.
 */
package com.britetia.activity

import android.content.Intent
import com.britetia.event.RefreshOrgEvent
import com.britetia.global.showToast
import kotlin.jvm.internal.Lambda
import org.greenrobot.eventbus.EventBus

internal class NoticeAddActivityUpdateNoticeInfoSuccessCallback(private val activity: NoticeAddActivityUpdateNoticeInfoRequest) : Lambda<Unit>(1), Function1<String?, Unit> {
    override fun invoke(p1: String?) {
        activity.activity.closeLoad()
        "修改成功".showToast()
        Intent(activity.activity, NoticeDetailActivity::class.java).run {
            putExtra("type",activity.activity.type)
            putExtra("id",activity.activity.noticeInfoBean!!.id)
            putExtra("orgId",activity.activity.noticeInfoBean!!.orgId)
            activity.activity.startActivity(this)
            // The event is sticky, so a subscriber that registers later still gets it; its orgId
            // is read back from the intent extra set just above.
            EventBus.getDefault().postSticky(RefreshOrgEvent(getStringExtra("orgId")))
        }
        activity.activity.finish()
    }
}
