package com.britetia.bean

/**
 * One page of comments on a recommended message.
 */
data class AppCommentListB(
    var comments: List<CommentBean> = ArrayList()
)
