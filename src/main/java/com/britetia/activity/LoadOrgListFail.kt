/*
 * When the organisation-list request fails, shows the error text and hides the loader; result must
 * not be null.
 */
package com.britetia.activity

import com.britetia.global.showToast

class LoadOrgListFail(private val request: LoadOrgListRequest) : (String?) -> Unit {
    override fun invoke(result: String?) {
        with(request) {
            with(activity) {
                showToast(result!!)
                closeLoad()
            }
        }
    }
}
