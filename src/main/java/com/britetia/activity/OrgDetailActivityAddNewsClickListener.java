/*
 * Handles a click on the pop-up entry that adds news from OrgDetailActivity. It closes the pop-up
 * and opens the add-notice screen in news mode. onClick wraps each click in an AspectJ join point
 * built from a static descriptor made once at class load. It passes that join point, with the
 * FastClickBlockAspect instance from aspectOf(), to onClickAdvice. onClickAdvice decides from the
 * aspect's last click time and last view whether doOnClick runs. That throttle state lives in the
 * aspect, not in the listener, so every listener here that calls aspectOf() reads and writes it.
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

class OrgDetailActivityAddNewsClickListener implements View.OnClickListener {

    /**
     * Set once by the static initializer; onClick needs it non-null to build each join point.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final OrgDetailActivity activity;
    final CommonPopWindow myCustomPopWindow;

    OrgDetailActivityAddNewsClickListener(OrgDetailActivity activity, CommonPopWindow commonPopWindow) {
        this.activity = activity;
        this.myCustomPopWindow = commonPopWindow;
    }

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("OrgDetailActivity.java", OrgDetailActivityAddNewsClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.activity.OrgDetailActivityAddNewsClickListener",
                        "android.view.View", "v", "", "void"), 2233);
    }

    private static void doOnClick(OrgDetailActivityAddNewsClickListener listener, View view, JoinPoint joinPoint) {
        // The pop-up is dismissed before the navigation call, so it is already closed even if that
        // call throws.
        listener.myCustomPopWindow.getCustomPopWindow().dissmiss();
        // Uses the activity's orgId and addzx together with orgBean's search and type values, so
        // orgBean must be set. OrgDetailActivityAddNoticeClickListener makes the same call with addgg and
        // TYPE_NOTICE.
        ActivityUtil.toAddNoticeActivity(listener.activity, listener.activity.orgId, listener.activity.addzx, listener.activity.orgBean.getOrgSearch(), GlobalKt.getTYPE_NEWS(), false, listener.activity.orgBean.getOrgType());
    }

    // Skips repeated clicks on the same view within the minimum click delay.
    private static void onClickAdvice(OrgDetailActivityAddNewsClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect);
        // The gap must be strictly greater than the delay: with a 500 ms delay and a last click at
        // 1000, a click at 1500 gives 500 and falls through to the else branch.
        if (elapsed > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            // The action runs before the state update here, so if doOnClick throws, the recorded
            // time and view stay as they were.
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
        // This listener is passed as both this and target, and v as the only argument, which
        // onClickAdvice reads back as getArgs()[0].
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }
}
