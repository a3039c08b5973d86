/*
 * Configures an Http call that posts fileJsonObject to Url.saveOrgNotice. The response goes to
 * SaveNoticeSuccess or SaveNoticeFailure, both of which hold this request.
 */
package com.britetia.activity

import com.britetia.http.Http
import com.britetia.http.Url

import org.json.JSONObject

class SaveNoticeRequest(val activity: NoticeAddNewActivity, val fileJsonObject: JSONObject) : ((Http) -> Unit) {
    override fun invoke(http: Http) {
        http.url = Url.saveOrgNotice
        http.paramsJson = fileJsonObject
        http.success(SaveNoticeSuccess(this))
        http.fail(SaveNoticeFailure(this))
    }
}
