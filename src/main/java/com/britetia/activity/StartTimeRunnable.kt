/*
 * Runs on the UI thread and sends message 1 to the activity's handl.
 */
package com.britetia.activity

class StartTimeRunnable(val task: StartTimeTask) : Runnable {
    override fun run() {
        task.activity.handl.sendEmptyMessage(1)
    }
}
