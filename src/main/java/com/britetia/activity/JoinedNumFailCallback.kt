/*
 * Toasts the failure message of the joined-member request and closes the activity's loading
 * indicator.
 */
package com.britetia.activity

import com.britetia.global.showToast

class JoinedNumFailCallback : (String?) -> Unit {
    override fun invoke(msg: String?) {
        showToast(msg!!)
        request.activity.closeLoad()
    }
    val request:JoinedNumRequest
    constructor(request:JoinedNumRequest) {
        this.request = request
    }
}
