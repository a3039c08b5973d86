/*
 * When the structure list fails to load, calls closeLoad and finishes the screen, ignoring the
 * message.
 */
package com.britetia.activity.league

class IdentityFail(
        private val activity: LeagueReviewActivity
) : (String?) -> Unit {

    override fun invoke(s: String?) {
        activity.closeLoad()
        activity.finish()
    }
}
