/*
 * Error callback for the task-audit list: it shows the error text, stops the task list's refresh
 * and load-more indicators and closes the loading view.
 */
package com.britetia.activity.league

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.britetia.R
import com.britetia.global.showToast

class LoadTaskDataFailure(private val activity: LeagueReviewActivity) : (String?) -> Unit {
    override fun invoke(it: String?) {
        showToast(it!!)
        activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshTask).finishRefresh()
        activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshTask).finishLoadmore()
        activity.closeLoad()
    }
}
