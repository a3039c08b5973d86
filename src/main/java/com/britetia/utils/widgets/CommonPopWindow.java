/*
 * Builds a popup menu anchored to a view and shows it as soon as it is constructed, either below
 * the anchor or above a point at the anchor's horizontal middle. Callers then fill its
 * LinearLayout by passing rows from getTextView, getTextImage or getLineView to addChildView, and
 * reach the shown popup through getCustomPopWindow.
 */
package com.britetia.utils.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhouwei.library.CustomPopWindow;
import com.tencent.mm.opensdk.utils.Log;
import com.britetia.R;

public class CommonPopWindow {
    //    指定参考的view，并且在其左下方弹出
    private View contentView;
    private CustomPopWindow mCustomPopWindow;
    private Context context;
    private int mCount = 1;
    private View view;
    public CommonPopWindow(Context context,View view) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_post_item, null);
        this.view = view;
        // Building, dimming the background to 0.7 alpha and showing happen in one chain, so the
        // popup is already on screen before any rows are added; it opens below the anchor, shifted
        // 10 pixels right.
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f)
                .setOnDissmissListener(() -> Log.e("TAG", "onDismiss"))
                .create()
                .showAsDropDown(view, 10, 0);//（参考的view，x偏移，y偏移）
    }

    public CommonPopWindow(Context context,View view,int i) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_post_up_item, null);
        this.view = view;
        // Measuring with unspecified specs gives the content its natural size before it is placed.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // x is the anchor's screen left plus half its width and y is its screen top minus 145
        // pixels per unit of i; e.g. an anchor at (100, 800), 60 wide, with i = 2 gives (130,
        // 510).
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f)
                .setOnDissmissListener(() -> Log.e("TAG", "onDismiss"))
                .create()
                .showAtLocation(view, Gravity.NO_GRAVITY
                        , location[0] +  view.getWidth()/2
                        , location[1] - 145*i);
        //参考的view，排列方式,x偏移，y偏移
    }

    public CustomPopWindow getCustomPopWindow() {
        return mCustomPopWindow;
    }
//    添加子View

    public void addChildView(View childView){
        // Both layouts the constructors inflate must contain a LinearLayout with id rootView or
        // this cast fails; rows stack in the order they are added.
        LinearLayout rootView = (LinearLayout) contentView.findViewById(R.id.rootView);
        rootView.addView(childView);
    }


    /**
     * mCount is never changed in this class, so this returns 1.
     */
    public int getCount() {
        return mCount;
    }

    public View getTextView(String text,View.OnClickListener childClickListener){
        // The layout's root must itself be a TextView for this cast to succeed.
        TextView tvTxt = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_popup_item_textview, null);
        tvTxt.setText(text);
        tvTxt.setOnClickListener(childClickListener);
        return tvTxt;
    }
    public View getTextImage(String text,int img,View.OnClickListener childClickListener){
        View view = contentView;
        View inflate = View.inflate(context, R.layout.layout_popup_item_textview_image, null);
        ImageView ivImage = (ImageView) inflate.findViewById(R.id.ivImage);
        TextView tvTxt = inflate.findViewById(R.id.tvTxt);
        tvTxt.setText(text);
        ivImage.setImageResource(img);
        // The listener sits on the whole row, so a tap on either the image or the text triggers
        // it.
        inflate.setOnClickListener(childClickListener);
        return inflate;
    }

    public View getLineView(){
        View viewBottom = LayoutInflater.from(context).inflate(R.layout.layout_line,null);
        // A 1-pixel height at parent width makes a full-width divider between rows.
        viewBottom.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1));
        return viewBottom;
    }
}
