/*
 * Closes the given CustomDialog when its yes callback fires, and does nothing else.
 */
package com.britetia.activity

import com.britetia.utils.widgets.CustomDialog

class ShowDirtyYesListener(private val dialog: CustomDialog) : CustomDialog.onYesOnclickListener {

    override fun onYesOnclick() {
        dialog.dismiss()
    }
}
