/*
 * Closes the loading indicator, then records the sent flags as the activity's last saved settings.
 */
package com.britetia.activity

class UpdateAutomaticReviewSuccess(val request: UpdateAutomaticReviewRequest) : (String?) -> Unit{
    override fun invoke(t: String?) {
        request.activity.closeLoad();
        request.activity.isOldActCheck = request.actCheck
        request.activity.isOldContentCheck = request.contentCheck
    }
}
