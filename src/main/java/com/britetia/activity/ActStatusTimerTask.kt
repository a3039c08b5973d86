/*
 * Each tick posts a fresh refresh runnable to the activity's UI thread, where the current second
 * is checked against the three stored timestamps.
 */
package com.britetia.activity

import java.util.TimerTask

class ActStatusTimerTask(
        internal val activity: AtvDetailActivity,
        internal val applyEndTimeStamp: Long,
        internal val actStartTimeStamp: Long,
        internal val actEndTimeStamp: Long) : TimerTask() {

    internal var applyEndSent = false
    internal var actStartSent = false

    override fun run() {
        activity.runOnUiThread(ActStatusRefreshRunnable(this@ActStatusTimerTask))
    }
}
