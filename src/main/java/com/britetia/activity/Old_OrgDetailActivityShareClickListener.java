/*
 * Opens the activity's share dialog by calling showShareDialog(true) when a click is accepted.
 * Acceptance is decided by FastClickBlockAspect. onClick wraps the clicked view in a join point,
 * and onClickAdvice checks it against the aspect's shared last-click time and last view before
 * calling onClickBody, then stores the new time and view.
 */
package com.britetia.activity;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class Old_OrgDetailActivityShareClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final Old_OrgDetailActivity activity;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
            Factory factory = new Factory("Old_OrgDetailActivity.java", Old_OrgDetailActivityShareClickListener.class);
            // Created once in the static initializer and reused for every click.
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.Old_OrgDetailActivityShareClickListener", "android.view.View", "v", "", "void"), 1730);
        }

        Old_OrgDetailActivityShareClickListener(Old_OrgDetailActivity old_OrgDetailActivity) {
        this.activity = old_OrgDetailActivity;
        }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Suppose view A was saved 200 ms ago and the delay is 500 ms. A second tap on A is ignored
     * and leaves the saved state alone, so a tap on A 400 ms later, 600 ms after the first, runs.
     * A tap on B instead of A runs immediately and saves B with the new time.
     */
    private static final void onClickAdvice(Old_OrgDetailActivityShareClickListener old_OrgDetailActivityShareClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            onClickBody(old_OrgDetailActivityShareClickListener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(old_OrgDetailActivityShareClickListener, view, proceedingJoinPoint);
        }
    }

    private static final void onClickBody(Old_OrgDetailActivityShareClickListener old_OrgDetailActivityShareClickListener, View view, JoinPoint joinPoint) {
        // Everything the share dialog offers is decided inside the activity's showShareDialog;
        // this listener only passes true.
        old_OrgDetailActivityShareClickListener.activity.showShareDialog(true);
    }
}
