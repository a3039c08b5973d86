/*
 * Forwards each click to the activity's toolsClickListener along with the clicked view.
 */
package com.britetia.activity

import android.view.View

internal class NoticeAddNewActivityPreviewClickListener(private val activity:NoticeAddNewActivity) : View.OnClickListener {
    override fun onClick(v:View) {
        activity.toolsClickListener(v)
    }
}
