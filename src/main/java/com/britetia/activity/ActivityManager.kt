package com.britetia.activity

import android.app.Activity

/**
 * Keeps the screens that are open (BaseActivity adds each in onCreate and removes it in
 * onDestroy), so that they can all be closed at once: on exit and when the user declines the
 * agreement, and so that what they share is cleared only when the last one closes.
 */
class ActivityManager private constructor() {

    private val activities = mutableListOf<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun finishActivity(activity: Activity) {
        activities.remove(activity)
        if (!activity.isFinishing) activity.finish()
    }

    /** Whether no screen is open any more. */
    fun isEmpty() = activities.isEmpty()

    fun finishAllActivity() {
        for (activity in activities.toList()) {
            if (!activity.isFinishing) activity.finish()
        }
        activities.clear()
    }

    fun exitApp() {
        finishAllActivity()
    }

    companion object {
        val manager: ActivityManager by lazy { ActivityManager() }
    }
}
