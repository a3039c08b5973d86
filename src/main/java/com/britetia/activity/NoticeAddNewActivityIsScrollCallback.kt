/*
 * Stores the editor's scroll flag in the shared IntRef; toInt throws if the value is not an
 * integer.
 */
package com.britetia.activity

import android.webkit.ValueCallback

import kotlin.jvm.internal.Ref

internal class NoticeAddNewActivityIsScrollCallback(private val mIsScroll:Ref.IntRef) :
    ValueCallback<String> {
    override fun onReceiveValue(s:String) {
        mIsScroll.element = s.toInt()
    }
}
