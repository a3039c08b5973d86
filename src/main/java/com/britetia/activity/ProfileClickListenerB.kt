/*
 * On click, hands the detail bean's createUid and createName to ActivityUtil.toUserCard; a null
 * bean makes the !! throw.
 */
package com.britetia.activity

import android.view.View
import com.britetia.utils.ActivityUtil

class ProfileClickListenerB(
        private val activity: AtvDetailActivity): View.OnClickListener {

    override fun onClick(v: View) {
        ActivityUtil.toUserCard(activity, activity.activityDetailBean!!.createUid, activity.activityDetailBean!!.createName)
    }
}
