/*
 * Shows the failure message as a toast, then closes the activity's loading indicator.
 */
package com.britetia.activity

import com.britetia.global.showToast

class TaskCheckFail(val request: TaskCheckRequest) : (String?) -> Unit {
    override fun invoke(t: String?) {
        showToast(t!!)
        request.activity.closeLoad()
    }
}
