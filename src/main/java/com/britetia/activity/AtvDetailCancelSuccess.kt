/*
 * When cancellation succeeds, hides the loading indicator and finishes the detail screen.
 */
package com.britetia.activity

/**
 * 取消活动成功
 */
class AtvDetailCancelSuccess(val request: AtvDetailCancelRequest): (String?) -> Unit {

    override fun invoke(s: String?) {
        request.activity.closeLoad()
        request.activity.finish()
    }

}
