/*
 * When the permission check fails, hides the loading indicator and shows the no-organization
 * dialog. It also posts a task that reveals the blur overlay 400 ms later.
 */
package com.britetia.activity

import android.view.View
import com.britetia.R
import io.alterac.blurkit.BlurLayout

/**
 * 判断是否有权限查看失败
 */
class AtvDetailCheckAuthFail(val request: AtvDetailCheckAuthRequest): (String?) -> Unit {

    override fun invoke(s: String?) {
        request.activity.closeLoad()
        request.activity.handler.postDelayed(
            { request.activity.findViewById<BlurLayout>(R.id.blurLayout).visibility = View.VISIBLE }, 400
        )
        request.activity.showNoOrgDialog()
    }

}
