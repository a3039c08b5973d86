/*
 * When sign-up succeeds, logs the raw response, hides the loading indicator and calls
 * refreshLayout with true.
 */
package com.britetia.activity

import com.britetia.global.log

/**
 * 开放活动报名成功
 */
class AtvDetailSignUpSuccess(val request: AtvDetailSignUpRequest): (String?) -> Unit {

    override fun invoke(s: String?) {
        log(request.activity.tag, "[enrollFree] $s")
        request.activity.closeLoad()
        request.activity.refreshLayout(true)
    }

}
