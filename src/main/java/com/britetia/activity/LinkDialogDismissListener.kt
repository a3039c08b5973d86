/*
 * A single shared click handler that dismisses whichever dialog calls it and ignores the button
 * index.
 */
package com.britetia.activity

import android.content.DialogInterface

/**
 * 关闭链接对话框
 */
object LinkDialogDismissListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
