/*
 * Failure callback for the change-message request: hides the loading indicator, then shows the
 * error text as a toast.
 */
package com.britetia.activity

import com.britetia.global.showToast

/**
 * 开放活动变更 失败
 */
class AtvDetailChangeMessageFail(val request: AtvDetailChangeMessageRequest): (String?) -> Unit{

    override fun invoke(s: String?) {
        request.activity.closeLoad()
        showToast(s!!)
    }

}
