/*
 * Configures an Http call that sends fileJsonObject to Url.updateNoticeInfo. UpdateNoticeSuccess
 * and UpdateNoticeFailure handle the outcome through this request.
 */
package com.britetia.activity

import com.britetia.http.Http
import com.britetia.http.Url

import org.json.JSONObject

class UpdateNoticeRequest(val activity: NoticeAddNewActivity, val fileJsonObject: JSONObject) : ((Http) -> Unit) {
    override fun invoke(http: Http) {
        http.url = Url.updateNoticeInfo
        http.paramsJson = fileJsonObject
        http.success(UpdateNoticeSuccess(this))
        http.fail(UpdateNoticeFailure(this))
    }
}
