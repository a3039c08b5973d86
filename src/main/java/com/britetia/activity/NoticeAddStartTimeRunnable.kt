/*
 * When run, sends empty message 1 to the activity's handl handler.
 */
package com.britetia.activity

internal class NoticeAddStartTimeRunnable(val outer: NoticeAddStartTimeTask) : Runnable {

    override fun run() {
        outer.activity.handl.sendEmptyMessage(1)
    }
}
