/*
 * On click, opens the organization detail screen using orgId and orgType from the loaded
 * activityDetailBean.
 */
package com.britetia.activity

import android.view.View
import com.britetia.utils.ActivityUtil

internal class AtvDetailActivityOrgClickListener(private val activity: AtvDetailActivity): View.OnClickListener {

    override fun onClick(view: View) {
        ActivityUtil.toOrgDetail(activity, activity.activityDetailBean!!.orgId, activity.activityDetailBean!!.orgType)
    }

}
