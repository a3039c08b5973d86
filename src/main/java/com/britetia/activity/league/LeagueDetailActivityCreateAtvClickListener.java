/*
 * Handles the wish-creating entry of the league detail popup. A click goes through onClickAdvice,
 * which uses the click-throttle state shared through FastClickBlockAspect. Only a click that
 * passes that check reaches onClickBody. The body closes the popup, then sends the user either to
 * real-name verification or to the activity's wish-adding flow, based on the global user info. The
 * static join-point description is built once at class load and reused for every click.
 */
package com.britetia.activity.league;

import android.content.Intent;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.activity.user.AuthRealNameActivity;
import com.britetia.global.GlobalKt;
import com.britetia.utils.widgets.CommonPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

// 发布心愿
class LeagueDetailActivityCreateAtvClickListener implements View.OnClickListener {
    /**
     * Filled by initJoinPoints in the static block before any instance can receive a click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    final LeagueDetailActivity activity;
    final CommonPopWindow myCustomPopWindow;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LeagueDetailActivity.java", LeagueDetailActivityCreateAtvClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.league.LeagueDetailActivityCreateAtvClickListener", "android.view.View", "v", "", "void"), 1132);
    }

    public void onClick(View v) {
        // v is the join point's sole argument, which onClickAdvice later reads as getArgs()[0].
        JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    LeagueDetailActivityCreateAtvClickListener(LeagueDetailActivity leagueDetailActivity, CommonPopWindow commonPopWindow) {
        this.activity = leagueDetailActivity;
        this.myCustomPopWindow = commonPopWindow;
    }

    private static final void onClickBody(LeagueDetailActivityCreateAtvClickListener listener, View v, JoinPoint joinPoint) {
        listener.myCustomPopWindow.getCustomPopWindow().dissmiss();
        // Any value other than 1 from getIsRealUser opens AuthRealNameActivity instead of the wish
        // flow; a value of 0 leads to verification. GlobalKt.getUserInfoBean() must return a
        // loaded bean, since it is used without a null check.
        if (GlobalKt.getUserInfoBean().getIsRealUser() != 1) {
            listener.activity.startActivity(new Intent(listener.activity, AuthRealNameActivity.class));
        } else {
            listener.activity.startAddWish();
        }
    }

    // Ignores repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(LeagueDetailActivityCreateAtvClickListener listener, View v, JoinPoint joinPoint, FastClickBlockAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Passes when the gap since the last recorded click is greater than the minimum delay,
        // regardless of view. Example: with a 500 ms delay, a gap of exactly 500 ms does not pass
        // here, because the comparison is strict.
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
