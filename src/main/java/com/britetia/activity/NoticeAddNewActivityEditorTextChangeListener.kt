/*
 * On each text change, on KITKAT and later, asks the editor's JavaScript for its scroll flag and
 * then for its caret Y position. Both callbacks share one IntRef, so the caret callback can read
 * the flag that the first callback stored.
 */
package com.britetia.activity

import android.os.Build

import com.britetia.R
import com.britetia.richeditor.RichEditor

import kotlin.jvm.internal.Ref

internal class NoticeAddNewActivityEditorTextChangeListener(val activity:NoticeAddNewActivity) :
    RichEditor.OnTextChangeListener {
    override fun onTextChange(text:String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        // Starts at 1, so the page scrolls unless the flag callback stores another value.
        val mIsScroll = Ref.IntRef()
            mIsScroll.element = 1
            activity.findViewById<RichEditor>(R.id.mEditor)
                .evaluateJavascript("javascript:RE.getIsScroll()",
                    NoticeAddNewActivityIsScrollCallback(mIsScroll))
            activity.findViewById<RichEditor>(R.id.mEditor)
                .evaluateJavascript("javascript:RE.getCaretYPosition()",
                    NoticeAddNewActivityCaretScrollCallback(this, mIsScroll))
        }
    }
}
