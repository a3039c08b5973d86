/*
 * On each scroll of the rich editor, asks its JavaScript for the caret Y position and passes the
 * string result, which arrives later, to NoticeAddNewActivityPicScrollYCallback, which sets the
 * activity's mPicScrollY from it.
 */
package com.britetia.activity

import android.os.Build

import com.britetia.R
import com.britetia.richeditor.RichEditor

internal class NoticeAddNewActivityEditorScrollCallback(val activity:NoticeAddNewActivity) :
    RichEditor.OnScrollChangedCallback {
    override fun onScroll(l:Int, t:Int) {
        // evaluateJavascript needs API 19; older devices never update mPicScrollY while scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.findViewById<RichEditor>(R.id.mEditor)
                .evaluateJavascript("javascript:RE.getCaretYPosition()",
                    NoticeAddNewActivityPicScrollYCallback(this))
        }
    }
}
