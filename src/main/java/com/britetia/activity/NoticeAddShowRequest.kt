/*
 * Declares what the request classes read from a screen, and sets up the show query that posts the
 * given JSON and routes the reply to the show callbacks.
 */
package com.britetia.activity

import com.britetia.http.Http
import com.britetia.http.Url
import android.view.View
import org.json.JSONObject

/**
 * What the reward and show requests read from either notice-add screen.
 */
interface NoticeAddScreen {
    val tag: String
    /**
     * Overwritten by the show success callback when the server returns a head picture.
     */
    var headImgUrl: String
    fun <T : View> findViewById(id: Int): T
}

/**
 * isCreate is carried only for the success callback, which applies the server's head picture only
 * when it is 0.
 */
internal class NoticeAddShowRequest(val activity: NoticeAddScreen, val jsonObject: JSONObject, val isCreate: Int) : (Http) -> Unit {
    override fun invoke(http: Http) {
        http.url = Url.newListBydictType
        http.paramsJson = jsonObject
        http.success(NoticeAddShowSuccessCallback(this))
        http.fail(NoticeAddShowFailCallback(this))
    }
}
