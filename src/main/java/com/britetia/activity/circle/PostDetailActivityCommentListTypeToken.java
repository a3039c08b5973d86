/*
 * Captures List<CommentBean> as a Gson TypeToken so a comment list keeps its element type at
 * runtime, and holds the given activity.
 */
package com.britetia.activity.circle;

import com.google.gson.reflect.TypeToken;
import com.britetia.bean.CommentBean;

import java.util.List;

class PostDetailActivityCommentListTypeToken extends TypeToken<List<CommentBean>> {
    final PostDetailActivity activity;

    PostDetailActivityCommentListTypeToken(PostDetailActivity postDetailActivity) {
        this.activity = postDetailActivity;
    }
}
