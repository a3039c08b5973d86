/*
 * When the review-info request fails, the current tab and lists still load.
 */
package com.britetia.activity.league

class LoadOrgReviewInfoFailure(private val activity: LeagueReviewActivity) : (String?) -> Unit {
    override fun invoke(it: String?) {
        activity.refreshTabChange(activity.index)
        activity.loadData()
    }
}
