/*
 * Fills in an Http call with Url.saveOrgNotice as the target, the given JSON as paramsJson, and
 * success and fail callbacks that each get this object so they can reach the activity.
 */
package com.britetia.activity

import com.britetia.http.Http
import com.britetia.http.Url
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

/**
 * 提交数据
 */
internal class NoticeAddActivitySubmitRequest(val activity: NoticeAddActivity, private val fileJsonObject: JSONObject) : Lambda<Unit>(1), Function1<Http, Unit> {
    override fun invoke(p1: Http) {
        p1.url = Url.saveOrgNotice
        p1.paramsJson = fileJsonObject
        p1.success(NoticeAddSubmitSuccessCallback(this))
        p1.fail(NoticeAddSubmitFailCallback(this))
    }


}
