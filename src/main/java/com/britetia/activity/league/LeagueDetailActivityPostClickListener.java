/*
 * Handles taps on the league detail page's post button. A tap builds a join point and passes
 * through the throttle in onClickAdvice before onClickBody runs. onClickBody decides from the
 * organisation's isOrg value whether circle creation should be offered. It stores that choice in
 * the activity's addCircle field and then asks the activity to show its popup with ivOrgPost and
 * that flag. The popup entries are handled by the other listeners in this package.
 */
package com.britetia.activity.league;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LeagueDetailActivityPostClickListener implements View.OnClickListener {
    /**
     * Prepared once by initJoinPoints when the class is initialised.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    final LeagueDetailActivity activity;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LeagueDetailActivity.java", LeagueDetailActivityPostClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.league.LeagueDetailActivityPostClickListener", "android.view.View", "v", "", "void"), 335);
    }

    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    LeagueDetailActivityPostClickListener(LeagueDetailActivity leagueDetailActivity) {
        this.activity = leagueDetailActivity;
    }

    private static final void onClickBody(LeagueDetailActivityPostClickListener listener, View v, JoinPoint joinPoint) {
        // Only isOrg values 1 and 5 set addCircle to true. Example: 5 gives true, and 2 gives
        // false.
        if (listener.activity.orgBean.isOrg() == 1 || listener.activity.orgBean.isOrg() == 5) {
            listener.activity.addCircle = true;
        } else {
            listener.activity.addCircle = false;
        }
        // addCircle is written to the activity before this call, so the flag stays on the activity
        // after the popup opens.
        listener.activity.showPopWindow(listener.activity, listener.activity.ivOrgPost, listener.activity.addCircle);
    }

    // Ignores repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(LeagueDetailActivityPostClickListener listener, View v, JoinPoint joinPoint, FastClickBlockAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Passes when more than the minimum delay has elapsed since the stored click time. In this
        // branch the time and view are saved only after the body returns.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(aspectOf) > FastClickBlockAspect.getMinClickDelayTime(aspectOf)) {
            onClickBody(listener, v, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspectOf, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspectOf, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspectOf) == null || FastClickBlockAspect.getLastView(aspectOf) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspectOf, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspectOf, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(listener, v, proceedingJoinPoint);
        }
    }
}
