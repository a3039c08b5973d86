/*
 * Shows a single-button dialog placed relative to an anchor view, horizontally centred, at a fixed
 * height. The button label and listener set before the first show are applied in onCreate. The
 * button's click goes through a listener object that drops repeated fast taps and then calls the
 * package-visible yes callback.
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

public class CustomMasterManagerDialog extends Dialog {

    private String yesStr;
    private Button yes;
    /**
     * Read by CustomMasterManagerYesClickListener at click time.
     */
    onYesOnclickListener yesOnclickListener;
    /**
     * Anchor whose screen position sets the dialog's vertical offset; it must be laid out before
     * onCreate.
     */
    View view;
    public CustomMasterManagerDialog(View v, Context context) {
        super(context, R.style.CustomDialog);
        view = v;
    }

    /**
     * A null label leaves the layout's text in place.
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_custom_master_manager_dialog);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        yes = (Button) findViewById(R.id.yes);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        int[] location = new int[2];
        view.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
        view.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
        // For example, an anchor at screen y 250 puts the dialog's top at 330; the height is fixed
        // at 300 pixels.
        lp.y = location[1] + 80;//新位置Y坐标
        lp.height = 300;//高度
        window.setAttributes(lp);
    }

    private void initData() {
        if (yesStr != null) {
            yes.setText(yesStr);
        }
    }

    private void initEvent() {
        // The click does not dismiss the dialog; the callback decides.
        yes.setOnClickListener(new CustomMasterManagerYesClickListener(this));
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }

}
