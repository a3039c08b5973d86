/*
 * Builds the menu in code as a white vertical list of text rows, one for each entry of CHOICES.
 * The window is placed at the anchor's screen location so that the list drops down from the
 * anchor's lower left corner. Each row's click passes its pair from CHOICES to the listener, and
 * the dialog does not close by itself.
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

/**
 * Filter menu for event lists, opened just below the anchor view: all events, or those whose
 * status is signing up (0), started (1), ended (2) or cancelled (3). A tap hands the row's title
 * and the status value (empty for all) to the listener, which dismisses.
 */
public class CustomMyAtvDialog extends Dialog {

    public interface OnItemClickListener {
        void onClick(String title, String data);
    }

    /**
     * Each pair holds the label shown and the status value passed on; their order here is the row
     * order.
     */
    private static final String[][] CHOICES = {
            {"全部", ""}, {"报名中", "0"}, {"已开始", "1"}, {"已结束", "2"}, {"已取消", "3"}};

    private final View anchor;
    private OnItemClickListener onItemClickListener;

    public CustomMyAtvDialog(View anchor, Activity activity) {
        super(activity);
        this.anchor = anchor;
        // requestWindowFeature has to be called before setContentView, which is why both are in
        // the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (String[] choice : CHOICES) {
            TextView row = new TextView(activity);
            row.setText(choice[0]);
            row.setTextColor(Color.parseColor("#333333"));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setGravity(Gravity.CENTER);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    activity.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            // The lambda keeps this row's own choice, and it reads the listener field at click
            // time, so a listener set after construction is still used.
            row.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(choice[0], choice[1]);
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(list);
        setCanceledOnTouchOutside(true);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void show() {
        // The anchor's position is read at show time, so the menu follows the anchor as it is laid
        // out then. With TOP|START gravity an anchor at (40, 200) and 48 px tall gives x 40 and y
        // 248. The width is fixed at 120 dp and the screen behind is dimmed with dimAmount 0.3.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = location[0];
            params.y = location[1] + anchor.getHeight();
            params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120,
                    getContext().getResources().getDisplayMetrics());
            params.dimAmount = 0.3f;
            window.setAttributes(params);
        }
        super.show();
    }
}
