/*
 * Handles the business-creating entry of the league detail popup. onClick wraps the call in a join
 * point and routes it through onClickAdvice. onClickAdvice filters rapid repeat clicks using the
 * last click time and view kept by FastClickBlockAspect. A click that passes runs onClickBody,
 * which closes the popup and opens the business-creation screen. That screen receives the
 * activity's orgId and the organisation's name and type. The join-point description is prepared
 * once in the static block.
 */
package com.britetia.activity.league;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.widgets.CommonPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

// 创建企业
class LeagueDetailActivityCreateBusinessClickListener implements View.OnClickListener {
    /**
     * Static so every instance shares a single description of onClick's execution, created during
     * class initialisation.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    final LeagueDetailActivity activity;
    final CommonPopWindow myCustomPopWindow;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LeagueDetailActivity.java", LeagueDetailActivityCreateBusinessClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.league.LeagueDetailActivityCreateBusinessClickListener", "android.view.View", "v", "", "void"), 1161);
    }

    public void onClick(View v) {
        // Passing v into the join point makes it available as getArgs()[0] when onClickAdvice
        // records the last view.
        JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    LeagueDetailActivityCreateBusinessClickListener(LeagueDetailActivity leagueDetailActivity, CommonPopWindow commonPopWindow) {
        this.activity = leagueDetailActivity;
        this.myCustomPopWindow = commonPopWindow;
    }

    private static final void onClickBody(LeagueDetailActivityCreateBusinessClickListener listener, View v, JoinPoint joinPoint) {
        listener.myCustomPopWindow.getCustomPopWindow().dissmiss();
        // Reads orgBean without a null check, so the organisation data must be loaded before this
        // entry can be clicked.
        ActivityUtil.toCreateBusinessActivity(listener.activity, listener.activity.orgId, listener.activity.orgBean.getOrgName(), false, listener.activity.orgBean.getOrgType());
    }

    // Ignores repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(LeagueDetailActivityCreateBusinessClickListener listener, View v, JoinPoint joinPoint, FastClickBlockAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Elapsed time is the current wall-clock time minus the stored last time. Example: stored
        // 1000, now 1700, delay 500: 700 > 500, so the body runs, and afterwards 1700 and this
        // view are stored.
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
