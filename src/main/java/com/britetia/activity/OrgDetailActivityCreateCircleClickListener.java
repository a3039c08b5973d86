/*
 * Opens the circle-creation type picker for the organisation shown in OrgDetailActivity, closing
 * the pop-up first. It takes the id and name from the activity's orgBean rather than from orgId.
 * onClick wraps the click in a join point and lets onClickAdvice decide, from
 * FastClickBlockAspect's last click time and last view, whether to call doOnClick.
 */
package com.britetia.activity;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.widgets.CommonPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OrgDetailActivityCreateCircleClickListener implements View.OnClickListener {

    /**
     * Filled once by the static block; every onClick call reuses it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final OrgDetailActivity activity;
    final CommonPopWindow myCustomPopWindow;

    OrgDetailActivityCreateCircleClickListener(OrgDetailActivity activity, CommonPopWindow commonPopWindow) {
        this.activity = activity;
        this.myCustomPopWindow = commonPopWindow;
    }

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("OrgDetailActivity.java", OrgDetailActivityCreateCircleClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.activity.OrgDetailActivityCreateCircleClickListener",
                        "android.view.View", "v", "", "void"), 2210);
    }

    private static void doOnClick(OrgDetailActivityCreateCircleClickListener listener, View view, JoinPoint joinPoint) {
        listener.myCustomPopWindow.getCustomPopWindow().dissmiss();
        // Both values come from orgBean, so it must be non-null. The id is orgBean.getId(), not
        // the activity's orgId that the other pop-up entries pass.
        ActivityUtil.toCreateCircleSelectTypeActivity(listener.activity, listener.activity.orgBean.getId(), listener.activity.orgBean.getOrgName());
    }

    // Skips repeated clicks on the same view within the minimum click delay.
    private static void onClickAdvice(OrgDetailActivityCreateCircleClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect);
        // Example with a 600 ms delay and a last click at 9000: a click at 9700 gives 700 and
        // runs, then the time 9700 and this view are recorded.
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
        // v is the single join point argument, read back by the advice as the view to record.
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }
}
