/*
 * No-button handler that only dismisses the dialog it was built with.
 */
package com.britetia.activity

import com.britetia.utils.widgets.CustomDialog

class DismissNoListenerC(
        private val dialog: CustomDialog) : CustomDialog.onNoOnclickListener {

    override fun onNoClick() {
        this@DismissNoListenerC.dialog.dismiss()
    }
}
