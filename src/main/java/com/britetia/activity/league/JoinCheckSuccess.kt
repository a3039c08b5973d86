/*
 * After a successful membership check, redraws the join list, posts an org refresh event and
 * reloads the screen's data.
 */
package com.britetia.activity.league

import com.britetia.R
import com.britetia.event.RefreshOrgEvent
import com.britetia.utils.EmptyRecyclerView
import org.greenrobot.eventbus.EventBus

class JoinCheckSuccess(
        private val activity: LeagueReviewActivity
) : (String?) -> Unit {

    /**
     * RefreshOrgEvent is posted sticky, so EventBus also delivers the latest one to subscribers
     * that register later.
     */
    override fun invoke(it: String?) {
        (activity.findViewById(R.id.rvJoin) as EmptyRecyclerView).adapter!!.notifyDataSetChanged()
        //刷新学联信息
        EventBus.getDefault().postSticky(RefreshOrgEvent(activity.intent.getStringExtra("orgId")))
        activity.closeLoad()
        activity.loadData()
    }
}
