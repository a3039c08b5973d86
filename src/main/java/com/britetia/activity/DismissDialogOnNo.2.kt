package com.britetia.activity

import com.britetia.utils.widgets.CustomDialog

class DismissDialogOnNo(private val dialog: CustomDialog) : CustomDialog.onNoOnclickListener {
    /**
     * Only dismisses. Cancelling leaves exitStatus untouched.
     */
    override fun onNoClick() { dialog.dismiss() }
}
