/*
 * Dismisses the given CustomDialog when its yes button is clicked and does nothing else.
 */
package com.britetia.activity

import com.britetia.utils.widgets.CustomDialog

class RecommendDialogYesListener(val dialog: CustomDialog) : CustomDialog.onYesOnclickListener {
    override fun onYesOnclick() {
        dialog.dismiss()
    }
}
