package com.britetia.activity

import com.britetia.http.Http
import com.britetia.http.Url

/**
 * Sets up the reward query's URL, a success callback that reaches the screen through this object,
 * and a silent failure handler.
 */
internal class NoticeAddRewardRequest(val activity: NoticeAddScreen) : (Http) -> Unit {
    override fun invoke(http: Http) {
        http.url = Url.rewardIsReward
        http.success(NoticeAddRewardSuccessCallback(this))
        http.fail(NoticeAddRewardFailCallback)
    }
}
