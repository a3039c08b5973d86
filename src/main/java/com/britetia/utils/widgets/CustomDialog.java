/*
 * Confirm/cancel dialog whose title, message, button labels and cancel flags are stored by setters
 * and applied only in onCreate, so they must be set before the dialog is first shown. onCreate
 * inflates layout_custom_dialog, hands both cancel flags to the base Dialog, then runs initView,
 * initData and initEvent in that order, each using the views found before it. Button taps go to
 * two static nested listeners that hold the dialog, pass each tap through the shared fast-click
 * filter and then call the caller's yes or no listener. Neither listener dismisses the dialog;
 * that is up to the caller's callback.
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
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CustomDialog extends Dialog {
	private Button yes, no;//确定按钮和取消按钮
	private TextView message;
	private TextView titleTV;
	private String yesStr, noStr;
	private String titleStr;
	private String messageStr;
	/**
	 * Both default to true and reach the base Dialog only in onCreate.
	 */
	private boolean isCanceledOnTouchOutside = true;
	private boolean isCancelable = true;
	/**
	 * Styled message; when set it replaces messageStr in initData and makes its links tappable.
	 */
	private SpannableString spmessageStr;

	/**
	 * Every constructor applies the CustomDialog style; the two longer ones only preset the cancel
	 * flags.
	 */
	public CustomDialog(Context context) {
		super(context,R.style.CustomDialog);
	}
	public CustomDialog(Context context,boolean isCanceledOnTouchOutside) {
		super(context, R.style.CustomDialog);
		this.isCanceledOnTouchOutside=isCanceledOnTouchOutside;
	}
	public CustomDialog(Context context,boolean isCanceledOnTouchOutside,boolean isCancelable) {
		super(context, R.style.CustomDialog);
		this.isCanceledOnTouchOutside=isCanceledOnTouchOutside;
		this.isCancelable=isCancelable;
	}
	/**
	 * 设置取消按钮的显示内容和监听
	 * @param str
	 * @param onNoOnclickListener
	 */
	public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
		// A null label keeps the earlier label or the layout's text. The listener is stored even
		// when null, and then initView leaves the button's visibility as the layout has it.
		if(str!=null){
			noStr = str;
		}
		this.noOnclickListener = onNoOnclickListener;
	}
	/**
	 * 设置确定按钮的显示内容和监听
	 * @param str
	 * @param onYesOnclickListener
	 */
	public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
		if(str!=null){
			yesStr = str;
		}
		this.yesOnclickListener = onYesOnclickListener;
	}
	/**
	 * These overrides only record the flag; the base Dialog receives it in onCreate, so calls made
	 * after creation do not reach it.
	 */
	@Override
	public void setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside){
		this.isCanceledOnTouchOutside=isCanceledOnTouchOutside;
	}
	@Override
	public void setCancelable(boolean flag) {
		this.isCancelable=flag;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_custom_dialog);
		// super is called directly because this class's own overrides only store the values.
		super.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
		super.setCancelable(isCancelable);
		initView();
		initData();
		initEvent();
	}

	private void initView() {
		yes = (Button) findViewById(R.id.yes);
		no = (Button) findViewById(R.id.no);
		// A button is made visible only if its listener was set before creation.
		if(noOnclickListener != null){
			no.setVisibility(View.VISIBLE);
		}
		if(yesOnclickListener != null){
			yes.setVisibility(View.VISIBLE);
		}
		titleTV = (TextView) findViewById(R.id.title);
		message = (TextView) findViewById(R.id.message);
	}

	private void initData() {
		if(titleStr!=null){
			titleTV.setText(titleStr);
		}
		if (messageStr != null) {
			message.setText(messageStr);
		}
		// Checked after messageStr, so a styled message wins if both are set. LinkMovementMethod
		// lets ClickableSpan regions respond to taps, the transparent highlight hides the tap
		// flash, and the text is left-aligned.
		if (spmessageStr != null) {
			message.setText(spmessageStr);
			message.setMovementMethod(LinkMovementMethod.getInstance());
			message.setHighlightColor(Color.TRANSPARENT);
			message.setGravity(Gravity.LEFT);
		}
		if(yesStr!=null){
			yes.setText(yesStr);
		}
		if(noStr!=null){
			no.setText(noStr);
		}
	}


	/**
	 * Each listener keeps this dialog and reads its yes or no listener at tap time, so a listener
	 * set after onCreate is still called.
	 */
	private void initEvent() {
		yes.setOnClickListener(new YesButtonClickListener(this));
		no.setOnClickListener(new NoButtonClickListener(this));
	}

	public interface onNoOnclickListener {
		public void onNoClick();
	}

	public interface onYesOnclickListener {
		public void onYesOnclick();
	}

	/**
	 * Package-private so the nested click listeners can read them.
	 */
	onNoOnclickListener noOnclickListener;
	onYesOnclickListener yesOnclickListener;
	public void setTitle(String str){
		this.titleStr=str;
	}
	public void setMessage(String str) {
		this.messageStr=str;
	}
	public void setMessage(SpannableString str) {
		this.spmessageStr=str;
	}

    /**
     * Relays yes-button taps through the fast-click filter to the dialog's yesOnclickListener.
     */
    static class YesButtonClickListener implements View.OnClickListener {
        /**
         * Static join point for this class's onClick, built once in the static block.
         */
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final CustomDialog dialog;

        static {
            initClickJoinPoint();
        }

        private static void initClickJoinPoint() {
            Factory factory;
            clickJoinPoint = (factory = new Factory("CustomDialog.java", YesButtonClickListener.class))
                    .makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.britetia.utils.widgets.CustomDialog$YesButtonClickListener",
                    "android.view.View", "v", "", "void"), 164);
        }

        YesButtonClickListener(CustomDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Wraps the tap in an AspectJ join point and hands it to onClickAdvice.
         */
        @Override
        public void onClick(View v) {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            onClickAdvice(this, v, point, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
        }

        // 防止快速重复点击：同一个控件在最小间隔内的点击会被忽略
        private static final void onClickAdvice(YesButtonClickListener clickListener, View v, JoinPoint point,
                FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
            // Last tap time and view live on the single aspect instance from aspectOf, shared by
            // both buttons. With a delay of D, yes tapped at t and again at t+D/2 fires once,
            // while no tapped at t+D/2 still fires because it is a different view.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis
                    - FastClickBlockAspect.getLastClickTime(aspect)
                    > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
                doOnClick(clickListener, v, joinPoint);
                FastClickBlockAspect.setLastClickTime(aspect,
                        currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect,
                        (View) joinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(aspect)
                    == null
                    || FastClickBlockAspect.getLastView(aspect)
                    != joinPoint.getArgs()[0]) {
                // Records before running the callback, unlike the first branch, which records
                // after it returns.
                FastClickBlockAspect.setLastClickTime(aspect,
                        currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect,
                        (View) joinPoint.getArgs()[0]);
                doOnClick(clickListener, v, joinPoint);
            }
        }

        /**
         * Calls the listener only if one is set; the dialog stays open unless that listener closes
         * it.
         */
        private static final void doOnClick(YesButtonClickListener clickListener, View v, JoinPoint point) {
            if (clickListener.dialog.yesOnclickListener != null) {
                clickListener.dialog.yesOnclickListener.onYesOnclick();
            }
        }
    }

    /**
     * Same as YesButtonClickListener for the no button, calling noOnclickListener instead.
     */
    static class NoButtonClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final CustomDialog dialog;

        static {
            initClickJoinPoint();
        }

        private static void initClickJoinPoint() {
            Factory factory;
            clickJoinPoint = (factory = new Factory("CustomDialog.java", NoButtonClickListener.class))
                    .makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.britetia.utils.widgets.CustomDialog$NoButtonClickListener",
                    "android.view.View", "v", "", "void"), 173);
        }

        NoButtonClickListener(CustomDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            onClickAdvice(this, v, point, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
        }

        // 防止快速重复点击：同一个控件在最小间隔内的点击会被忽略
        private static final void onClickAdvice(NoButtonClickListener clickListener, View v, JoinPoint point,
                FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
            // Same time and view filter as the yes button, sharing its recorded state, so yes then
            // no inside the delay both run.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis
                    - FastClickBlockAspect.getLastClickTime(aspect)
                    > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
                doOnClick(clickListener, v, joinPoint);
                FastClickBlockAspect.setLastClickTime(aspect,
                        currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect,
                        (View) joinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(aspect)
                    == null
                    || FastClickBlockAspect.getLastView(aspect)
                    != joinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(aspect,
                        currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect,
                        (View) joinPoint.getArgs()[0]);
                doOnClick(clickListener, v, joinPoint);
            }
        }

        /**
         * Dismissal is again left to noOnclickListener.
         */
        private static final void doOnClick(NoButtonClickListener clickListener, View v, JoinPoint point) {
            if (clickListener.dialog.noOnclickListener != null) {
                clickListener.dialog.noOnclickListener.onNoClick();
            }
        }
    }
}
