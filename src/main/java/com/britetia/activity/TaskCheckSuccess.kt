/*
 * On success, only closes the review activity's loading indicator.
 */
package com.britetia.activity

class TaskCheckSuccess(val request: TaskCheckRequest) : (String?) -> Unit {
    override fun invoke(t: String?) {
        request.activity.closeLoad()
    }
}
