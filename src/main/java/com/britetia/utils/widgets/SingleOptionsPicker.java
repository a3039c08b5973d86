/*
 * Wraps a title-less Dialog whose content is built in code: a button bar above a PickerView filled
 * with the options. In the bar, cancel sits on the left, confirm on the right, and a weighted
 * spacer fills the gap. The constructor does all the setup, and show only displays the dialog.
 * Confirm closes the dialog first and then reports the wheel's selected index. The callback is
 * skipped when the listener is null or the picker has no selected item.
 */
package com.britetia.utils.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Bottom dialog with one wheel of options, opened on the given current option (or the first).
 * Confirm hands the chosen option's index to the listener as options1 (options2 and options3 are
 * 0); cancel just closes.
 */
public class SingleOptionsPicker {

    public interface OnPickerOptionsClickListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    /**
     * Created once in the constructor, and show() and both buttons act on this same instance.
     */
    private final Dialog dialog;

    public SingleOptionsPicker(Activity activity, String selectedOption, List<String> options,
                               OnPickerOptionsClickListener listener) {
        dialog = new Dialog(activity);
        // This must run before setContentView, because window features cannot be requested after
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        TextView cancel = button(activity, "取消", "#666666");
        View space = new View(activity);
        TextView confirm = button(activity, "确定", "#1963EF");
        bar.addView(cancel);
        // Zero width with weight 1 lets the spacer take all the leftover width, which pushes
        // confirm to the right edge.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm);
        root.addView(bar);

        PickerView picker = new PickerView(activity);
        picker.setDataList(options);
        // Called after setDataList, so the list the selection refers to is already in place.
        picker.setSelected(selectedOption);
        picker.setCanScrollLoop(false);
        // With zero or one option there is nothing to scroll to, so scrolling is turned off, and a
        // null list counts as none.
        picker.setCanScroll(options != null && options.size() > 1);
        root.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);

        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            // No index is reported unless the picker returns a selected item.
            if (listener != null && picker.getSelectedItem() != null) {
                listener.onOptionsSelect(picker.getSelectedIndex(), 0, 0, v);
            }
        });

        Window window = dialog.getWindow();
        // getWindow can return null, and then the window settings are skipped and the dialog keeps
        // its default placement.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Bottom gravity and full width, after the default background is cleared, pin the
            // white content to the lower edge of the screen from side to side.
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
    }

    private static TextView button(Activity activity, String text, String color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                activity.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    public void show() {
        dialog.show();
    }
}
