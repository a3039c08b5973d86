/*
 * Handles the news-publishing entry of the league detail popup. Each click builds a join point for
 * onClick and passes it to onClickAdvice. onClickAdvice checks the throttle state held by
 * FastClickBlockAspect and only then runs onClickBody. onClickBody closes the popup and opens the
 * notice-adding screen, filled with the activity's organisation data and the news type. The static
 * join-point description is built once when the class loads and is reused for every click.
 */
package com.britetia.activity.league;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.widgets.CommonPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

// 发布资讯
class LeagueDetailActivityAddNewsClickListener implements View.OnClickListener {
    /**
     * Set once by initJoinPoints from the static block, so it is ready before any click reaches
     * onClick.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    final LeagueDetailActivity activity;
    final CommonPopWindow myCustomPopWindow;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LeagueDetailActivity.java", LeagueDetailActivityAddNewsClickListener.class);
        // The signature mirrors onClick's own: one View parameter named v and a void return.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.league.LeagueDetailActivityAddNewsClickListener", "android.view.View", "v", "", "void"), 1144);
    }

    public void onClick(View v) {
        // The join point carries v as its only argument, so getArgs()[0] in onClickAdvice is the
        // clicked view.
        JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    LeagueDetailActivityAddNewsClickListener(LeagueDetailActivity leagueDetailActivity, CommonPopWindow commonPopWindow) {
        this.activity = leagueDetailActivity;
        this.myCustomPopWindow = commonPopWindow;
    }

    private static final void onClickBody(LeagueDetailActivityAddNewsClickListener listener, View v, JoinPoint joinPoint) {
        // The popup closes before navigation starts. orgBean must already be loaded, because its
        // getters are called with no null check.
        listener.myCustomPopWindow.getCustomPopWindow().dissmiss();
        ActivityUtil.toAddNoticeActivity(listener.activity, listener.activity.orgId, listener.activity.addzx, listener.activity.orgBean.getOrgSearch(), GlobalKt.getTYPE_NEWS(), false, listener.activity.orgBean.getOrgType());
    }

    // Ignores repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(LeagueDetailActivityAddNewsClickListener listener, View v, JoinPoint joinPoint, FastClickBlockAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // The click runs if more than the minimum delay has passed since the last recorded click,
        // whatever the view. Example: with a minimum delay of 500 ms, a click 600 ms after the
        // last one passes here. In this branch the time and view are stored only after the body
        // returns, so an exception in the body leaves the previous time in place.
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
