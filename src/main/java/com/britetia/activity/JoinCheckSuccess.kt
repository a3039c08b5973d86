/*
 * Success callback for the membership review request: it redraws the join list, notifies other
 * screens, and reloads the data.
 */
package com.britetia.activity

import com.britetia.event.RefreshOrgEvent
import com.britetia.R
import com.britetia.utils.EmptyRecyclerView
import kotlin.jvm.internal.Lambda
import org.greenrobot.eventbus.EventBus

internal class JoinCheckSuccess(private val parent: JoinCheckRequest) : Lambda<Unit>(1), (String?) -> Unit {

    override fun invoke(p1: String?) {
        parent.activity.findViewById<EmptyRecyclerView>(R.id.rvJoin).adapter!!.notifyDataSetChanged()
        // A sticky post means subscribers that register after this point still receive the refresh
        // event for this org id.
        EventBus.getDefault().postSticky(RefreshOrgEvent(parent.activity.intent.getStringExtra("orgId")))
        parent.activity.closeLoad()
        parent.activity.loadData()
    }
}
