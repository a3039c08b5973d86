// Stand-in for the CameraView library (com.cjt2325.cameralibrary), written from the app's calls. The
// camera is a device that is not rebuilt here: the view shows the app's tip, a back button (the left
// click listener) and a shutter button; with no camera to take a picture with, the shutter reports
// an error to the ErrorListener, as the view does when the camera cannot be opened.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

public class JCameraView extends FrameLayout {
    private final TextView tip;
    private ErrorListener errorListener;
    private ClickListener leftClickListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int size = Math.round(72 * getResources().getDisplayMetrics().density);
        View shutter = new View(context);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(Color.WHITE);
        ring.setStroke(size / 8, Color.LTGRAY);
        shutter.setBackground(ring);
        LayoutParams shutterParams = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        shutterParams.bottomMargin = size / 2;
        addView(shutter, shutterParams);
        shutter.setOnClickListener(v -> {
            if (errorListener != null) errorListener.onError();
        });
        TextView back = new TextView(context);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setGravity(Gravity.CENTER);
        LayoutParams backParams = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.START);
        backParams.bottomMargin = size / 2;
        backParams.leftMargin = size / 2;
        addView(back, backParams);
        back.setOnClickListener(v -> {
            if (leftClickListener != null) leftClickListener.onClick();
        });
        tip = new TextView(context);
        tip.setTextColor(Color.WHITE);
        LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        tipParams.bottomMargin = size * 7 / 4;
        addView(tip, tipParams);
    }

    /** Where videos would be saved, what may be taken and in what quality: nothing is taken without a camera. */
    public void setSaveVideoPath(String path) {
    }

    public void setFeatures(int state) {
    }

    public void setTip(String text) {
        tip.setText(text);
    }

    public void setMediaQuality(int quality) {
    }

    public void setErrorLisenter(ErrorListener listener) {
        errorListener = listener;
    }

    /** Nothing is ever taken without a camera, so this listener is never called. */
    public void setJCameraLisenter(JCameraListener listener) {
    }

    public void setLeftClickListener(ClickListener listener) {
        leftClickListener = listener;
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
