/*
 * Closes the confirm dialog on the organization detail screen and then opens the join-application
 * screen for the activity's current organization and social id.
 */
package com.britetia.activity;

import com.britetia.utils.ActivityUtil;
import com.britetia.utils.widgets.CustomDialog;

class OrgDetailActivityApplyJoinClickListener implements CustomDialog.onYesOnclickListener {
    final OrgDetailActivity activity;
    final CustomDialog dialog;

    OrgDetailActivityApplyJoinClickListener(OrgDetailActivity orgDetailActivity, CustomDialog customDialog) {
        this.activity = orgDetailActivity;
        this.dialog = customDialog;
    }

    public void onYesOnclick() {
        this.dialog.dismiss();
        // orgId and socialId are read from the activity when the button is pressed, not when the
        // listener was built.
        ActivityUtil.toApplyJoinOrgActivity(activity, activity.orgId, activity.socialId);
    }
}
