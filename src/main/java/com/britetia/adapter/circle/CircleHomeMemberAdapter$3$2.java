package com.britetia.adapter.circle;

import com.britetia.utils.widgets.CircleHomeInfoDialog;

/**
 * Yes-button handler for the hidden-contact dialog. Like the No button, it only dismisses it.
 */
class CircleHomeMemberAdapter$3$2 implements CircleHomeInfoDialog.onYesOnclickListener {
    final CircleHomeMemberAdapter$3 parent;
    final CircleHomeInfoDialog dialog;

    CircleHomeMemberAdapter$3$2(CircleHomeMemberAdapter$3 parent, CircleHomeInfoDialog circleHomeInfoDialog) {
        this.parent = parent;
        this.dialog = circleHomeInfoDialog;
    }

    public void onYesOnclick() {
        this.dialog.dismiss();
    }
}
