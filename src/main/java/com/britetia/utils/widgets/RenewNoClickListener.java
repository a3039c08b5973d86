/*
 * Sends clicks on the close image of CircleRenewDialog to that dialog's no callback, skipping
 * quick repeats. onClick creates a join point from the static part set up at class load. It gives
 * it, with the aspect from FastClickBlockAspect.aspectOf(), to clickAdvice, which compares the
 * click time and view with those last stored on the aspect. Only then does handleClick forward the
 * click.
 */
package com.britetia.utils.widgets;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RenewNoClickListener implements View.OnClickListener {

    /**
     * Used at click time to fetch whatever no callback the dialog holds at that moment.
     */
    final CircleRenewDialog dialog;

    RenewNoClickListener(CircleRenewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        clickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Skips the call when no callback was registered.
     */
    private final static void handleClick(RenewNoClickListener clickListener, View view) {
        if(clickListener.dialog.noOnclickListener!=null){
            clickListener.dialog.noOnclickListener.onNoClick();
        }
    }

    /** Skips repeated clicks on the same view within the aspect's minimum delay */
    private final static void clickAdvice(RenewNoClickListener clickListener, View view, JoinPoint joinPoint,
            FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Example with a 400 ms minimum delay and the last click at 5000: a click at 5500 passes
        // the first test. A click at 5200 on the same view fails both tests and is ignored. A
        // click at 5200 on another view passes the second test.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            handleClick(clickListener, view);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != proceedingJoinPoint.getArgs()[0]) {
            // The time and view are recorded before the callback here, unlike the first branch.
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) proceedingJoinPoint.getArgs()[0]);
            handleClick(clickListener, view);
        }
    }

    /**
     * Prepared once in the static block below and reused for every click on every instance.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /** 切面点 */
    static {
        initJoinPoints();
    }
    private static void initJoinPoints() {
        Factory factory = new Factory("CircleRenewDialog.java", RenewNoClickListener.class);
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onClick",
                        "com.britetia.utils.widgets.RenewNoClickListener",
                        "android.view.View", "v", "", "void"), 124);
    }

}
