/*
 * Opens the activity's popup window from its ivOrgPost view by calling showPopWindow with the flag
 * true. Clicks are filtered by FastClickBlockAspect first. onClick builds a join point holding the
 * clicked view, and onClickAdvice reads and updates the aspect's last click time and last view to
 * decide whether onClickBody runs.
 */
package com.britetia.activity;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class Old_OrgDetailActivityPostClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final Old_OrgDetailActivity activity;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
            Factory factory = new Factory("Old_OrgDetailActivity.java", Old_OrgDetailActivityPostClickListener.class);
            // Built once when the class is loaded and shared by every click on this listener.
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.Old_OrgDetailActivityPostClickListener", "android.view.View", "v", "", "void"), 1713);
        }

        Old_OrgDetailActivityPostClickListener(Old_OrgDetailActivity old_OrgDetailActivity) {
        this.activity = old_OrgDetailActivity;
        }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * The aspect from aspectOf() keeps a single last time and a single last view, so this check
     * and the update after it also govern the next click on any view routed through that aspect.
     * Within the delay window, only a change of view lets a click through.
     */
    private static final void onClickAdvice(Old_OrgDetailActivityPostClickListener old_OrgDetailActivityPostClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            onClickBody(old_OrgDetailActivityPostClickListener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(old_OrgDetailActivityPostClickListener, view, proceedingJoinPoint);
        }
    }

    private static final void onClickBody(Old_OrgDetailActivityPostClickListener old_OrgDetailActivityPostClickListener, View view, JoinPoint joinPoint) {
        // ivOrgPost is read from the activity at click time, so whatever that field holds at that
        // moment is what gets passed.
        old_OrgDetailActivityPostClickListener.activity.showPopWindow(old_OrgDetailActivityPostClickListener.activity, old_OrgDetailActivityPostClickListener.activity.ivOrgPost, true);
    }
}
