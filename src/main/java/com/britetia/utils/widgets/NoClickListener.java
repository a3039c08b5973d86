/*
 * Handles taps on the dialog's close image by calling the dialog's no-listener, but drops a
 * repeated tap on the same view that comes within the minimum delay held by the shared
 * FastClickBlockAspect. onClick builds an AspectJ join point for the tap and passes it to
 * onClickAdvice. That method compares the time and view with the last recorded ones before calling
 * onClickBody.
 */
package com.britetia.utils.widgets;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NoClickListener implements android.view.View.OnClickListener {

	final CircleHomeInfoDialog dialog;
	/**
	 * Describes onClick; built once when the class loads and reused for every join point.
	 */
	private static JoinPoint.StaticPart clickPoint = null;

	static {
		initClickJoinPoint();
	}

	private static void initClickJoinPoint() {
		Factory factory = new Factory("CircleHomeInfoDialog.java", NoClickListener.class);
		clickPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.britetia.utils.widgets.NoClickListener", "android.view.View", "v", "", "void"), 167);
	}

	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
		FastClickBlockAspect fastClickBlockAspect = FastClickBlockAspect.aspectOf();
		ProceedingJoinPoint joinPoint1 = (ProceedingJoinPoint) joinPoint;
		onClickAdvice(this, v, joinPoint, fastClickBlockAspect, joinPoint1);
	}

	private static final void onClickAdvice(NoClickListener controlBtnClick, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint joinPoint1) {
		long currentTime = System.currentTimeMillis();
		// Example: last click at 1000 ms, minimum delay 500, a tap at 1600 passes since 600 > 500;
		// a tap at 1200 passes only if it hits a different view than the last one recorded.
		if ((currentTime - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect)) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
			//两次点击按钮的时间间隔大于最小间隔,记录本次点击事件
			onClickBody(controlBtnClick, view, joinPoint1);
			FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
			// The recorded view is the join point's first argument, which is the tapped view v;
			// the time and view are shared with YesClickListener through the aspect.
			FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) joinPoint1.getArgs()[0]);
		} else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != joinPoint1.getArgs()[0]) {
			//两次点击按钮的时间间隔小于最小间隔,但是没有记录的view或记录的view与当前的view不同,记录本次点击事件
			FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
			FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) joinPoint1.getArgs()[0]);
			onClickBody(controlBtnClick, view, joinPoint1);
		}
	}

    NoClickListener(CircleHomeInfoDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Reads the listener at tap time, so one set after onCreate is still called; nothing here
     * dismisses the dialog.
     */
    private static final void onClickBody(NoClickListener controlBtnClick1, View view, JoinPoint joinPoint) {
        if (controlBtnClick1.dialog.noOnclickListener != null) {
            controlBtnClick1.dialog.noOnclickListener.onNoClick();
        }
    }
}
