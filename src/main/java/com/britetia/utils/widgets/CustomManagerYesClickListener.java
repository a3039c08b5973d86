/*
 * Handles the yes button of CustomManagerDialog, letting a click reach the dialog's yes callback
 * only when the FastClickBlockAspect debounce rule allows it. The class keeps one static join
 * point for onClick, built at class load. Each click builds a per-call join point carrying the
 * view, gets the aspect instance, and hands both to onClickAdvice, which reads and updates the
 * last click time and last view stored in that aspect.
 */
package com.britetia.utils.widgets;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CustomManagerYesClickListener implements View.OnClickListener {
    /**
     * Static description of onClick shared by all instances; set in the static block before any
     * click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    private final CustomManagerDialog dialog;

    static {
        initJoinPoints();
    }
    private static void initJoinPoints() {
        Factory factory = new Factory("CustomManagerDialog.java", CustomManagerYesClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.utils.widgets.CustomManagerYesClickListener", "android.view.View", "v", "", "void"), 145);
    }
    @Override
    public void onClick(View v) {
        // The view passed here is what getArgs()[0] returns in the advice.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        onClickAdvice(this, v, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }
    private static final void onClickAdvice(CustomManagerYesClickListener listener, View v, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint2) {
        long currentTime = System.currentTimeMillis();
        // Elapsed time since the last accepted click must exceed the aspect's minimum delay for
        // this branch.
        if ((currentTime - FastClickBlockAspect.getLastClickTime(aspect)) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            // The callback runs before the time is recorded, so an exception from it leaves the
            // stored click unchanged.
            doClick(listener, v, joinPoint2);
            FastClickBlockAspect.setLastClickTime(aspect, currentTime);
            FastClickBlockAspect.setLastView(aspect, (View) joinPoint2.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect) == null || FastClickBlockAspect.getLastView(aspect) != joinPoint2.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect, currentTime);
            FastClickBlockAspect.setLastView(aspect, (View) joinPoint2.getArgs()[0]);
            doClick(listener, v, joinPoint2);
        }
    }

    CustomManagerYesClickListener(CustomManagerDialog customManagerDialog) {
        dialog = customManagerDialog;
    }
    private static final void doClick(CustomManagerYesClickListener customManagerYesClickListener, View view, JoinPoint joinPoint) {
        // A missing callback makes the click do nothing.
        if (customManagerYesClickListener.dialog.yesOnclickListener != null) {
            customManagerYesClickListener.dialog.yesOnclickListener.onYesOnclick();
        }
    }
}
