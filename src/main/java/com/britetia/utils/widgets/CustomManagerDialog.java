/*
 * Shows a two-button dialog placed near a given anchor view, horizontally centred, at a fixed
 * height. Labels and listeners set before the first show are applied in onCreate. Button clicks go
 * through separate listener objects that drop repeated fast taps and then call the yes or no
 * callback. Those objects read the callback fields directly at click time, which is why the fields
 * are package-visible.
 */
package com.britetia.utils.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.britetia.R;

/**
 * 公共弹窗
 */

public class CustomManagerDialog extends Dialog {

    private String yesStr;
    private String noStr;
    private Button yes;
    private Button no;
    onYesOnclickListener yesOnclickListener;
    onNoOnclickListener noOnclickListener;
    /**
     * Anchor whose screen position places the dialog; it must already be laid out when the dialog
     * is created.
     */
    View view;
    public CustomManagerDialog(View v, Context context) {
        super(context, R.style.CustomDialog);
        view = v;
    }
    /**
     * A null label keeps the layout's text.
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_custom_manager_dialog);
        initView();
        initData();
        initEvent();
    }
    private void initView() {
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // With top gravity, lp.y is an offset from the top of the screen area rather than from its
        // centre.
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        int[] location = new int[2];
        view.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
        // The array ends up holding the on-screen coordinates from this second call.
        view.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
        // For example, an anchor whose top is at screen y 400 puts the dialog's top at 480.
        lp.y = location[1] + 80;//新位置Y坐标
        lp.height = 300;//高度
        window.setAttributes(lp);
    }
    private void initData() {
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
    }
    private void initEvent() {
        // Neither click path dismisses the dialog; the callbacks decide that.
        yes.setOnClickListener(new CustomManagerYesClickListener(this));
        no.setOnClickListener(new CustomManagerNoClickListener(this));
    }


    public interface onYesOnclickListener {
        void onYesOnclick();
    }
    public interface onNoOnclickListener {
        void onNoClick();
    }

}
