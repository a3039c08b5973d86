/*
 * Saves the organisation's two automatic-review flags with its orgId and, only on success, copies
 * them into the activity's isOldActCheck and isOldContentCheck.
 */
package com.britetia.activity.league

import com.britetia.global.showToast
import com.britetia.http.Http
import com.britetia.http.Url

class LeagueReviewUpdateAutomaticReview(
    private val activity: LeagueReviewActivity,
    private val actCheck: Int,
    private val contentCheck: Int
) : (Http) -> Unit {

    override fun invoke(http: Http) {
        //接口
        http.url = Url.orgUpdateAutomaticReview
        http.paramsMap = HashMap()
        http.paramsMap!!["orgId"] = activity.intent.getStringExtra("orgId")
        http.paramsMap!!["isActCheck"] = actCheck
        http.paramsMap!!["isContentCheck"] = contentCheck
        http.success {
            activity.closeLoad()
            // Updating these only here keeps them equal to the last values the server accepted.
            activity.isOldActCheck = actCheck
            activity.isOldContentCheck = contentCheck
        }
        http.fail {
            activity.closeLoad()
            it!!.showToast()
        }
    }
}
