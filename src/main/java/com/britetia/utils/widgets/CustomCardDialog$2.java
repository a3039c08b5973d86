package com.britetia.utils.widgets;

import android.view.View;

/**
 * Forwards clicks on the remove-friend entry to removeFriendsOnclickListener, read at click time.
 * It does nothing when none is set.
 */
class CustomCardDialog__2 implements View.OnClickListener
{
    final CustomCardDialog dialog;
    CustomCardDialog__2(final CustomCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (CustomCardDialog__2.this.dialog.removeFriendsOnclickListener != null) {
            CustomCardDialog__2.this.dialog.removeFriendsOnclickListener.onClick();
        }
    }
}
