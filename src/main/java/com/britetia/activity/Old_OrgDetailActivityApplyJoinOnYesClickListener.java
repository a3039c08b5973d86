/*
 * Closes the confirm dialog and then opens the apply-to-join screen through ActivityUtil for the
 * owning activity's orgId.
 */
package com.britetia.activity;

import com.britetia.utils.ActivityUtil;
import com.britetia.utils.widgets.CustomDialog;

class Old_OrgDetailActivityApplyJoinOnYesClickListener implements CustomDialog.onYesOnclickListener {
    final Old_OrgDetailActivity activity;
    final CustomDialog dialog;

    Old_OrgDetailActivityApplyJoinOnYesClickListener(Old_OrgDetailActivity activity, CustomDialog customDialog) {
        this.activity = activity;
        this.dialog = customDialog;
    }

    @Override // com.britetia.utils.widgets.CustomDialog.onYesOnclickListener
    public void onYesOnclick() {
        this.dialog.dismiss();
        // orgId is read from the activity when the button is pressed, so a value set after this
        // listener was built is still used.
        ActivityUtil.toApplyJoinOrgActivity(this.activity, this.activity.orgId);
    }
}
