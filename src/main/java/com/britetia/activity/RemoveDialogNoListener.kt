/*
 * Closes the given dialog when its "no" callback fires, and does nothing else.
 */
package com.britetia.activity

import com.britetia.utils.widgets.CustomDialog

class RemoveDialogNoListener(private val dialog: CustomDialog) : CustomDialog.onNoOnclickListener {
    override fun onNoClick() {
        dialog.dismiss()
    }
}
