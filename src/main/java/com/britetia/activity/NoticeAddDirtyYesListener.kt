/*
 * Yes-button listener that dismisses a dialog it holds directly, not through a Ref box.
 */
package com.britetia.activity

import com.britetia.utils.widgets.CustomDialog

internal class NoticeAddDirtyYesListener(val dialog: CustomDialog) : CustomDialog.onYesOnclickListener {

    override fun onYesOnclick() {
        dialog.dismiss()
    }
}
