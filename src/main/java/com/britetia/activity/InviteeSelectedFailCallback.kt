/*
 * Shows the invitee request's failure message as a toast, then hides the activity's loading
 * indicator.
 */
package com.britetia.activity

import com.britetia.global.showToast

class InviteeSelectedFailCallback : (String?) -> Unit {
    override fun invoke(msg: String?) {
        showToast(msg!!)
        request.activity.closeLoad()
    }
    val request:InviteeSelectedRequest
    constructor(request:InviteeSelectedRequest) {
        this.request = request
    }
}
