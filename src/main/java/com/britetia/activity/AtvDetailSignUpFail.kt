/*
 * Failure callback for sign-up: toasts the server's message, then hides the loading indicator.
 */
package com.britetia.activity

import com.britetia.global.showToast

/**
 * 开放活动报名失败
 */
class AtvDetailSignUpFail(val request: AtvDetailSignUpRequest): (String?) -> Unit {

    override fun invoke(s: String?) {
        showToast(s!!)
        request.activity.closeLoad()
    }

}
