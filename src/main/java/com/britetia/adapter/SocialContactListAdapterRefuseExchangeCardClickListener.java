/*
 * Handles a row click for the adapter: while the bound message's deal result is 0, doOnClick marks
 * the message through messageUpdateStatus and then calls the adapter's refuseExchangeCard with it.
 * onClick wraps each click in an AspectJ join point, and onClickAdvice gates it on the last click
 * time and view kept by FastClickBlockAspect.
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.SocialBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SocialContactListAdapterRefuseExchangeCardClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final SocialContactListAdapter adapter;
    final SocialBean data;

    SocialContactListAdapterRefuseExchangeCardClickListener(SocialContactListAdapter socialContactListAdapter, SocialBean socialBean) {
        this.adapter = socialContactListAdapter;
        this.data = socialBean;
    }

    static {
        // This must run before any onClick, because every click builds its join point from
        // clickJoinPoint.
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        // A Factory local to this method records the source file name and this class as the join
        // point's location and is used once, to produce clickJoinPoint.
        Factory factory = new Factory("SocialContactListAdapter.java", SocialContactListAdapterRefuseExchangeCardClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.SocialContactListAdapterRefuseExchangeCardClickListener", "android.view.View", "v", "", "void"), 173);
    }

    @Override
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final void doOnClick(SocialContactListAdapterRefuseExchangeCardClickListener socialContactListAdapterRefuseExchangeCardClickListener, View view, JoinPoint joinPoint) {
        // Any non-zero deal result makes the click a no-op here, though the gate still counts it
        // as the last click on this view, so a quick second tap is dropped as well.
        if (socialContactListAdapterRefuseExchangeCardClickListener.data.getDealResult() == 0) {
            socialContactListAdapterRefuseExchangeCardClickListener.adapter.messageUpdateStatus(socialContactListAdapterRefuseExchangeCardClickListener.data);
            // Called after messageUpdateStatus, with the same bean captured at construction.
            socialContactListAdapterRefuseExchangeCardClickListener.adapter.refuseExchangeCard(socialContactListAdapterRefuseExchangeCardClickListener.data);
        }
    }

    // Skips repeated clicks on the same view within the aspect's minimum delay.
    private static final void onClickAdvice(SocialContactListAdapterRefuseExchangeCardClickListener socialContactListAdapterRefuseExchangeCardClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            // In this branch doOnClick runs before the time and view are saved; in the other
            // branch the save comes first, so a throwing doOnClick only counts toward the gate
            // there.
            doOnClick(socialContactListAdapterRefuseExchangeCardClickListener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(socialContactListAdapterRefuseExchangeCardClickListener, view, proceedingJoinPoint);
        }
    }
}
