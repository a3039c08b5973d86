/*
 * On Yes, closes this confirmation dialog and shows a FrozenStateDialogFragment built for
 * orgBean's id, whose callback ends the activity.
 */
package com.britetia.activity;

import com.britetia.dialogfragment.FrozenStateDialogFragment;
import com.britetia.utils.widgets.CustomDialog;

class OldOrgDetailActivityUnfreezeClickListener implements CustomDialog.onYesOnclickListener {
    final OldOrgDetailActivity activity;
    final CustomDialog dialog;

    OldOrgDetailActivityUnfreezeClickListener(OldOrgDetailActivity oldOrgDetailActivity, CustomDialog customDialog) {
        this.activity = oldOrgDetailActivity;
        this.dialog = customDialog;
    }

    /**
     * The activity finishes only when the fragment's payment callback fires. Dismissing this
     * dialog alone leaves it open.
     */
    public void onYesOnclick() {
        this.dialog.dismiss();
        // orgBean must be non-null when Yes is pressed, since its id is read here.
        FrozenStateDialogFragment fragment = FrozenStateDialogFragment.newInstance(this.activity.orgBean.getId());
        fragment.setOnMethodPaymentCallBack(() -> OldOrgDetailActivityUnfreezeClickListener.this.activity.finish());
        // Added through the activity's fragment manager under the tag FrozenStateDialogFragment.
        fragment.show(this.activity.getFragmentManager(), "FrozenStateDialogFragment");
    }
}
