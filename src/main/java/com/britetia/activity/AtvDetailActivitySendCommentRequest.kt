/*
 * Configures the request that saves a comment, sending the JSON held in the shared reference.
 * Success reloads the comments, and failure toasts the error.
 */
package com.britetia.activity

import com.britetia.http.Http
import com.britetia.http.Url
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class AtvDetailActivitySendCommentRequest(private val activity: AtvDetailActivity,
                                    private val jsonObject: Ref.ObjectRef<JSONObject?>):
        (Http) -> Unit {

    override fun invoke(http: Http) {
        http.url = Url.actCommentsSave
        // The element is read at the moment the request is configured, so later changes to the
        // reference are not sent.
        http.paramsJson = jsonObject.element
        http.success(AtvDetailActivitySendCommentSuccess(activity))
        http.fail(AtvDetailActivitySendCommentFailure(activity))
    }
}
