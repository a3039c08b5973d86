/*
 * Failure handler for saving a scan record: it finishes the activity.
 */
package com.britetia.activity

internal class AtvDetailActivitySaveScanRecordFailure(private val activity: AtvDetailActivity): (String?) -> Unit {

    override fun invoke(reMsg: String?) {
        reMsg.toString()
        activity.finish()
    }
}
