package com.britetia.activity

import com.britetia.global.pageSize
import com.britetia.http.Http
import com.britetia.http.Url

import java.util.HashMap

/**
 * Builds the request for one page of comments on the notice given by the intent's "id" extra.
 */
class CommentListRequest(val activity: NoticeDetailActivity) : (Http) -> Unit {

    override fun invoke(http: Http) {
        http.url = Url.getCommentList
        http.paramsMap = HashMap()
        http.paramsMap!!["messageId"] = activity.intent.getStringExtra("id")
        http.paramsMap!!["pageSize"] = pageSize
        http.paramsMap!!["pageNumber"] = activity.pageNumberComment
        http.success(CommentListSuccess(this))
        http.fail(CommentListFail(this))
    }

}
