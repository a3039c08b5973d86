/*
 * No-button handler that only dismisses the dialog it was built with.
 */
package com.britetia.activity

import com.britetia.utils.widgets.CustomDialog

class DismissNoListenerA(
        private val dialog: CustomDialog) : CustomDialog.onNoOnclickListener {

    override fun onNoClick() {
        this@DismissNoListenerA.dialog.dismiss()
    }
}
