/*
 * Confirm handler for the dialog shown when the organisation invite switch is turned off while
 * orgSearch is 0: it closes the dialog and turns swOrgShow back on.
 */
package com.britetia.activity

import android.widget.Switch
import com.britetia.R
import com.britetia.utils.widgets.CustomDialog

class OrgSearchConfirmListener constructor(private val listener: OrgShowCheckedListener, private val dialog: CustomDialog) : CustomDialog.onYesOnclickListener {
    override fun onYesOnclick() {
        dialog.dismiss()
        listener.activity.findViewById<Switch>(R.id.swOrgShow).isChecked = true
    }
}
