/*
 * Does the same scroll as ScrollContentToBottom; any delay comes from how this runnable is posted,
 * not from its own code.
 */
package com.britetia.activity

import android.support.v4.widget.NestedScrollView
import android.widget.LinearLayout
import com.britetia.R

class ScrollContentToBottomDelayed(private val activity: AtvDetailActivity) : Runnable {
    override fun run() {
        with(activity) {
            findViewById<NestedScrollView>(R.id.nScrollView).scrollTo(0, findViewById<LinearLayout>(R.id.llContentView).getHeight())
        }
    }
}
