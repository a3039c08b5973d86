package com.britetia.utils.loopViewPage;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Page indicator of a CYRollPagerView: one point per page, the current one in focusColor and the
 * others in normalColor. Points are width x height dp with the given corner radius (dp).
 */
public class CYColorPointHintView extends LinearLayout {

    private final int focusColor;
    private final int normalColor;
    private final int pointWidth;
    private final int pointHeight;
    private final float cornerRadius;

    public CYColorPointHintView(Context context, int focusColor, int normalColor, int widthDp, int heightDp, float radiusDp) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        this.focusColor = focusColor;
        this.normalColor = normalColor;
        this.pointWidth = Math.round(widthDp * density);
        this.pointHeight = Math.round(heightDp * density);
        this.cornerRadius = radiusDp * density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    private GradientDrawable point(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(cornerRadius);
        drawable.setSize(pointWidth, pointHeight);
        return drawable;
    }

    /** One point per page; none when there is only one page. */
    public void initView(int count) {
        removeAllViews();
        if (count <= 1) return;
        for (int i = 0; i < count; i++) {
            View view = new View(getContext());
            LayoutParams params = new LayoutParams(pointWidth, pointHeight);
            params.leftMargin = pointWidth / 2;
            params.rightMargin = pointWidth / 2;
            view.setLayoutParams(params);
            view.setBackground(point(normalColor));
            addView(view);
        }
        setCurrent(0);
    }

    public void setCurrent(int current) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackground(point(i == current ? focusColor : normalColor));
        }
    }
}
