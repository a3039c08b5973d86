/*
 * Handles the circle-creating entry of the league detail popup. Clicks pass through onClickAdvice,
 * which reads and updates the last click time and view held by FastClickBlockAspect. A click that
 * passes runs onClickBody, which closes the popup and opens the circle type-selection screen for
 * the current organisation. The static join-point description is built once when the class loads.
 */
package com.britetia.activity.league;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.widgets.CommonPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LeagueDetailActivityCreateCircleClickListener implements View.OnClickListener {
    /**
     * Initialised by the static block through initJoinPoints and never changed afterwards.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    final LeagueDetailActivity activity;
    final CommonPopWindow myCustomPopWindow;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LeagueDetailActivity.java", LeagueDetailActivityCreateCircleClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.league.LeagueDetailActivityCreateCircleClickListener", "android.view.View", "v", "", "void"), 1122);
    }

    public void onClick(View v) {
        // The view becomes the join point's first argument, and that is the value stored as the
        // last view.
        JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    LeagueDetailActivityCreateCircleClickListener(LeagueDetailActivity leagueDetailActivity, CommonPopWindow commonPopWindow) {
        this.activity = leagueDetailActivity;
        this.myCustomPopWindow = commonPopWindow;
    }

    private static final void onClickBody(LeagueDetailActivityCreateCircleClickListener listener, View v, JoinPoint joinPoint) {
        listener.myCustomPopWindow.getCustomPopWindow().dissmiss();
        // Uses orgBean.getId() here, not the activity's orgId field that the other popup entries
        // pass, together with the organisation name.
        ActivityUtil.toCreateCircleSelectTypeActivity(listener.activity, listener.activity.orgBean.getId(), listener.activity.orgBean.getOrgName());
    }

    // Ignores repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(LeagueDetailActivityCreateCircleClickListener listener, View v, JoinPoint joinPoint, FastClickBlockAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // A click whose gap since the stored time is greater than the minimum delay runs at once.
        // Example: last click at 2000, now 2600, delay 500: the gap of 600 lets it through.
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
