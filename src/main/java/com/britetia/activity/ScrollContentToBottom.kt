/*
 * Scrolls nScrollView to y equal to llContentView's height, which NestedScrollView clamps to its
 * bottom; before layout the height is 0, so it stays at the top.
 */
package com.britetia.activity

import android.support.v4.widget.NestedScrollView
import android.widget.LinearLayout
import com.britetia.R

class ScrollContentToBottom(private val activity: AtvDetailActivity) : Runnable {
    override fun run() {
        with(activity) {
            findViewById<NestedScrollView>(R.id.nScrollView).scrollTo(0, findViewById<LinearLayout>(R.id.llContentView).getHeight())
        }
    }
}
