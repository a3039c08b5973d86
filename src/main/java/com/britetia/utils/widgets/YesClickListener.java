/*
 * Handles taps on the dialog's confirm button by calling the dialog's yes-listener, with the same
 * fast-click filter as the close image. onClick wraps the tap in an AspectJ join point and hands
 * it to onClickAdvice. That method checks the last click time and view kept in the
 * FastClickBlockAspect singleton, then updates them and runs onClickBody for each accepted tap.
 */
package com.britetia.utils.widgets;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class YesClickListener implements android.view.View.OnClickListener {

	final CircleHomeInfoDialog dialog;

	/**
	 * Built once in the static initializer below and reused by every onClick call.
	 */
	private static JoinPoint.StaticPart clickPoint = null;

	static {
		initClickJoinPoint();
	}

	private static void initClickJoinPoint() {
		Factory factory = new Factory("CircleHomeInfoDialog.java", YesClickListener.class);
		clickPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.britetia.utils.widgets.YesClickListener", "android.view.View", "v", "", "void"), 158);
	}

	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
		FastClickBlockAspect fastClickBlockAspect = FastClickBlockAspect.aspectOf();
		ProceedingJoinPoint joinPoint1 = (ProceedingJoinPoint) joinPoint;
		onClickAdvice(this, v, joinPoint, fastClickBlockAspect, joinPoint1);
	}

	private static final void onClickAdvice(YesClickListener controlBtnClick, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint joinPoint1) {
		long currentTime = System.currentTimeMillis();
		// Example: last click at 2000 ms, minimum delay 300, a tap at 2250 is blocked when it is
		// on the same view (250 is not > 300). A tap on the close image at that moment still
		// passes because the views differ.
		if ((currentTime - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect)) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
			//两次点击按钮的时间间隔大于最小间隔,记录本次点击事件
			onClickBody(controlBtnClick, view, joinPoint1);
			FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
			FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) joinPoint1.getArgs()[0]);
		} else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != joinPoint1.getArgs()[0]) {
			//两次点击按钮的时间间隔小于最小间隔,但是没有记录的view或记录的view与当前的view不同,记录本次点击事件
			FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
			FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) joinPoint1.getArgs()[0]);
			// In this branch state is recorded before the body runs, unlike the first branch;
			// either way the listener runs once per accepted tap.
			onClickBody(controlBtnClick, view, joinPoint1);
		}
	}

    YesClickListener(CircleHomeInfoDialog dialog) {
        this.dialog = dialog;
    }

	/**
	 * The yes-listener is looked up when tapped, and a null one makes the tap do nothing.
	 */
	private static final void onClickBody(YesClickListener controlBtnClick1, View view, JoinPoint joinPoint) {
		if (controlBtnClick1.dialog.yesOnclickListener != null) {
			controlBtnClick1.dialog.yesOnclickListener.onYesOnclick();
		}
	}
}
