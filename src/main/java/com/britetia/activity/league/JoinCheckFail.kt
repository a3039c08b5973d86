/*
 * On a failed membership check, toasts the message, which must be non-null, then calls closeLoad.
 */
package com.britetia.activity.league

import com.britetia.global.showToast

class JoinCheckFail(
        private val activity: LeagueReviewActivity
) : (String?) -> Unit {

    override fun invoke(s: String?) {
        showToast(s!!)
        activity.closeLoad()
    }

}
