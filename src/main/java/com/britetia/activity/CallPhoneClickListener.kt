/*
 * On click, passes the detail bean's telphone value to getCallPhone; the bean must already be
 * loaded, or the !! throws.
 */
package com.britetia.activity

import android.view.View
import com.britetia.global.getCallPhone
import android.view.View.OnClickListener

class CallPhoneClickListener(
        private val activity: AtvDetailActivity) : OnClickListener {

    override fun onClick(v: View) {
        getCallPhone(activity, activity.activityDetailBean!!.telphone)
    }
}
