/*
 * Confirm-button listener for the change-message dialog; pressing it only dismisses the dialog it
 * was built with.
 */
package com.britetia.activity

import com.britetia.utils.widgets.AtvChangeMessageDialog

/**
 * 活动变更信息对话框确定按钮监听器
 */
class AtvDetailChangeMessageYesListener(val dialog: AtvChangeMessageDialog) : AtvChangeMessageDialog.onYesOnclickListener{

    override fun onYesOnclick() {
        dialog.dismiss()
    }
}
