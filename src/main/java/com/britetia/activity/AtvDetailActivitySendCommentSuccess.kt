/*
 * After a comment is saved, calls closeLoad, clears parentId, resets comment paging to page 1,
 * reloads the comments and logs an analytics event.
 */
package com.britetia.activity

import com.umeng.analytics.MobclickAgent

internal class AtvDetailActivitySendCommentSuccess(private val activity: AtvDetailActivity): (String?) -> Unit {

    override fun invoke(reMsg: String?) {
        activity.closeLoad()
        activity.parentId = ""
        // The page is reset before loading, so the reload starts from the first page.
        activity.pageNumberComment = 1
        activity.loadCommentData()
        MobclickAgent.onEvent(activity, "app_act_comment")
    }

}
