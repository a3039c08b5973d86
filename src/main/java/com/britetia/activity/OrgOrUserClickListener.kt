/*
 * Opens a profile for whoever runs the displayed activity, reading activityDetailBean, which must
 * already be loaded or the !! throws on click.
 */
package com.britetia.activity

import android.content.Intent
import android.view.View

import com.britetia.utils.ActivityUtil
import com.britetia.utils.StringUtil

class OrgOrUserClickListener(private val activity: AtvDetailActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        // An actType of "10" opens the organisation detail with its type and h5URL. Otherwise, an
        // empty orgId opens the creator's user card, and a set orgId opens OrgDetailActivity with
        // only the orgId.
        if (StringUtil.equals(activity.activityDetailBean!!.actType, "10")) {
            ActivityUtil.toOrgDetail(activity, activity.activityDetailBean!!.orgId, activity.activityDetailBean!!.orgType, activity.activityDetailBean!!.h5URL)
        } else if (activity.activityDetailBean!!.orgId.isNullOrEmpty()) {
            ActivityUtil.toUserCard(activity, activity.activityDetailBean!!.createUid, activity.activityDetailBean!!.createName)
        } else {
            val intent = Intent(activity, OrgDetailActivity::class.java)
            intent.putExtra("orgId", activity.activityDetailBean!!.orgId)
            activity.startActivity(intent)
        }
    }
}
