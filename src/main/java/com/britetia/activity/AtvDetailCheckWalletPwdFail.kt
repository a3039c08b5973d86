/*
 * On failure, toasts the message and reports true to the listener, the same value as a set
 * password, then hides loading.
 */
package com.britetia.activity

import com.britetia.global.showToast

/**
 * 检查密码失败
 */
class AtvDetailCheckWalletPwdFail(val request: AtvDetailCheckWalletPwdRequest): (String?) -> Unit {

    override fun invoke(s: String?) {
        showToast(s!!)
        request.listener.invoke(true)
        request.activity.closeLoad()
    }

}
