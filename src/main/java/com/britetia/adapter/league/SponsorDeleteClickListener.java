/*
 * Handles a tap on a sponsor row's delete icon by recording the row's bean in the adapter's
 * delList and then removing it, gated by a fast-click check. onClick wraps the click in a join
 * point from the static part built when the class loads, then calls onClickAdvice with the shared
 * FastClickBlockAspect. onClickAdvice compares the current time and view with the aspect's stored
 * last click and either drops the click or calls performClick. The stored time and view are shared
 * with every other listener using the same aspect.
 */
package com.britetia.adapter.league;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SponsorDeleteClickListener implements View.OnClickListener {
    /**
     * Built once by initJoinPoints and shared by all instances for each onClick call.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * Target adapter; its list and delList are reached directly through package access.
     */
    final MoveLeagueIntroSponsorAdapter adapter;

    SponsorDeleteClickListener(MoveLeagueIntroSponsorAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The Integer tag holds the position bound by getView. Reading the bean before remove keeps
     * the index aligned; after remove, the same index would name the next row or be out of range.
     */
    private static final void performClick(SponsorDeleteClickListener sponsorDeleteClickListener, View view, JoinPoint jointPoint) {
        sponsorDeleteClickListener.adapter.delList.add(sponsorDeleteClickListener.adapter.list.get(((Integer)view.getTag()).intValue()));
        sponsorDeleteClickListener.adapter.remove(((Integer)view.getTag()).intValue());
    }

    // Blocks repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(SponsorDeleteClickListener sponsorDeleteClickListener, View view, JoinPoint jointPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Example: with a minimum delay of 500 and a last click 800 ms ago, the first branch runs
        // the click and records this time and view.
        long now = System.currentTimeMillis();
        if (now - FastClickBlockAspect.getLastClickTime((FastClickBlockAspect)fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime((FastClickBlockAspect)fastClickBlockAspect)) {
            SponsorDeleteClickListener.performClick(sponsorDeleteClickListener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime((FastClickBlockAspect)fastClickBlockAspect, (long)now);
            FastClickBlockAspect.setLastView((FastClickBlockAspect)fastClickBlockAspect, (View)((View)proceedingJoinPoint.getArgs()[0]));
        } else if (FastClickBlockAspect.getLastView((FastClickBlockAspect)fastClickBlockAspect) != null) {
            if (FastClickBlockAspect.getLastView((FastClickBlockAspect)fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime((FastClickBlockAspect)fastClickBlockAspect, (long)now);
                FastClickBlockAspect.setLastView((FastClickBlockAspect)fastClickBlockAspect, (View)((View)proceedingJoinPoint.getArgs()[0]));
                SponsorDeleteClickListener.performClick(sponsorDeleteClickListener, view, proceedingJoinPoint);
            }
        } else {
            FastClickBlockAspect.setLastClickTime((FastClickBlockAspect)fastClickBlockAspect, (long)now);
            FastClickBlockAspect.setLastView((FastClickBlockAspect)fastClickBlockAspect, (View)((View)proceedingJoinPoint.getArgs()[0]));
            SponsorDeleteClickListener.performClick(sponsorDeleteClickListener, view, proceedingJoinPoint);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MoveLeagueIntroSponsorAdapter.java", SponsorDeleteClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.league.SponsorDeleteClickListener", "android.view.View", "v", "", "void"), 81);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is the single argument here, which is why the advice reads getArgs()[0]
        // as the view.
        JoinPoint jointPoint = Factory.makeJP((JoinPoint.StaticPart)clickJoinPoint, (Object)this, (Object)this, (Object)view);
        SponsorDeleteClickListener.onClickAdvice(this, view, jointPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint)jointPoint);
    }

    static {
        // Ensures clickJoinPoint exists before the first onClick.
        SponsorDeleteClickListener.initJoinPoints();
    }
}
