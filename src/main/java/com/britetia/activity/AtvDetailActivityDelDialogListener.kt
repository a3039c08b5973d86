/*
 * Dismisses the wrapped CustomDialog when its no-button listener fires, nothing else.
 */
package com.britetia.activity

import com.britetia.utils.widgets.CustomDialog

internal class AtvDetailActivityDelDialogListener(private val dialog: CustomDialog) : CustomDialog.onNoOnclickListener {
    override fun onNoClick() {
        dialog.dismiss()
    }
}
