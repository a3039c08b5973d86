/*
 * Shows the failure text as a toast, then closes the loading indicator.
 */
package com.britetia.activity

import com.britetia.global.showToast

class SendCommentFail(private val request: SendCommentRequest) : (String?) -> Unit {

    override fun invoke(data: String?) {
        showToast(data!!)
        request.activity.closeLoad()
    }

}
