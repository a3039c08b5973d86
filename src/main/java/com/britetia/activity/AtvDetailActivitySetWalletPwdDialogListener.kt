/*
 * Handles the no-button click of the wrapped CustomDialog by dismissing it.
 */
package com.britetia.activity

import com.britetia.utils.widgets.CustomDialog

internal class AtvDetailActivitySetWalletPwdDialogListener(private val dialog: CustomDialog) : CustomDialog.onNoOnclickListener {
    override fun onNoClick() {
        dialog.dismiss()
    }

}
