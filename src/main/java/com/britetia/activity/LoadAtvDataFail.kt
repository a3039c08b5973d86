/*
 * Failure callback for loading the organization's activity list: it stops the refresh UI, shows
 * the error, and closes the loader.
 */
package com.britetia.activity

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.britetia.R
import com.britetia.global.showToast
import kotlin.jvm.internal.Lambda

internal class LoadAtvDataFail(private val parent: LoadAtvDataRequest) : Lambda<Unit>(1), (String?) -> Unit {

    override fun invoke(p1: String?) {
        // Ends both the pull-to-refresh state and the load-more state, whichever one is active.
        parent.activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshAtv).finishRefresh()
        parent.activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshAtv).finishLoadmore()
        showToast(p1!!)
        parent.activity.closeLoad()
    }
}
