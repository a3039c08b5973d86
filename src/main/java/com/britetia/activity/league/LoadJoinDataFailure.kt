/*
 * Error callback for the membership list request: it stops the join list's refresh and load-more
 * indicators, shows the error text and closes the loading view.
 */
package com.britetia.activity.league

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.britetia.R
import com.britetia.global.showToast

class LoadJoinDataFailure(private val activity: LeagueReviewActivity) : (String?) -> Unit {
    override fun invoke(it: String?) {
        // Both indicators are finished so neither pull-to-refresh nor load-more stays spinning
        // after the error.
        activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshJoin).finishRefresh()
        activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshJoin).finishLoadmore()
        showToast(it!!)
        activity.closeLoad()
    }
}
