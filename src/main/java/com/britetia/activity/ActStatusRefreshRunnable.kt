package com.britetia.activity

class ActStatusRefreshRunnable(
        private val task: ActStatusTimerTask) : Runnable {

    override fun run() {
        // The first 10 digits of a 13-digit millisecond value, e.g. 1700000000123 → 1700000000.
        val time = System.currentTimeMillis().toString()
        // current time in seconds
        val timestamp = java.lang.Long.parseLong(time.substring(0, 10))

        // Each point fires once on the first tick at or after its second. The flags live on the
        // task, since a new runnable is made for every tick.
        if (timestamp >= task.actEndTimeStamp) {
            task.activity.handl.sendEmptyMessage(1)
            // Stops all ticking at the end time.
            task.activity.timerTask!!.cancel()
            task.activity.timer!!.cancel()
        } else if (!task.actStartSent && timestamp >= task.actStartTimeStamp) {
            task.actStartSent = true
            task.applyEndSent = true
            task.activity.handl.sendEmptyMessage(1)
        } else if (!task.applyEndSent && timestamp >= task.applyEndTimeStamp) {
            task.applyEndSent = true
            task.activity.handl.sendEmptyMessage(1)
        }
    }
}
