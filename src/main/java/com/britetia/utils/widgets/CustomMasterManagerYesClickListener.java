/*
 * Handles the single button of CustomMasterManagerDialog, passing a click on to the dialog's yes
 * callback only when the FastClickBlockAspect debounce rule allows it. A static join point for
 * onClick is created once when the class loads. Each click creates a join point holding the
 * clicked view, gets the aspect instance, and calls onClickAdvice, which compares the current time
 * and view with the last accepted click stored in the aspect and updates them when the click is
 * let through.
 */
package com.britetia.utils.widgets;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CustomMasterManagerYesClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer; every instance reuses it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    private final CustomMasterManagerDialog dialog;

    static {
        initJoinPoints();
    }
    private static void initJoinPoints() {
        Factory factory = new Factory("CustomMasterManagerDialog.java", CustomMasterManagerYesClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.utils.widgets.CustomMasterManagerYesClickListener", "android.view.View", "v", "", "void"), 127);
    }
    @Override
    public void onClick(View v) {
        // The clicked view is the join point's single argument, later read back as getArgs()[0].
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        onClickAdvice(this, v, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }
    private static final void onClickAdvice(CustomMasterManagerYesClickListener listener, View v, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint2) {
        long currentTime = System.currentTimeMillis();
        // A click after more than the minimum delay always runs, whichever view it targets.
        if ((currentTime - FastClickBlockAspect.getLastClickTime(aspect)) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            doClick(listener, v, joinPoint2);
            FastClickBlockAspect.setLastClickTime(aspect, currentTime);
            FastClickBlockAspect.setLastView(aspect, (View) joinPoint2.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect) == null || FastClickBlockAspect.getLastView(aspect) != joinPoint2.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect, currentTime);
            FastClickBlockAspect.setLastView(aspect, (View) joinPoint2.getArgs()[0]);
            doClick(listener, v, joinPoint2);
        }
    }

    CustomMasterManagerYesClickListener(CustomMasterManagerDialog customMasterManagerDialog) {
        dialog = customMasterManagerDialog;
    }
    private static final void doClick(CustomMasterManagerYesClickListener customMasterManagerYesClickListener, View view, JoinPoint joinPoint) {
        // The callback is read at click time, so it can be set or replaced after the dialog is
        // shown.
        if (customMasterManagerYesClickListener.dialog.yesOnclickListener != null) {
            customMasterManagerYesClickListener.dialog.yesOnclickListener.onYesOnclick();
        }
    }
}
