package com.britetia.utils.widgets;

import android.view.View;

/**
 * Forwards clicks on the block entry to the dialog's pullBlackOnclickListener, read at click time.
 * It does nothing when none is set.
 */
class CustomCardDialog__1 implements View.OnClickListener
{
    final CustomCardDialog dialog;
    CustomCardDialog__1(final CustomCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (CustomCardDialog__1.this.dialog.pullBlackOnclickListener != null) {
            CustomCardDialog__1.this.dialog.pullBlackOnclickListener.onClick();
        }
    }
}
