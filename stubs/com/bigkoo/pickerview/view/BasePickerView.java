// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), written from the app's calls:
// the part that the time and options pickers share. The content is either the app's own layout
// (setLayoutRes; wheels found by the ids "year", "month", "day", "hour", "min", "second" and the row
// "timepicker") or a title bar with cancel and submit over a row of wheels. It shows in a dialog
// (isDialog) or over the bottom of the activity's window.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

public abstract class BasePickerView {
    private static final String[] WHEEL_IDS = {"year", "month", "day", "hour", "min", "second"};
    protected final PickerOptions options;
    protected final Context context;
    protected final WheelView[] wheels = new WheelView[6];
    protected View submitView;
    private final FrameLayout container;
    private ViewGroup overlay;
    private Dialog dialog;
    private boolean showing;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        this.context = options.context;
        container = new FrameLayout(context);
        container.setClickable(true);
        View content;
        if (options.layoutRes != 0) {
            content = LayoutInflater.from(context).inflate(options.layoutRes, container, false);
            for (int i = 0; i < WHEEL_IDS.length; i++) {
                int id = context.getResources().getIdentifier(WHEEL_IDS[i], "id", context.getPackageName());
                View found = id != 0 ? content.findViewById(id) : null;
                wheels[i] = found instanceof WheelView ? (WheelView) found : null;
            }
            if (options.customListener != null) options.customListener.customLayout(content);
        } else {
            content = defaultContent();
        }
        container.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (WheelView wheel : wheels) {
            if (wheel != null) {
                wheel.setDividerColor(options.dividerColor);
                wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
            }
        }
        if (options.isDialog || !(context instanceof Activity)) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            FrameLayout root = new FrameLayout(context);
            root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            dialog.setContentView(root);
            dialog.setCancelable(options.outSideCancelable);
            dialog.setCanceledOnTouchOutside(options.outSideCancelable);
            dialog.setOnDismissListener(d -> showing = false);
        }
    }

    private View defaultContent() {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(options.bgColor);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(options.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        TextView cancel = barText(options.cancelText, options.cancelColor, 16, pad);
        TextView title = barText(options.titleText, options.titleColor, options.titleSize, pad);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText(options.submitText, options.submitColor, 16, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            onSubmit();
            dismiss();
        });
        submitView = submit;
        column.addView(bar);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new WheelView(context);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        column.addView(row);
        return column;
    }

    private TextView barText(String text, int color, int size, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(size);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** Hands the wheels' choice to the app's listener. */
    protected abstract void onSubmit();

    /**
     * Adds the shaded overlay at once, with no slide-in animation, unlike the library, which
     * animates the content up from the bottom.
     */
    public void show() {
        if (showing) return;
        showing = true;
        if (dialog != null) {
            dialog.show();
            return;
        }
        ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        FrameLayout shade = new FrameLayout(context);
        shade.setBackgroundColor(0x60000000);
        shade.setOnClickListener(v -> {
            if (options.outSideCancelable) dismiss();
        });
        if (container.getParent() != null) ((ViewGroup) container.getParent()).removeView(container);
        shade.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        decor.addView(shade, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay = shade;
    }

    /**
     * Removes the overlay at once; the library first plays its slide-out animation and removes the
     * views only when it ends.
     */
    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (dialog != null) {
            dialog.dismiss();
        } else if (overlay != null) {
            overlay.removeView(container);
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            overlay = null;
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /** The dialog that holds the picker, or null when it shows over the activity. */
    public Dialog getDialog() {
        return dialog;
    }

    /** The layout that holds the picker's content inside its dialog or over the activity. */
    public ViewGroup getDialogContainerLayout() {
        return container;
    }
}
