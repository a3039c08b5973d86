/*
 * Shows a popup with an image, a title and brief text taken from a HomeSystemPopBean, plus an open
 * button and a close icon. Callers set the bean and the two listeners before the dialog is first
 * shown. onCreate then inflates the layout, applies the stored cancel flags, fills the views from
 * the bean and connects the clicks to the listeners. Neither button dismisses the dialog by
 * itself, so the listeners have to do it.
 */
package com.britetia.utils.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.HomeSystemPopBean;
import com.britetia.global.GlobalKt;

public class HomeSystemPopCustomDialog extends Dialog {
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvOpen;
    private ImageView ivHead;
    private ImageView ivCancel;

    private HomeSystemPopBean data;

    /**
     * Both flags default to true and are passed to the base Dialog only in onCreate.
     */
    private boolean isCanceledOnTouchOutside = true;
    private boolean isCancelable = true;

    public HomeSystemPopCustomDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public HomeSystemPopCustomDialog(Context context, boolean isCanceledOnTouchOutside) {
        super(context, R.style.CustomDialog);
        this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
    }

    public HomeSystemPopCustomDialog(Context context, boolean isCanceledOnTouchOutside, boolean isCancelable) {
        super(context, R.style.CustomDialog);
        this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
        this.isCancelable = isCancelable;
    }

    HomeSystemPopCustomDialog.onNoOnclickListener noOnclickListener;//取消按钮被点击了的监听器
    HomeSystemPopCustomDialog.onYesOnclickListener yesOnclickListener;//确定按钮被点击了的监听器

    /**
     * 设置取消按钮的监听
     *
     * @param onNoOnclickListener
     */
    public void setNoOnclickListener(HomeSystemPopCustomDialog.onNoOnclickListener onNoOnclickListener) {
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * 设置确定按钮的监听
     *
     * @param onYesOnclickListener
     */
    public void setYesOnclickListener(HomeSystemPopCustomDialog.onYesOnclickListener onYesOnclickListener) {
        this.yesOnclickListener = onYesOnclickListener;
    }

    /**
     * Only records the value, which the base Dialog receives in onCreate. A call made after the
     * dialog has been created therefore has no effect on screen.
     */
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        this.isCanceledOnTouchOutside = cancel;
    }

    @Override
    public void setCancelable(boolean flag) {
        this.isCancelable = flag;
    }

    public HomeSystemPopBean getData() {
        return data;
    }

    /**
     * Must be called before the dialog is first shown, because initData reads the bean during
     * onCreate and a null bean makes it throw.
     */
    public void setData(HomeSystemPopBean data) {
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_home_system_pop_custom_dialog);
        // Uses super because the overridden setters in this class only store fields.
        super.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        super.setCancelable(isCancelable);
        // The views must be looked up before initData and initEvent use them.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        tvOpen = findViewById(R.id.tvOpen);
        ivHead = findViewById(R.id.ivHead);
        ivCancel = findViewById(R.id.ivCansel);
    }

    private void initData() {
        GlobalKt.showImg(data.getImgUrl(), ivHead);

        tvTitle.setText(data.getTitle());
        tvContent.setText(data.getBrief());
    }

    private void initEvent() {
        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping open does nothing and the dialog stays open.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
            }
        });

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon does not dismiss the dialog on its own; it closes only if the
                // listener does it.
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

}
