/*
 * After a failed save, this calls startTime, toasts the server message and closes loading; result
 * must be non-null.
 */
package com.britetia.activity

import com.britetia.global.showToast

class SaveNoticeFailure(val request: SaveNoticeRequest) : ((String?) -> Unit) {
    override fun invoke(result: String?) {
        request.activity.startTime()
        showToast(result!!)
        request.activity.closeLoad()
    }
}
