/*
 * After a failed update, this toasts the non-null server message and closes loading.
 */
package com.britetia.activity

import com.britetia.global.showToast

class UpdateNoticeFailure(val request: UpdateNoticeRequest) : ((String?) -> Unit) {
    override fun invoke(result: String?) {
        showToast(result!!)
        request.activity.closeLoad()
    }
}
