/*
 * Receives the caret Y position from the editor's JavaScript and stores an adjusted value as the
 * activity's mScrollY. It scrolls the ScrollView to that value only when the shared flag is 1.
 */
package com.britetia.activity

import android.webkit.ValueCallback
import android.widget.ScrollView

import com.britetia.R
import com.britetia.richeditor.RichEditor

import kotlin.jvm.internal.Ref

internal class NoticeAddNewActivityCaretScrollCallback(
    private val outer:NoticeAddNewActivityEditorTextChangeListener,
    private val mIsScroll:Ref.IntRef
) :
    ValueCallback<String> {
    override fun onReceiveValue(s:String) {
        if (s != "null") {
            var i = s.toInt()
            // Offset the caret Y position before storing it
            i += (i + 14) / 25 * 50
        outer.activity.mScrollY = i - 120
            if (mIsScroll.element == 1) {
            outer.activity.findViewById<ScrollView>(R.id.scrollView)
                    .scrollTo(0, outer.activity.mScrollY)
            }
            // The flag is set back to 1 after it has been read.
            mIsScroll.element = 1
        outer.activity.findViewById<RichEditor>(R.id.mEditor)
                .loadUrl("javascript:RE.setIsScroll()")
        }
    }
}
