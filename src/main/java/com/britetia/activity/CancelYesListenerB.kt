/*
 * Yes-button handler that closes the dialog before asking the owning activity to run cancelAtv.
 */
package com.britetia.activity

import com.britetia.utils.widgets.CustomDialog

class CancelYesListenerB(
        private val activity: AtvDetailActivity,
        private val dialog: CustomDialog): CustomDialog.onYesOnclickListener {

    override fun onYesOnclick() {
        dialog.dismiss()
        activity.cancelAtv()
    }
}
