package com.britetia.adapter.circle;

import com.britetia.utils.widgets.CircleHomeInfoDialog;

/**
 * No-button handler for the hidden-contact dialog. It only dismisses the dialog.
 */
class CircleHomeMemberAdapter$3$1 implements CircleHomeInfoDialog.onNoOnclickListener {
    final CircleHomeMemberAdapter$3 parent;
    final CircleHomeInfoDialog dialog;

    CircleHomeMemberAdapter$3$1(CircleHomeMemberAdapter$3 parent, CircleHomeInfoDialog circleHomeInfoDialog) {
        this.parent = parent;
        this.dialog = circleHomeInfoDialog;
    }

    public void onNoClick() {
        this.dialog.dismiss();
    }
}
