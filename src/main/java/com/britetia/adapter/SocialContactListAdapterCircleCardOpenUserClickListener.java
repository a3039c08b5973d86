/*
 * Opens a user card from a social contact row. Each click goes through the shared
 * FastClickBlockAspect instance, which drops a repeat click on the same view inside the minimum
 * delay. An accepted click first calls the adapter's messageUpdateStatus for the row's SocialBean
 * and then opens the sender's user card. A static join point built once at class load is paired
 * with each click's view to form the join point the advice reads.
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.SocialBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SocialContactListAdapterCircleCardOpenUserClickListener implements View.OnClickListener {
    /**
     * Built once by the static initializer and shared by every instance; each click only adds its
     * own view to it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final SocialBean data;
    final SocialContactListAdapter adapter;

    static {
        // Must run before any click, because onClick passes clickJoinPoint to Factory.makeJP.
        initClickJoinPoint();
    }

    /**
     * Holds one row's bean and its adapter. Both are read at click time, so the bean acted on is
     * the one given here.
     */
    SocialContactListAdapterCircleCardOpenUserClickListener(SocialContactListAdapter socialContactListAdapter, SocialBean socialBean) {
        this.adapter = socialContactListAdapter;
        this.data = socialBean;
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("SocialContactListAdapter.java", SocialContactListAdapterCircleCardOpenUserClickListener.class);
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.britetia.adapter.SocialContactListAdapterCircleCardOpenUserClickListener", "android.view.View", "v", "", "void"), 314);
    }

    private static final void doOnClick(SocialContactListAdapterCircleCardOpenUserClickListener socialContactListAdapterCircleCardOpenUserClickListener, View view, JoinPoint joinPoint) {
        // Runs before the navigation, so the status update is already requested when the user card
        // opens.
        socialContactListAdapterCircleCardOpenUserClickListener.adapter.messageUpdateStatus(socialContactListAdapterCircleCardOpenUserClickListener.data);
        // Reads the adapter's context field, which is reachable because both classes share a
        // package; the card is chosen by the bean's sender id.
        ActivityUtil.toUserCard(socialContactListAdapterCircleCardOpenUserClickListener.adapter.context, socialContactListAdapterCircleCardOpenUserClickListener.data.getSenderId());
    }

    // Runs the click body unless the same view was clicked again within MIN_CLICK_DELAY_TIME.
    private static final void onClickAdvice(SocialContactListAdapterCircleCardOpenUserClickListener socialContactListAdapterCircleCardOpenUserClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: if the last accepted click was at 1000 ms and the minimum delay is 500 ms, a
        // click at 1600 ms runs here, while one at 1200 ms falls to the branch below.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doOnClick(socialContactListAdapterCircleCardOpenUserClickListener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // Reached inside the delay window only when the click is on a different view than the
            // last one, or none was recorded. A fast tap on another row still runs, while a second
            // tap on the same view does nothing.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(socialContactListAdapterCircleCardOpenUserClickListener, view, proceedingJoinPoint);
        }
    }

    @Override
    public void onClick(View view) {
        // The view becomes args[0] of the join point, which the advice stores as the last view.
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }
}
