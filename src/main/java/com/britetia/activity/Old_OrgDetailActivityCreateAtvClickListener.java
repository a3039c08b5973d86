/*
 * Closes the popup window held in myCustomPopWindow and then calls the activity's startAddWish.
 * Each click passes through FastClickBlockAspect first. onClick wraps the view in a join point,
 * onClickAdvice checks the current time and view against the aspect's last-click state, and only a
 * click it lets through reaches onClickBody.
 */
package com.britetia.activity;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.utils.widgets.MyCustomPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class Old_OrgDetailActivityCreateAtvClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final Old_OrgDetailActivity activity;
    final MyCustomPopWindow myCustomPopWindow;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
            Factory factory = new Factory("Old_OrgDetailActivity.java", Old_OrgDetailActivityCreateAtvClickListener.class);
            // Created once when the class loads; every click reuses this static part.
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.Old_OrgDetailActivityCreateAtvClickListener", "android.view.View", "v", "", "void"), 1793);
        }

        Old_OrgDetailActivityCreateAtvClickListener(Old_OrgDetailActivity old_OrgDetailActivity, MyCustomPopWindow myCustomPopWindow) {
        this.activity = old_OrgDetailActivity;
        this.myCustomPopWindow = myCustomPopWindow;
        }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Two paths let the body run: more than the minimum delay has passed since the last recorded
     * click, or the click lands on a view other than the last one. On the first path the body runs
     * before the time and view are saved, and on the second it runs after. As a result, an
     * exception thrown by the body leaves the saved state unchanged only on the first path.
     */
    private static final void onClickAdvice(Old_OrgDetailActivityCreateAtvClickListener old_OrgDetailActivityCreateAtvClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            onClickBody(old_OrgDetailActivityCreateAtvClickListener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(old_OrgDetailActivityCreateAtvClickListener, view, proceedingJoinPoint);
        }
    }

    private static final void onClickBody(Old_OrgDetailActivityCreateAtvClickListener old_OrgDetailActivityCreateAtvClickListener, View view, JoinPoint joinPoint) {
        // getCustomPopWindow() must return a non-null window here, or the click fails before
        // startAddWish runs.
        old_OrgDetailActivityCreateAtvClickListener.myCustomPopWindow.getCustomPopWindow().dissmiss();
        old_OrgDetailActivityCreateAtvClickListener.activity.startAddWish();
    }
}
