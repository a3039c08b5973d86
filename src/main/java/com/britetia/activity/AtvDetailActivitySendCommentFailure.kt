/*
 * Failure handler for sending a comment: it toasts the message and calls closeLoad.
 */
package com.britetia.activity

import com.britetia.global.showToast

internal class AtvDetailActivitySendCommentFailure(private val activity: AtvDetailActivity): (String?) -> Unit {

    override fun invoke(reMsg: String?) {
        // `!!` throws if the message is null.
        showToast(reMsg!!)
        activity.closeLoad()
    }

}
