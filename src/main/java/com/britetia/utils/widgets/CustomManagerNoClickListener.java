/*
 * Handles the no button of CustomManagerDialog by sending each click through the
 * FastClickBlockAspect debounce rule before calling the dialog's no callback. A static join point
 * describing onClick is built once when the class loads. Each click wraps the view into a join
 * point, fetches the aspect instance and runs onClickAdvice, which compares the current time and
 * view with the last click recorded in the aspect.
 */
package com.britetia.utils.widgets;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CustomManagerNoClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by every instance of this listener.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    private final CustomManagerDialog dialog;

    static {
        initJoinPoints();
    }
    private static void initJoinPoints() {
        Factory factory = new Factory("CustomManagerDialog.java", CustomManagerNoClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.utils.widgets.CustomManagerNoClickListener", "android.view.View", "v", "", "void"), 154);
    }
    @Override
    public void onClick(View v) {
        // The clicked view becomes the join point's only argument, which the advice reads back as
        // getArgs()[0].
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        onClickAdvice(this, v, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }
    private static final void onClickAdvice(CustomManagerNoClickListener listener, View v, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint2) {
        long currentTime = System.currentTimeMillis();
        // Once more than the aspect's minimum delay has passed, any click runs.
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

    CustomManagerNoClickListener(CustomManagerDialog customManagerDialog) {
        dialog = customManagerDialog;
    }
    private static final void doClick(CustomManagerNoClickListener customManagerNoClickListener, View view, JoinPoint joinPoint) {
        // Reads the callback when clicked, so one set after the dialog is shown still fires.
        if (customManagerNoClickListener.dialog.noOnclickListener !=null){
            customManagerNoClickListener.dialog.noOnclickListener.onNoClick();
        }
    }
}
