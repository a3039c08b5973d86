/*
 * Opens the create-business screen for the current organisation when its pop-up entry in
 * OrgDetailActivity is clicked, after closing the pop-up. The organisation id comes from the
 * activity, and the name and type come from its orgBean. onClick builds a join point and hands it
 * to onClickAdvice, which runs doOnClick only when FastClickBlockAspect's recorded time and view
 * allow it.
 */
package com.britetia.activity;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.widgets.CommonPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OrgDetailActivityCreateBusinessClickListener implements View.OnClickListener {

    /**
     * Assigned in the static initializer; null only before class initialisation completes.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final OrgDetailActivity activity;
    final CommonPopWindow myCustomPopWindow;

    OrgDetailActivityCreateBusinessClickListener(OrgDetailActivity activity, CommonPopWindow commonPopWindow) {
        this.activity = activity;
        this.myCustomPopWindow = commonPopWindow;
    }

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("OrgDetailActivity.java", OrgDetailActivityCreateBusinessClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.activity.OrgDetailActivityCreateBusinessClickListener",
                        "android.view.View", "v", "", "void"), 2250);
    }

    private static void doOnClick(OrgDetailActivityCreateBusinessClickListener listener, View view, JoinPoint joinPoint) {
        listener.myCustomPopWindow.getCustomPopWindow().dissmiss();
        // orgBean is dereferenced for name and type, so it must be set before this entry is
        // clicked. The fourth argument is always false here.
        ActivityUtil.toCreateBusinessActivity(listener.activity, listener.activity.orgId, listener.activity.orgBean.getOrgName(), false, listener.activity.orgBean.getOrgType());
    }

    // Skips repeated clicks on the same view within the minimum click delay.
    private static void onClickAdvice(OrgDetailActivityCreateBusinessClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect);
        // Equal elapsed time does not pass: with a 400 ms delay, a click exactly 400 ms after the
        // last one takes the else branch.
        if (elapsed > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doOnClick(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(listener, view, proceedingJoinPoint);
        }
    }

    @Override
    public void onClick(View v) {
        // The same object is given as this and target; the advice reads only the argument array
        // from the join point.
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }
}
