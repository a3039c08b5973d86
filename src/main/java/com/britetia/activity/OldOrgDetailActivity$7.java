package com.britetia.activity;

import com.britetia.dialogfragment.FrozenStateDialogFragment;
import com.britetia.utils.widgets.CustomDialog;

class OldOrgDetailActivity$7 implements CustomDialog.onYesOnclickListener {
    final OldOrgDetailActivity activity;
    final CustomDialog dialog;

    OldOrgDetailActivity$7(OldOrgDetailActivity oldOrgDetailActivity, CustomDialog customDialog) {
        this.activity = oldOrgDetailActivity;
        this.dialog = customDialog;
    }

    /**
     * The activity finishes only when the fragment's payment callback fires. Dismissing this
     * dialog alone leaves it open.
     */
    public void onYesOnclick() {
        this.dialog.dismiss();
        FrozenStateDialogFragment fragment = FrozenStateDialogFragment.newInstance(this.activity.orgBean.getId());
        fragment.setOnMethodPaymentCallBack(() -> OldOrgDetailActivity$7.this.activity.finish());
        fragment.show(this.activity.getFragmentManager(), "FrozenStateDialogFragment");
    }
}
