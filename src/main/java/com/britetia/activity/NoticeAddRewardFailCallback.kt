/*
 * Failure handler for the reward query; it ignores the response entirely.
 */
package com.britetia.activity

internal object NoticeAddRewardFailCallback : (String?) -> Unit {
    override fun invoke(response: String?) {
    }
}
