/*
 * Closes the popup window held in myCustomPopWindow and then starts CreateCircleActivity from the
 * owning activity. Before that, every click goes through FastClickBlockAspect. onClick creates a
 * join point for the clicked view and hands it with the aspect instance to onClickAdvice, which
 * decides from the shared last-click time and last view whether onClickBody runs. It then records
 * that click.
 */
package com.britetia.activity;

import android.content.Intent;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.activity.circle.CreateCircleActivity;
import com.britetia.utils.widgets.MyCustomPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class Old_OrgDetailActivityCreateCircleClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final Old_OrgDetailActivity activity;
    final MyCustomPopWindow myCustomPopWindow;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
            Factory factory = new Factory("Old_OrgDetailActivity.java", Old_OrgDetailActivityCreateCircleClickListener.class);
            // Built once in the static initializer; each click only adds the per-call JoinPoint on
            // top of it.
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.Old_OrgDetailActivityCreateCircleClickListener", "android.view.View", "v", "", "void"), 1783);
        }

        Old_OrgDetailActivityCreateCircleClickListener(Old_OrgDetailActivity old_OrgDetailActivity, MyCustomPopWindow myCustomPopWindow) {
        this.activity = old_OrgDetailActivity;
        this.myCustomPopWindow = myCustomPopWindow;
        }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * The time test is strictly greater-than. With a 500 ms minimum delay and a last click at 1000
     * ms, a click on the same view at exactly 1500 ms is still dropped, while one at 1501 ms runs.
     * Inside the window, a click on another view, or one made when no view has been recorded yet,
     * still runs and becomes the new last view.
     */
    private static final void onClickAdvice(Old_OrgDetailActivityCreateCircleClickListener old_OrgDetailActivityCreateCircleClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            onClickBody(old_OrgDetailActivityCreateCircleClickListener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(old_OrgDetailActivityCreateCircleClickListener, view, proceedingJoinPoint);
        }
    }

    private static final void onClickBody(Old_OrgDetailActivityCreateCircleClickListener old_OrgDetailActivityCreateCircleClickListener, View view, JoinPoint joinPoint) {
        old_OrgDetailActivityCreateCircleClickListener.myCustomPopWindow.getCustomPopWindow().dissmiss();
        // The popup is closed first, then CreateCircleActivity is started as a plain activity with
        // no extras and no result expected.
        old_OrgDetailActivityCreateCircleClickListener.activity.startActivity(new Intent(old_OrgDetailActivityCreateCircleClickListener.activity, CreateCircleActivity.class));
    }
}
