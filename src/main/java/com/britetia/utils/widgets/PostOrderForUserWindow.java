/*
 * Builds its content in code: a white vertical layout with two centred text rows. The first row is
 * red and shows caller-supplied text, and the second is a grey cancel row. Tapping the first row
 * dismisses the popup and then sends the unfollow request with creatorId as orgId. The listener
 * runs only after that request succeeds, while a failure shows the returned message as a toast.
 */
package com.britetia.utils.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;

import java.util.HashMap;

/**
 * Bottom menu on a followed user's post: one action row (e.g. "取消关注") and a cancel row. The
 * action stops following the post's creator through the app's unfollow request and then tells the
 * listener; cancel only closes. The caller shows it with showAtLocation.
 */
public class PostOrderForUserWindow extends PopupWindow {

    public interface onPostCancelFollowListner {
        void onCanceLFollow();
    }

    private final String creatorId;
    /**
     * This field is read when the success response arrives, not at tap time, so the current
     * listener at that moment is the one called.
     */
    private onPostCancelFollowListner listener;

    public PostOrderForUserWindow(Context context, String actionText, String creatorId) {
        super(context);
        this.creatorId = creatorId;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView action = row(context, actionText, "#E02020");
        TextView cancel = row(context, "取消", "#333333");
        root.addView(action);
        root.addView(cancel);
        setContentView(root);
        // The popup spans the full window width and is only as tall as its two rows.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background lets outside touches and the back key dismiss the popup, and
        // transparency keeps the white layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        action.setOnClickListener(v -> {
            // The popup closes before the request starts, so the menu is gone while the network
            // call runs and its row cannot be tapped again.
            dismiss();
            cancelFollow();
        });
        cancel.setOnClickListener(v -> dismiss());
    }

    private static TextView row(Context context, String text, String color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        // 14 dp of padding on every side sets the row height, e.g. 42 px above and below the 16 sp
        // text at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    public void setOnPostCancelFollowListner(onPostCancelFollowListner listener) {
        this.listener = listener;
    }

    private void cancelFollow() {
        // The lambdas configure the request object passed as it. Each returns null because the
        // Kotlin callbacks return Unit and a Java lambda must return a value.
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getCancelAttention();
            // A fresh map is built for each request, and it holds only orgId.
            it.setParamsMap(new HashMap<>());
            it.getParamsMap().put("orgId", creatorId);
            it.success(obj -> {
                GlobalKt.showToast("成功取消关注");
                if (listener != null) {
                    listener.onCanceLFollow();
                }
                return null;
            });
            it.fail(msg -> {
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }
}
