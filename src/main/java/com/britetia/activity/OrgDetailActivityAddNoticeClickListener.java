/*
 * Opens the add-notice screen in notice mode when the notice entry of OrgDetailActivity's pop-up
 * is clicked, closing the pop-up first. Each click goes through onClick, which builds a join point
 * from the class's static descriptor. onClickAdvice then consults the FastClickBlockAspect
 * instance before calling doOnClick. Whether a click runs depends on the time and view the aspect
 * recorded for the last click that passed.
 */
package com.britetia.activity;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.widgets.CommonPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OrgDetailActivityAddNoticeClickListener implements View.OnClickListener {

    /**
     * Built in the static block below before any instance exists; it describes onClick's execution
     * and is shared by all clicks on this class.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final OrgDetailActivity activity;
    final CommonPopWindow myCustomPopWindow;

    OrgDetailActivityAddNoticeClickListener(OrgDetailActivity activity, CommonPopWindow commonPopWindow) {
        this.activity = activity;
        this.myCustomPopWindow = commonPopWindow;
    }

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("OrgDetailActivity.java", OrgDetailActivityAddNoticeClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.activity.OrgDetailActivityAddNoticeClickListener",
                        "android.view.View", "v", "", "void"), 2242);
    }

    private static void doOnClick(OrgDetailActivityAddNoticeClickListener listener, View view, JoinPoint joinPoint) {
        listener.myCustomPopWindow.getCustomPopWindow().dissmiss();
        // Same call as OrgDetailActivityAddNewsClickListener except for addgg and TYPE_NOTICE. orgBean is
        // dereferenced for search and type, so it must be non-null.
        ActivityUtil.toAddNoticeActivity(listener.activity, listener.activity.orgId, listener.activity.addgg, listener.activity.orgBean.getOrgSearch(), GlobalKt.getTYPE_NOTICE(), false, listener.activity.orgBean.getOrgType());
    }

    // Skips repeated clicks on the same view within the minimum click delay.
    private static void onClickAdvice(OrgDetailActivityAddNoticeClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect);
        // With a hypothetical delay of 500 ms and a last recorded click at 2000, a click at 2600
        // gives elapsed 600 and runs at once.
        if (elapsed > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doOnClick(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // State is updated before the action in this branch, unlike the first, so a throwing
            // doOnClick still leaves this click recorded.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(listener, view, proceedingJoinPoint);
        }
    }

    @Override
    public void onClick(View v) {
        // makeJP carries v as argument 0, which the advice casts back to View when recording the
        // last view.
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }
}
