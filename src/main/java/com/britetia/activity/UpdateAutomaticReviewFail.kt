/*
 * Closes the loading indicator, then toasts the failure message; the activity's saved settings
 * stay unchanged.
 */
package com.britetia.activity

import com.britetia.global.showToast

class UpdateAutomaticReviewFail(val request: UpdateAutomaticReviewRequest) : (String?) -> Unit{
    override fun invoke(t: String?) {
        request.activity.closeLoad();
        showToast(t!!)
    }
}
