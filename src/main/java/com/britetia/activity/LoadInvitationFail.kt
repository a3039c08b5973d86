/*
 * When the invitation request fails, hides the loader and still loads the activity details.
 */
package com.britetia.activity

class LoadInvitationFail(private val request: LoadInvitationRequest) : (String?) -> Unit {
    override fun invoke(result: String?) {
        with(request) {
            with(activity) {
                closeLoad()
                loadAtvDetailData()
            }
        }
    }
}
