package com.britetia.activity

class ActStatusRefreshRunnable(
        private val task: ActStatusTimerTask) : Runnable {

    override fun run() {
        // The first 10 digits of a 13-digit millisecond value, e.g. 1700000000123 → 1700000000.
        val time = System.currentTimeMillis().toString()
        // current time in seconds
        val timestamp = java.lang.Long.parseLong(time.substring(0, 10))

        // Exact equality fires only on the tick within that exact second.
        if (timestamp == task.applyEndTimeStamp) {
            task.activity.handl.sendEmptyMessage(1)
        } else if (timestamp == task.actStartTimeStamp) {
            task.activity.handl.sendEmptyMessage(1)
        } else if (timestamp == task.actEndTimeStamp) {
            task.activity.handl.sendEmptyMessage(1)
            // Stops all ticking at the end time.
            task.activity.timerTask!!.cancel()
            task.activity.timer!!.cancel()
        }
    }
}
