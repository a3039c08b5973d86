/*
 * Failure callback for the cancel request: hides the loading indicator, then toasts the server's
 * message.
 */
package com.britetia.activity

import com.britetia.global.showToast

/**
 * 取消活动失败
 */
class AtvDetailCancelFail(val request: AtvDetailCancelRequest): (String?) -> Unit {

    override fun invoke(s: String?) {
        request.activity.closeLoad()
        showToast(s!!)
    }

}
