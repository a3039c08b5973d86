/*
 * Receives the time picked in a CustomDatePicker and writes it, formatted by
 * DateFormatUtils.long2Str, into the activity's tvDeadline view.
 */
package com.britetia.activity

import android.widget.TextView
import com.britetia.R
import com.britetia.utils.widgets.CustomDatePicker
import com.britetia.utils.widgets.DateFormatUtils

class DeadlineCallback constructor(private val activity: AtvAddActivity) : CustomDatePicker.Callback {
    override fun onTimeSelected(timestamp: Long) {
        activity.findViewById<TextView>(R.id.tvDeadline).text = DateFormatUtils.long2Str(timestamp, true)
    }
}
