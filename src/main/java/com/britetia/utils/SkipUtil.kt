package com.britetia.utils

import android.content.Intent
import com.britetia.activity.NoticeDetailActivity
import com.britetia.activity.OrgDetailActivity
import com.britetia.activity.ReportUserActivity
import com.britetia.activity.WebViewActivity
import com.britetia.activity.business.BusinessDetailActivity
import com.britetia.activity.circle.CircleInfoPreviewActivity
import com.britetia.activity.circle.PostDetailActivity
import com.britetia.activity.circle.PostThumbsActivity
import com.britetia.activity.league.LeagueDetailActivity
import com.britetia.bean.HomeFindListBean
import com.britetia.global.appCtx

/**
 * Opens the screens that the discovery feed's items lead to. The feed's adapter has no activity
 * at hand, so each screen starts from the application context in a new task.
 */
private fun start(intent: Intent) {
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    appCtx!!.startActivity(intent)
}

private fun intentOf(cls: Class<*>): Intent = Intent(appCtx, cls)

/** An organisation's notice or news item: its detail page. */
fun intentFriendsSquare(id: String?, friendsId: String?) {
    start(intentOf(NoticeDetailActivity::class.java).putExtra("id", id).putExtra("orgId", friendsId))
}

/** A circle item: the circle's preview page. */
fun intentQzDetail(id: String?, friendsId: String?) {
    start(intentOf(CircleInfoPreviewActivity::class.java).putExtra("orgId", friendsId))
}

/** A circle post: the post's detail page (tab and type say where in the feed it stood). */
fun intentQzDetail(id: String?, friendsId: String?, tab: Int, type: String?) {
    start(intentOf(PostDetailActivity::class.java).putExtra("orgId", id).putExtra("isScrollToComment", false))
}

/** The post's comments: its detail page, scrolled to the comments. */
fun startCommentActivity(bean: HomeFindListBean, showInput: Boolean) {
    start(intentOf(PostDetailActivity::class.java).putExtra("orgId", bean.id).putExtra("isScrollToComment", true))
}

/** A business opportunity: its detail page. */
fun startBuService(id: String?, holder: String?, businessId: String?) {
    start(intentOf(BusinessDetailActivity::class.java).putExtra("id", businessId ?: id))
}

/** Reports another user's post (the icon is hidden on one's own posts). */
fun intentQuoted(id: String?, tab: Int) {
    start(intentOf(ReportUserActivity::class.java).putExtra("userId", id).putExtra("type", 10))
}

/** Where the post comes from: the organisation (type 9: the league) page. */
fun intentIsFrom(friendsType: Int, friendsId: String?) {
    if (friendsId.isNullOrEmpty()) return
    if (friendsType == 9) {
        start(intentOf(LeagueDetailActivity::class.java).putExtra("orgId", friendsId))
    } else {
        start(intentOf(OrgDetailActivity::class.java).putExtra("orgId", friendsId))
    }
}

/** The item's link in the in-app web page. */
fun intentGoWebView(url: String?) {
    start(intentOf(WebViewActivity::class.java).putExtra("title", "").putExtra("url", url))
}

/** Who liked the post (type: the thumbs type that liking sends, 11 for feed posts). */
fun intentFabulous(id: String?, type: Int) {
    start(intentOf(PostThumbsActivity::class.java).putExtra("messageId", id))
}
