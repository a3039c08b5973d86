package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.SocialBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for one SocialBean that calls refuseJoinCircle, filtered by FastClickBlockAspect.
 */
class SocialContactListAdapterRefuseJoinCircleClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final SocialContactListAdapter adapter;
    final SocialBean data;

    private static final void doOnClick(SocialContactListAdapterRefuseJoinCircleClickListener listener, View view, JoinPoint joinPoint) {
        // Acts only while getDealResult() is 0, read at click time. Later clicks still pass the
        // aspect and update its state, but change nothing.
        if (listener.data.getDealResult() == 0) {
            // The status update comes before refuseJoinCircle, so a failure there leaves the
            // message already marked.
            listener.adapter.messageUpdateStatus(listener.data);
            listener.adapter.refuseJoinCircle(listener.data);
        }
    }

    // Blocks repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(SocialContactListAdapterRefuseJoinCircleClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTime = System.currentTimeMillis();

        // Strict greater-than. With a 300 ms delay, a same-view click 300 ms after the last is
        // dropped and one at 301 ms runs.
        if (currentTime - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            // State is stored only after the handler returns; an exception leaves the previous
            // time and view in place.
            doOnClick(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // Inside the window, a different view (by reference) or no previous view still runs,
            // with state stored first.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(listener, view, proceedingJoinPoint);
        }
    }

    SocialContactListAdapterRefuseJoinCircleClickListener(SocialContactListAdapter socialContactListAdapter, SocialBean socialBean) {
        adapter = socialContactListAdapter;
        data = socialBean;
    }

    /**
     * Invoked from the static block, so clickJoinPoint is ready before any click.
     */
    private static void initClickJoinPoint() {
        Factory factory = new Factory("SocialContactListAdapter.java", SocialContactListAdapterRefuseJoinCircleClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.SocialContactListAdapterRefuseJoinCircleClickListener", "android.view.View", "v", "", "void"), 262);
    }

    @Override
    public void onClick(View view) {
        // The view is the only join point argument, and the advice reads it back as getArgs()[0].
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    static {
        initClickJoinPoint();
    }
}
