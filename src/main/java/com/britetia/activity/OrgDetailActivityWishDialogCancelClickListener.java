/*
 * Closes the birthday wish dialog when its cancel button is tapped, with the same fast-click
 * filtering as the other organization detail listeners. onClick wraps the tap in a join point
 * built from clickJoinPoint. It passes that join point, together with the FastClickBlockAspect
 * singleton, to onClickAdvice. Only if that advice lets the click through does doOnClick dismiss
 * the dialog. A tap arriving soon after one on a different view still passes, since only a repeat
 * on the same view is dropped.
 */
package com.britetia.activity;

import android.app.Dialog;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OrgDetailActivityWishDialogCancelClickListener implements View.OnClickListener {
    final OrgDetailActivity activity;
    /**
     * The dialog supplied by the activity; this listener only dismisses it.
     */
    final Dialog dialog;
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        // Must run before the first click so makeJP receives a non-null static part.
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("OrgDetailActivity.java", OrgDetailActivityWishDialogCancelClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.OrgDetailActivityWishDialogCancelClickListener", "android.view.View", "v", "", "void"), 1966);
    }

    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    // Blocks repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(OrgDetailActivityWishDialogCancelClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // For example, with a 1000 ms delay and the last accepted click 1500 ms ago, 1500 > 1000,
        // so dismissal runs and the time and view are recorded.
        long elapsed = currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect);
        long minDelay = FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect);
        if (elapsed > minDelay) {
            doOnClick(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(listener, view, proceedingJoinPoint);
        }
    }

    OrgDetailActivityWishDialogCancelClickListener(OrgDetailActivity orgDetailActivity, Dialog dialog) {
        this.activity = orgDetailActivity;
        this.dialog = dialog;
    }

    private static final void doOnClick(OrgDetailActivityWishDialogCancelClickListener listener, View view, JoinPoint joinPoint) {
        listener.dialog.dismiss();
    }
}
