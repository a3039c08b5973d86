/*
 * When the joined-member request fails, hides the loader and ends both refresh animations.
 */
package com.britetia.activity

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.britetia.R

class LoadJoinedFail(private val request: LoadJoinedRequest) : (String?) -> Unit {
    override fun invoke(result: String?) {
        with(request) {
            with(activity) {
                // Both the refresh and the load-more animations are ended, because either one may
                // be running.
                findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadmore()

                closeLoad()
            }
        }
    }
}
