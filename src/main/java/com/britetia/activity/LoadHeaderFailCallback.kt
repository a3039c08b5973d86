/*
 * Toasts the failure message of the image-list request, then closes the activity's loading
 * indicator.
 */
package com.britetia.activity

import com.britetia.global.showToast

class LoadHeaderFailCallback : (String?) -> Unit {
    override fun invoke(msg: String?) {
        showToast(msg!!)
        request.activity.closeLoad()
    }
    val request:LoadHeaderRequest
    constructor(request:LoadHeaderRequest) {
        this.request = request
    }
}
