/*
 * Handles the dialog's "yes" button by dismissing the dialog and opening a frozen-state dialog
 * fragment for the activity's organization id. The activity finishes once that fragment fires its
 * payment callback. The activity's orgBean must already be set when the click arrives.
 */
package com.britetia.activity;

import com.britetia.dialogfragment.FrozenStateDialogFragment;
import com.britetia.utils.widgets.CustomDialog;

class OrgDetailFrozenClickListener implements CustomDialog.onYesOnclickListener {

    final OrgDetailActivity activity;
    final CustomDialog dialog;

    OrgDetailFrozenClickListener(OrgDetailActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onYesOnclick() {
        dialog.dismiss();


        FrozenStateDialogFragment frozenStateDialogFragment = FrozenStateDialogFragment.newInstance(activity.orgBean.getId());
        frozenStateDialogFragment.setOnMethodPaymentCallBack( () -> {
            activity.finish();
        });
        frozenStateDialogFragment.show(activity.getFragmentManager(), "FrozenStateDialogFragment");
    }
}
