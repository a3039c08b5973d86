package com.britetia.utils.widgets;

import android.view.View;

/**
 * Forwards clicks on the collection entry to collectionOnclickListener, read at click time. It
 * does nothing when none is set.
 */
class CustomCardDialog__3 implements View.OnClickListener
{
    final CustomCardDialog dialog;
    CustomCardDialog__3(final CustomCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (CustomCardDialog__3.this.dialog.collectionOnclickListener != null) {
            CustomCardDialog__3.this.dialog.collectionOnclickListener.onClick();
        }
    }
}
