/*
 * Builds a row of round avatar images inside PileView, which handles the overlapping layout, so
 * this class only creates the children. Both constructors fix the overlap at 8 dp through
 * setPileWidth, so PileView's third-of-width fallback is not used here. Each call to
 * setAvertImages clears the children and adds one 24 dp oval per URL. Each oval shows a grey
 * placeholder first and is then loaded by Picasso when the URL is non-empty.
 */
package com.britetia.utils.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * A pile of round avatars: setAvertImages puts one round image per URL into the pile, each
 * overlapping the one before it.
 */
public class PileAvertView extends PileView {

    private static final int AVATAR_DP = 24;
    private static final int OVERLAP_DP = 8;

    public PileAvertView(Context context) {
        super(context);
        init();
    }

    public PileAvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // dp turns the 8 dp into pixels, e.g. 16 px at density 2.0, and PileView uses that as a
        // fixed overlap from then on.
        setPileWidth(dp(OVERLAP_DP));
    }

    /** Replaces the shown avatars with one per URL, in list order; null shows none. */
    public void setAvertImages(List<String> imageList) {
        // Old avatars are removed first, so repeated calls replace the pile instead of appending
        // to it, and a null list leaves it empty.
        removeAllViews();
        if (imageList == null) {
            return;
        }
        int size = dp(AVATAR_DP);
        for (String url : imageList) {
            RoundedImageView imageView = new RoundedImageView(getContext());
            imageView.setOval(true);
            imageView.setBorderColor(Color.WHITE);
            imageView.setBorderWidth((float) dp(1));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The same grey drawable stays visible for null or empty URLs and is also Picasso's
            // placeholder while a load is running.
            ColorDrawable placeholder = new ColorDrawable(Color.parseColor("#DDDDDD"));
            imageView.setImageDrawable(placeholder);
            if (!TextUtils.isEmpty(url)) {
                // Resizing to the slot's own pixel size with centerCrop keeps the decoded bitmap
                // no larger than the 24 dp view.
                Picasso.get().load(url).placeholder(placeholder).resize(size, size).centerCrop().into(imageView);
            }
            // MarginLayoutParams is required, because PileView's checkLayoutParams accepts only
            // that type and its measure and layout cast to it.
            addView(imageView, new MarginLayoutParams(size, size));
        }
    }

    private int dp(int value) {
        // applyDimension returns a float and the cast truncates it, e.g. 24 dp at density 1.5
        // gives 36 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
