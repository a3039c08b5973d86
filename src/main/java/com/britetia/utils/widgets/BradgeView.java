/*
 * Displays a small centered badge: a LinearLayout with a drawable background that wraps one
 * single-line white text label, built by initView from every constructor. setCountText both fills
 * the label and toggles visibility, so callers rarely need showView or hideView directly.
 */
package com.britetia.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;

public class BradgeView extends LinearLayout {

    private TextView countLabel;

    public BradgeView(Context context) {
        super(context);
        initView(context);
    }

    public BradgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BradgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.shape_bradge_bg);
        countLabel = new TextView(context);
        countLabel.setTextSize(8);
        countLabel.setSingleLine();
        countLabel.setTextColor(context.getResources().getColor(R.color.white));
        addView(countLabel);
    }

    /**
     * Zero or negative hides the badge with GONE, so it takes no layout space. Positive values are
     * capped for display: 42 shows "42", while 999 or 1500 both show "999+".
     */
    public void setCountText(int count) {
        if(count <= 0)
            hideView();
        else{
            showView();
            if(count >= 999){
                countLabel.setText("999+");
            }else{
                countLabel.setText(String.valueOf(count));
            }
        }
    }

    public void showView() {
        setVisibility(VISIBLE);
    }

    public void hideView() {
        setVisibility(GONE);
    }

}
