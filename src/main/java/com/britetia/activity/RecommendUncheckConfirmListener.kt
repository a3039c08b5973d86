/*
 * Confirm handler for the dialog that refuses platform recommendation: it closes the dialog and
 * unchecks swRecommendPlatform.
 */
package com.britetia.activity

import android.widget.Switch
import com.britetia.R
import com.britetia.utils.widgets.CustomDialog

class RecommendUncheckConfirmListener constructor(private val listener: RecommendCheckedListener, private val dialog: CustomDialog) : CustomDialog.onYesOnclickListener {
    override fun onYesOnclick() {
        dialog.dismiss()
        listener.activity.findViewById<Switch>(R.id.swRecommendPlatform).isChecked = false
    }
}
