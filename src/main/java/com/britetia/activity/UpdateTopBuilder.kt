/*
 * Sets up a request to Url.updateTop that sends the activity intent's "id" extra and the given
 * type as "isTop".
 */
package com.britetia.activity

import com.britetia.http.Http
import com.britetia.http.Url

class UpdateTopBuilder(
    val activity: NoticeDetailActivity,
    private val type: Int
) : (Http) -> Unit {
    override fun invoke(http: Http) {
        http.url = Url.updateTop
        http.paramsMap = hashMapOf()
        http.paramsMap!!.apply {
            this["id"] = activity.intent.getStringExtra("id")
            this["isTop"] = type
        }
        // Passing this builder lets the success handler reach the activity and reload its notice
        // data.
        http.success(UpdateTopSuccess(this))
        http.fail(UpdateTopFailure)
    }
}
