package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.SocialBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener bound to one adapter and one SocialBean. Every click passes through
 * FastClickBlockAspect before the handler body runs.
 */
class SocialContactListAdapterAgreeExchangeCardClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final SocialContactListAdapter adapter;
    final SocialBean data;

    private static final void doOnClick(SocialContactListAdapterAgreeExchangeCardClickListener listener, View view, JoinPoint joinPoint) {
        // The bean is read at click time, not when the listener is made. Once getDealResult() is
        // not 0, clicks do nothing, but the aspect still records them.
        if (listener.data.getDealResult() == 0) {
            // The status update is issued before agreeExchangeCard on both paths through the
            // advice.
            listener.adapter.messageUpdateStatus(listener.data);
            listener.adapter.agreeExchangeCard(listener.data);
        }
    }

    // Blocks repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(SocialContactListAdapterAgreeExchangeCardClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTime = System.currentTimeMillis();

        // The test is strict greater-than. With a 500 ms delay and a last click at 1000, a
        // same-view click at 1500 is dropped and one at 1501 runs. The aspect instance is shared,
        // so the window spans every listener that uses it.
        if (currentTime - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            // The handler runs before the time and view are stored, so if it throws, the previous
            // click state stays.
            doOnClick(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // Within the window, a click on another view (compared by reference) still runs. Its
            // state is stored first, so it sticks even if the handler throws.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(listener, view, proceedingJoinPoint);
        }
    }

    SocialContactListAdapterAgreeExchangeCardClickListener(SocialContactListAdapter socialContactListAdapter, SocialBean socialBean) {
        adapter = socialContactListAdapter;
        data = socialBean;
    }

    /**
     * Called from the static block, so clickJoinPoint is set before any onClick reads it.
     */
    private static void initClickJoinPoint() {
        Factory factory = new Factory("SocialContactListAdapter.java", SocialContactListAdapterAgreeExchangeCardClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.SocialContactListAdapterAgreeExchangeCardClickListener", "android.view.View", "v", "", "void"), 182);
    }

    @Override
    public void onClick(View view) {
        // The view must be the only join point argument, because the advice reads it back as
        // getArgs()[0].
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    static {
        initClickJoinPoint();
    }
}
