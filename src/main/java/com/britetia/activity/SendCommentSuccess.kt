/*
 * After a saved comment, closes the loader, shows a toast, then reloads comments from page 1.
 */
package com.britetia.activity

import com.britetia.global.showToast

class SendCommentSuccess(private val request: SendCommentRequest) : (String?) -> Unit {

    override fun invoke(data: String?) {
        request.activity.closeLoad()
        showToast("评论发布成功")
        request.activity.pageNumberComment = 1
        request.activity.loadCommentData()
    }

}
