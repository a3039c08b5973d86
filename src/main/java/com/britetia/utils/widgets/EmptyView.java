/*
 * Fills an existing empty-state layout with an optional image and title and returns the same view.
 * A resourceId of -1 leaves the image as laid out, and a null or empty title leaves the title
 * unchanged.
 */
package com.britetia.utils.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;

/**
 * 类: UI - 空View
 */
public class EmptyView {
    /**
     * Context.getDrawable exists only from API 21, hence the target API annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static View getEmptyView(Context context, View rootView, int resourceId, String title) {
        if (resourceId != -1) {
            ImageView iv_image = rootView.findViewById(R.id.iv_image);
            iv_image.setImageDrawable(context.getDrawable(resourceId));
        }
        if (title != null && title.length() > 0) {
            TextView tv_title = rootView.findViewById(R.id.tv_title);
            tv_title.setText(title);
        }
        return rootView;
    }

}
