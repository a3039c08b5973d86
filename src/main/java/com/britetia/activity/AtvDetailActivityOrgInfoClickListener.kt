/*
 * On click, opens the organization detail screen from the loaded activityDetailBean. Only when
 * actType equals "10" is h5URL passed as well.
 */
package com.britetia.activity

import android.view.View
import com.britetia.utils.ActivityUtil
import com.britetia.utils.StringUtil

internal class AtvDetailActivityOrgInfoClickListener(private val activity: AtvDetailActivity): View.OnClickListener {

    override fun onClick(view: View) {
        // Both branches need activityDetailBean to be set; `!!` throws when it is null.
        if (StringUtil.equals(activity.activityDetailBean!!.actType, "10")) {
            ActivityUtil.toOrgDetail(activity, activity.activityDetailBean!!.orgId, activity.activityDetailBean!!.orgType, activity.activityDetailBean!!.h5URL)
        } else {
            ActivityUtil.toOrgDetail(activity, activity.activityDetailBean!!.orgId, activity.activityDetailBean!!.orgType)
        }
    }

}
