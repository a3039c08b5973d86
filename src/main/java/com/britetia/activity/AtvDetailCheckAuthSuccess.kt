/*
 * Handles a successful permission check: hides the loading indicator and the blur overlay, then
 * reads the top-level boolean data field.
 */
package com.britetia.activity

import android.view.View
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.britetia.R
import io.alterac.blurkit.BlurLayout

/**
 * 判断是否有权限查看成功
 */
class AtvDetailCheckAuthSuccess(val request: AtvDetailCheckAuthRequest): (String?) -> Unit {

    override fun invoke(s: String?) {
        request.activity.closeLoad()
        request.activity.findViewById<BlurLayout>(R.id.blurLayout).visibility = View.GONE
        val data = Gson().fromJson(s, JsonObject::class.java).get("data")
        // A false data value means no permission, so the no-auth dialog is shown; true leaves the
        // screen as it is.
        if (!data.asBoolean) {
            request.activity.showNoAuthDialog()
        }
    }

}
