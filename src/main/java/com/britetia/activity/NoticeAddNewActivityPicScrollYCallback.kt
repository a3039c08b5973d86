/*
 * Turns the position returned by JavaScript into the activity's mPicScrollY and skips a null
 * result.
 */
package com.britetia.activity

import android.webkit.ValueCallback

internal class NoticeAddNewActivityPicScrollYCallback(private val outer:NoticeAddNewActivityEditorScrollCallback) :
    ValueCallback<String> {
    override fun onReceiveValue(s:String) {
        if (s != "null") {
            var i = s.toInt()
            // Offset the caret Y position before storing it
            i += (i + 14) / 25 * 50
            // Example: 30 becomes 80 after the offset, so mPicScrollY is 230.
            outer.activity.mPicScrollY = i + 150
        }
    }
}
