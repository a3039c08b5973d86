package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.SocialBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Opens the sender's user card for one SocialBean, with clicks filtered by FastClickBlockAspect.
 */
class SocialContactListAdapterOpenUserCardClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final SocialContactListAdapter adapter;
    final SocialBean data;

    private static final void doOnClick(SocialContactListAdapterOpenUserCardClickListener listener, View view, JoinPoint joinPoint) {
        // Every click that passes the aspect marks the message first, before any navigation.
        listener.adapter.messageUpdateStatus(listener.data);
        // Only business type 9 with a non-zero getIsDeal() is split further. Every other
        // combination falls through to the two-argument call at the end.
        if (listener.data.getBusinessType() == 9 && listener.data.getIsDeal() != 0) {
            if (listener.data.getDealResult() == 0) {
                // The extra argument 1 is passed only when the type 9 item is still at deal result
                // 0.
                ActivityUtil.toUserCard(listener.adapter.context, listener.data.getSenderId(), 1);
                return;
            } else {
                // Same call as the fallback below, for type 9 items whose deal result is no longer
                // 0.
                ActivityUtil.toUserCard(listener.adapter.context, listener.data.getSenderId());
                return;
            }
        }
        ActivityUtil.toUserCard(listener.adapter.context, listener.data.getSenderId());
    }

    // Blocks repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(SocialContactListAdapterOpenUserCardClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTime = System.currentTimeMillis();

        // A same-view click exactly MIN_CLICK_DELAY_TIME after the last one is still dropped; the
        // gap must exceed it.
        if (currentTime - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            // Time and view are stored only after the handler returns normally.
            doOnClick(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // A different view, or no previous view: state is stored first, then the handler runs.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(listener, view, proceedingJoinPoint);
        }
    }

    SocialContactListAdapterOpenUserCardClickListener(SocialContactListAdapter socialContactListAdapter, SocialBean socialBean) {
        adapter = socialContactListAdapter;
        data = socialBean;
    }

    /**
     * Runs from the static initializer, so clickJoinPoint exists before the first click.
     */
    private static void initClickJoinPoint() {
        Factory factory = new Factory("SocialContactListAdapter.java", SocialContactListAdapterOpenUserCardClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.SocialContactListAdapterOpenUserCardClickListener", "android.view.View", "v", "", "void"), 191);
    }

    @Override
    public void onClick(View view) {
        // this is both the executing object and the target. The view is the sole argument, and the
        // advice casts it back to View.
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    static {
        initClickJoinPoint();
    }
}
