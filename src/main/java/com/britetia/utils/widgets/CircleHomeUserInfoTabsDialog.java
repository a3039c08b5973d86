/*
 * Builds a dialog with a title, an editable message field, a confirm button and a close icon,
 * whose texts and listeners the caller sets before showing it. The setters only store values in
 * fields; onCreate inflates the layout, then initView, initData and initEvent read those fields in
 * that order. Confirm takes the trimmed text of the message field, shows a toast instead if it is
 * shorter than two characters or StringUtil.isEmoji reports it, and otherwise hands it to the yes
 * listener. Both buttons route each click through a time-and-view check whose state lives in the
 * FastClickBlockAspect instance.
 */
package com.britetia.utils.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.textview.TextViewUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CircleHomeUserInfoTabsDialog extends Dialog {

    /**
     * Both flags default to true and are only handed to Dialog in onCreate, so the overrides below
     * can change them before the dialog is created.
     */
    private boolean isCanceledOnTouchOutside = true;
    private boolean isCancelable = true;
    private ImageView no;
    private Button yes;
    private TextView titleTV;
    /**
     * Package-private so the nested click listeners can read the typed text from it.
     */
    EditText message;
    private String yesStr;
    private String titleStr;
    private String messageStr;
    /**
     * When set, this wins over messageStr in initData because it is applied second.
     */
    private SpannableString spmessageStr;
    private Context context;

    /**
     * A null listener leaves the matching view at its layout visibility, and its click then does
     * nothing.
     */
    onNoOnclickListener noOnclickListener;
    onYesOnclickListener yesOnclickListener;

    public CircleHomeUserInfoTabsDialog(Context context) {
        super(context,R.style.CustomDialog);
        this.context=context;
    }

    public CircleHomeUserInfoTabsDialog(Context context, boolean isCanceledOnTouchOutside) {
        super(context,R.style.CustomDialog);
        this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
        this.context=context;
    }

    public CircleHomeUserInfoTabsDialog(Context context, boolean isCanceledOnTouchOutside, boolean isCancelable) {
        super(context,R.style.CustomDialog);
        this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
        this.isCancelable = isCancelable;
        this.context=context;
    }

    public void setNoOnclickListener(onNoOnclickListener onNoOnclickListener) {
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * A null str keeps any earlier button text; the listener is stored even when it is null.
     */
    public void setYesOnclickListener(String str,onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    /**
     * Only records the value; onCreate passes it on through super.
     */
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        isCanceledOnTouchOutside = cancel;
    }

    @Override
    public void setCancelable(boolean cancel) {
        isCancelable = cancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain the ids yes, no, title and message, which initView casts to
        // Button, ImageView, TextView and EditText.
        setContentView(R.layout.layout_circle_home_user_info_tabs_dialog);

        // Calls go to super directly because this class's overrides only store the flag.
        super.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        super.setCancelable(isCancelable);
        initView();
        initData();
        initEvent();
    }
    private void initView(){
        yes = (Button) findViewById(R.id.yes);
        no = (ImageView) findViewById(R.id.no);
        // Visibility is only ever set to VISIBLE here, so a view without a listener keeps whatever
        // the layout declares.
        if (noOnclickListener != null) {
            no.setVisibility(View.VISIBLE);
        }
        if (yesOnclickListener != null) {
            yes.setVisibility(View.VISIBLE);
        }
        titleTV = (TextView) findViewById(R.id.title);
        message = (EditText) findViewById(R.id.message);
        // TextViewUtil applies the SYST_REGULAR font style to the input field.
        TextViewUtil.fontStyles(context,message,TextViewUtil.SYST_REGULAR);
    }
    private void initData(){
        if (titleStr != null) {
            titleTV.setText(titleStr);
        }
        if (messageStr != null) {
            message.setText(messageStr);
        }
        // Example: after setMessage("a") and setMessage(span), the field shows the span, with
        // clickable links, a transparent tap highlight and left gravity.
        if(spmessageStr!=null){
            message.setText(spmessageStr);
            message.setMovementMethod(LinkMovementMethod.getInstance());
            message.setHighlightColor(Color.TRANSPARENT);
            message.setGravity(Gravity.LEFT);
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }

    }
    private void initEvent(){
        // Each listener holds this dialog so its static handlers can reach the message field and
        // the caller's listeners.
        yes.setOnClickListener(new YesButtonClickListener(this));
        no.setOnClickListener(new NoButtonClickListener(this));
    }
    public void setTitle(String title){
        titleStr=title;
    }
    public void setMessage(String message){
        messageStr=message;
    }
    public void setMessage(SpannableString message){
        spmessageStr=message;
    }
    public interface onNoOnclickListener {
        public void onNoClick();
    }
    public interface onYesOnclickListener {
        public void onYesOnclick(String str);
    }

    static class YesButtonClickListener implements View.OnClickListener {
        /**
         * Built once per class in the static block and reused to make a new join point on every
         * click.
         */
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final CircleHomeUserInfoTabsDialog dialog;

        static {
            initClickJoinPoint();
        }

        YesButtonClickListener(CircleHomeUserInfoTabsDialog dialog) {
            this.dialog = dialog;
        }

        private static void initClickJoinPoint() {
            Factory factory = new Factory("CircleHomeUserInfoTabsDialog.java", YesButtonClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.britetia.utils.widgets.CircleHomeUserInfoTabsDialog$YesButtonClickListener",
                            "android.view.View", "v", "", "void"), 167);
        }

        @Override
        public void onClick(View v) {
            // The join point carries the clicked view as its first argument, which onClickAdvice
            // compares with the last recorded view.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        // Runs the click only if enough time has passed since the last one, or if another view was clicked
        private static final void onClickAdvice(YesButtonClickListener listener, View v, JoinPoint joinPoint,
                FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
            long now = System.currentTimeMillis();
            // Example with a 500 ms minimum delay: a yes click at 1000 runs; another at 1300 has a
            // 300 ms gap, which is not greater than 500, and the same view, so it is dropped; a
            // click on no at 1300 passes through the branch below.
            if (now - FastClickBlockAspect.getLastClickTime(aspect)
                    > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
                doOnClick(listener, v, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(aspect, now);
                FastClickBlockAspect.setLastView(aspect,
                        (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(aspect) == null
                    || FastClickBlockAspect.getLastView(aspect)
                    != proceedingJoinPoint.getArgs()[0]) {
                // This branch records time and view before running the click, whereas the branch
                // above records them after.
                FastClickBlockAspect.setLastClickTime(aspect, now);
                FastClickBlockAspect.setLastView(aspect,
                        (View) proceedingJoinPoint.getArgs()[0]);
                doOnClick(listener, v, proceedingJoinPoint);
            }
        }

        private static final void doOnClick(YesButtonClickListener listener, View v, JoinPoint joinPoint) {

            // Example: "  a " trims to "a", whose length is 1, so only the toast appears and the
            // yes listener is not called.
            String trim = listener.dialog.message.getText().toString().trim();
            if(trim.length() < 2){
                GlobalKt.showToast("最少输入两个字");
            }else {
                if (StringUtil.isEmoji(trim)){
                    GlobalKt.showToast("不可输入表情");
                }else {
                    // The checked, trimmed text is what the caller receives, not the raw field
                    // content.
                    if (listener.dialog.yesOnclickListener != null) {
                        listener.dialog.yesOnclickListener.onYesOnclick(trim);
                    }
                }
            }
        }
    }

    static class NoButtonClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final CircleHomeUserInfoTabsDialog dialog;

        static {
            initClickJoinPoint();
        }

        NoButtonClickListener(CircleHomeUserInfoTabsDialog dialog) {
            this.dialog = dialog;
        }

        private static void initClickJoinPoint() {
            Factory factory = new Factory("CircleHomeUserInfoTabsDialog.java", NoButtonClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.britetia.utils.widgets.CircleHomeUserInfoTabsDialog$NoButtonClickListener",
                            "android.view.View", "v", "", "void"), 183);
        }

        @Override
        public void onClick(View v) {
            // Same wrapping as the confirm button, so both buttons share one delay and last-view
            // record in the aspect.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        // Runs the click only if enough time has passed since the last one, or if another view was clicked
        private static final void onClickAdvice(NoButtonClickListener listener, View v, JoinPoint joinPoint,
                FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
            long now = System.currentTimeMillis();
            // Same check as for the confirm button: the click runs on a gap longer than the
            // minimum delay, or on a different view than the last one.
            if (now - FastClickBlockAspect.getLastClickTime(aspect)
                    > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
                doOnClick(listener, v, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(aspect, now);
                FastClickBlockAspect.setLastView(aspect,
                        (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(aspect) == null
                    || FastClickBlockAspect.getLastView(aspect)
                    != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(aspect, now);
                FastClickBlockAspect.setLastView(aspect,
                        (View) proceedingJoinPoint.getArgs()[0]);
                doOnClick(listener, v, proceedingJoinPoint);
            }
        }

        private static final void doOnClick(NoButtonClickListener listener, View v, JoinPoint joinPoint) {

            // The dialog is not dismissed here; closing it, if wanted, is left to the caller's
            // listener.
            if (listener.dialog.noOnclickListener != null) {
                listener.dialog.noOnclickListener.onNoClick();
            }
        }
    }
}
