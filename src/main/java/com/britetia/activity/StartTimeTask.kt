/*
 * Each time the timer fires, this switches to the UI thread to run StartTimeRunnable.
 */
package com.britetia.activity

import java.util.TimerTask

class StartTimeTask(val activity: NoticeAddNewActivity) : TimerTask() {
    override fun run() {
        activity.runOnUiThread(StartTimeRunnable(this))
    }
}
