/*
 * On click, opens the user card of the activity's creator, passing createUid and createName from
 * the loaded activityDetailBean.
 */
package com.britetia.activity

import android.view.View
import com.britetia.utils.ActivityUtil

internal class AtvDetailActivityCreatorClickListener(private val activity: AtvDetailActivity): View.OnClickListener {

    override fun onClick(view: View) {
        ActivityUtil.toUserCard(activity, activity.activityDetailBean!!.createUid, activity.activityDetailBean!!.createName)
    }

}
