/*
 * Formats the timestamp chosen in a CustomDatePicker with DateFormatUtils.long2Str and writes it
 * into the activity's tvStartTime view. The value is only displayed here and is not stored
 * anywhere else.
 */
package com.britetia.activity

import android.widget.TextView
import com.britetia.R
import com.britetia.utils.widgets.CustomDatePicker
import com.britetia.utils.widgets.DateFormatUtils

class StartTimeSelectedCallback : CustomDatePicker.Callback {
    override fun onTimeSelected(timestamp: Long) {
        activity.findViewById<TextView>(R.id.tvStartTime).text = DateFormatUtils.long2Str(timestamp, true)
    }
    val activity:AtvAddActivity
    constructor(activity:AtvAddActivity) {
        this.activity = activity
    }
}
