/*
 * On a failed activity-list load, toasts the message, which must be non-null, calls closeLoad and
 * stops the indicators on smartRefreshAtv.
 */
package com.britetia.activity.league

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.britetia.R
import com.britetia.global.showToast

class LoadAtvFail(
        private val activity: LeagueReviewActivity
) : (String?) -> Unit {

    override fun invoke(s: String?) {
        showToast(s!!)
        // Both refresh and load-more are finished because the failed request may have been either
        // one.
        activity.closeLoad()
        (activity.findViewById(R.id.smartRefreshAtv) as SmartRefreshLayout).finishRefresh()
        (activity.findViewById(R.id.smartRefreshAtv) as SmartRefreshLayout).finishLoadmore()
    }
}
