/*
 * After a comment is deleted, hides the loading indicator and reloads the comments starting again
 * from page one.
 */
package com.britetia.activity

/**
 * 开放活动删除评论成功
 */
class AtvDetailDelSuccess(val request: AtvDetailDelRequest): (String?) -> Unit {

    override fun invoke(s: String?) {
        request.activity.closeLoad()
        request.activity.pageNumberComment = 1
        request.activity.loadCommentData()
    }

}
