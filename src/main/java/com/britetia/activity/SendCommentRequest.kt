/*
 * Configures the comment-save Http call with a prepared JSON body and attaches its success and
 * fail handlers.
 */
package com.britetia.activity

import com.britetia.http.Http
import com.britetia.http.Url

import kotlin.jvm.internal.Ref

import org.json.JSONObject

class SendCommentRequest(val activity: NoticeDetailActivity, private val jsonObject: Ref.ObjectRef<JSONObject>) : (Http) -> Unit {

    override fun invoke(http: Http) {
        http.url = Url.saveComment
        // The body is read from the shared reference when invoke runs.
        http.paramsJson = jsonObject.element
        http.success(SendCommentSuccess(this))
        http.fail(SendCommentFail(this))
    }

}
