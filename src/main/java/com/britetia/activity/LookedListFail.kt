/*
 * On a failed looked-list request, stops both the refresh and load-more spinners so the list can
 * be pulled again.
 */
package com.britetia.activity

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.britetia.R

class LookedListFail(private val request: LookedListRequest) : (String?) -> Unit {

    override fun invoke(data: String?) {
        request.activity.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
        request.activity.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadmore()
    }

}
