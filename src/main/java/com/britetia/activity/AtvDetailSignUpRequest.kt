/*
 * Sets up the sign-up Http call with a JSON body built from the screen's sign-up bean.
 */
package com.britetia.activity

import com.google.gson.Gson
import com.britetia.bean.ActSignUpBean
import com.britetia.http.Http
import com.britetia.http.Url
import org.json.JSONObject

/**
 * 开放活动报名请求
 */
class AtvDetailSignUpRequest(val activity: AtvDetailActivity) : (Http) -> Unit {

    override fun invoke(http: Http) {
        http.url = Url.enrollAtv
        // The bean must be filled in before this runs. It is serialized with Gson and sent as
        // paramsJson instead of paramsMap.
        val bean: ActSignUpBean = activity.actSignUpBean!!
        val json = Gson().toJson(bean)
        http.paramsJson = JSONObject(json)
        http.success(AtvDetailSignUpSuccess(this))
        http.fail(AtvDetailSignUpFail(this))
    }
}
