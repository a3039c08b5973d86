/*
 * When run, puts nScrollView back at offset 0,0, which is its top.
 */
package com.britetia.activity

import android.support.v4.widget.NestedScrollView
import com.britetia.R

class ScrollToTop(private val activity: AtvDetailActivity) : Runnable {
    override fun run() {
        with(activity) {
            findViewById<NestedScrollView>(R.id.nScrollView).scrollTo(0, 0)
        }
    }
}
