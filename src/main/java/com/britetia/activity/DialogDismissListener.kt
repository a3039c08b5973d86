/*
 * Confirm-button handler that only closes the CustomDialog it was built with.
 */
package com.britetia.activity

import com.britetia.utils.widgets.CustomDialog

class DialogDismissListener constructor(private val dialog: CustomDialog) : CustomDialog.onYesOnclickListener {
    override fun onYesOnclick() {
        dialog.dismiss()
    }
}
