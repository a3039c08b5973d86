package com.britetia.activity

import com.britetia.http.Http
import com.britetia.http.Url
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

class NoticeAddActivityUpdateNoticeInfo3(val activity: NoticeAddActivity, private val fileJsonObject: JSONObject) : Lambda<Unit>(1), Function1<Http, Unit> {
    override fun invoke(p1: Http) {
        // Same request as NoticeAddActivitySubmit3, but it posts to updateNoticeInfo with its own
        // callbacks.
        p1.url = Url.updateNoticeInfo
        p1.paramsJson = fileJsonObject
        p1.success(NoticeAddActivityUpdateNoticeInfo31(this))
        p1.fail(NoticeAddActivityUpdateNoticeInfo32(this))
    }


}
