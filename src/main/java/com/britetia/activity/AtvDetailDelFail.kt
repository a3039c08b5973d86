/*
 * Failure callback for deleting a comment: toasts the server's message, then hides the loading
 * indicator.
 */
package com.britetia.activity

import com.britetia.global.showToast

/**
 * Package: com.britetia.activity
 * FileName: AtvDetailDelFail
 * 开放活动删除评论失败
 */
class AtvDetailDelFail(val request: AtvDetailDelRequest): (String?) -> Unit {

    override fun invoke(s: String?) {
        showToast(s!!)
        request.activity.closeLoad()
    }

}
