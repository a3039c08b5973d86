/*
 * Timer task that hops onto the UI thread and then sends handler message 1.
 */
package com.britetia.activity

import java.util.TimerTask

class NoticeAddStartTimeTask(val activity: NoticeAddActivity) : TimerTask() {

    override fun run() {
        activity.runOnUiThread(NoticeAddStartTimeRunnable(this))
    }
}
