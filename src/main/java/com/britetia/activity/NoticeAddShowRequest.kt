package com.britetia.activity

import com.britetia.http.Http
import com.britetia.http.Url
import org.json.JSONObject

/**
 * jsonObject is sent as paramsJson; isCreate 0 lets the response replace the head image.
 */
internal class NoticeAddShowRequest(val activity: NoticeAddActivity, val jsonObject: JSONObject, val isCreate: Int) : (Http) -> Unit {
    override fun invoke(http: Http) {
        http.url = Url.newListBydictType
        http.paramsJson = jsonObject
        http.success(NoticeAddShowSuccessCallback(this))
        http.fail(NoticeAddShowFailCallback(this))
    }
}
