package com.britetia.activity;

import com.britetia.utils.ActivityUtil;
import com.britetia.utils.widgets.CustomDialog;

class Old_OrgDetailActivityApplyJoinOnYesClickListener implements CustomDialog.onYesOnclickListener {
    final /* synthetic */ Old_OrgDetailActivity val$activity;
    final /* synthetic */ CustomDialog val$dialog;

    Old_OrgDetailActivityApplyJoinOnYesClickListener(Old_OrgDetailActivity activity, CustomDialog customDialog) {
        this.val$activity = activity;
        this.val$dialog = customDialog;
    }

    @Override // com.britetia.utils.widgets.CustomDialog.onYesOnclickListener
    public void onYesOnclick() {
        // The dialog is dismissed first, then the join-application screen opens for the activity's
        // current orgId.
        this.val$dialog.dismiss();
        ActivityUtil.toApplyJoinOrgActivity(this.val$activity, this.val$activity.orgId);
    }
}
