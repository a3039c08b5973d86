/*
 * Yes-button handler for a confirmation dialog on the organisation detail screen: it closes the
 * dialog and then opens the apply-to-join screen for the activity's orgId.
 */
package com.britetia.activity;

import com.britetia.utils.ActivityUtil;
import com.britetia.utils.widgets.CustomDialog;

class OldOrgDetailActivityApplyJoinClickListener implements CustomDialog.onYesOnclickListener {
    final OldOrgDetailActivity activity;
    final CustomDialog dialog;
    OldOrgDetailActivityApplyJoinClickListener(OldOrgDetailActivity oldOrgDetailActivity, CustomDialog customDialog) {
        this.activity = oldOrgDetailActivity;
        this.dialog = customDialog;
    }

    public void onYesOnclick() {
        this.dialog.dismiss();
        ActivityUtil.toApplyJoinOrgActivity(this.activity, this.activity.orgId);
    }
}
