package com.britetia.activity

import com.britetia.http.Http
import com.britetia.http.Url
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

class NoticeAddActivityUpdateNoticeInfoRequest(val activity: NoticeAddActivity, private val fileJsonObject: JSONObject) : Lambda<Unit>(1), Function1<Http, Unit> {
    override fun invoke(p1: Http) {
        // Same request as NoticeAddActivitySubmitRequest, but it posts to updateNoticeInfo with its own
        // callbacks.
        p1.url = Url.updateNoticeInfo
        p1.paramsJson = fileJsonObject
        p1.success(NoticeAddActivityUpdateNoticeInfoSuccessCallback(this))
        p1.fail(NoticeAddActivityUpdateNoticeInfoFailCallback(this))
    }


}
