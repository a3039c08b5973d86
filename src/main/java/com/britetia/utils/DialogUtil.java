package com.britetia.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;

/**
 * Colours the buttons of a shown AlertDialog: the confirming one in the app's blue, the other in
 * grey.
 */
public class DialogUtil {

    private static final int POSITIVE_COLOR = 0xFF2168EB;
    private static final int NEGATIVE_COLOR = Color.GRAY;

    /** Call after show(): the dialog has its buttons only from then on. */
    public static void setButtonColor(AlertDialog dialog) {
        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positive != null) positive.setTextColor(POSITIVE_COLOR);
        Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negative != null) negative.setTextColor(NEGATIVE_COLOR);
    }
}
