/*
 * Builds the joined-member page request for the activity, using its current page number and the
 * shared page size, and answers through LoadJoinedSuccess or LoadJoinedFail.
 */
package com.britetia.activity

import com.britetia.global.pageSize
import com.britetia.http.Http
import com.britetia.http.Url

class LoadJoinedRequest(val activity: AtvDetailActivity) : (Http) -> Unit {
    override fun invoke(http: Http) {
        http.url = Url.participantList
        // pageNumberJoined is read here, and LoadJoinedSuccess resets and advances it after each
        // reply.
        http.paramsMap = hashMapOf(
            "pageNumber" to activity.pageNumberJoined,
            "pageSize" to pageSize,
            "activityId" to activity.atvId,
            "type" to 1
        )

        http.success(LoadJoinedSuccess(this))
        http.fail(LoadJoinedFail(this))
    }
}
