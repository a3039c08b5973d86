/*
 * Confirm handler for the org-search notice: it closes the dialog and unchecks swRecommendNotice
 * on the activity of the given listener.
 */
package com.britetia.activity

import android.widget.Switch

import com.britetia.R
import com.britetia.utils.widgets.CustomDialog

class OrgSearchNoticeYesListener(val listener: OrgCheckedChangeListener, val orgSearchDialog: CustomDialog) : CustomDialog.onYesOnclickListener {
    override fun onYesOnclick() {
        orgSearchDialog.dismiss()
        val s = listener.activity.findViewById<Switch>(R.id.swRecommendNotice)
        s.isChecked = false
    }
}
